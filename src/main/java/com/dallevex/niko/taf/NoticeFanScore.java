/*
 * Holds a cross-room id and an optional nested PkFanScore as a JCE struct on tags 0 and 1. writeTo
 * serializes the struct and readFrom rebuilds it, so both must use the same tag numbers for a
 * round trip to restore the fields. A null tFanScore is left out of the output, and readFrom then
 * treats tag 1 as absent.
 */
package com.dallevex.niko.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class NoticeFanScore extends JceStruct implements Cloneable {

    public long lCrossRoomId = 0;
    public PkFanScore tFanScore = null;

    /**
     * Field initializers run before this body, so these setter calls write the defaults 0 and null
     * back unchanged.
     */
    public NoticeFanScore() {
        setLCrossRoomId(lCrossRoomId);
        setTFanScore(tFanScore);
    }

    public NoticeFanScore(long lCrossRoomId, PkFanScore tFanScore) {
        setLCrossRoomId(lCrossRoomId);
        setTFanScore(tFanScore);
    }

    public long getLCrossRoomId() {
        return this.lCrossRoomId;
    }

    public void setLCrossRoomId(long lCrossRoomId) {
        this.lCrossRoomId = lCrossRoomId;
    }

    public PkFanScore getTFanScore() {
        return this.tFanScore;
    }

    public void setTFanScore(PkFanScore tFanScore) {
        this.tFanScore = tFanScore;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        NoticeFanScore t = (NoticeFanScore) o;
        // Two instances are equal only when the room ids match and the nested PkFanScore values
        // compare equal through JceUtil.equals.
        return (JceUtil.equals(this.lCrossRoomId, t.lCrossRoomId)
                && JceUtil.equals(this.tFanScore, t.tFanScore));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone makes a shallow copy, so the clone and the original share one PkFanScore
     * instance.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.lCrossRoomId, 0);
        // A null nested struct writes nothing, so a reader finds no tag 1.
        if (null != this.tFanScore) {
            _os.write(this.tFanScore, 1);
        }
    }

    /**
     * It is created on the first readFrom that finds it null and is then shared by every instance
     * of the class. It is the object passed to the stream's read call for tag 1.
     */
    static PkFanScore cache_tFanScore;

    public void readFrom(JceInputStream _is) {
        // The current field value is passed with the false flag, which makes tag 0 optional and
        // uses that value as its fallback.
        setLCrossRoomId((_is.read(this.lCrossRoomId, 0, false)));
        if (null == cache_tFanScore) {
            cache_tFanScore = new PkFanScore();
        }
        setTFanScore((PkFanScore) _is.read(cache_tFanScore, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lCrossRoomId, "lCrossRoomId");
        _ds.display(this.tFanScore, "tFanScore");
    }

    public String className() {
        return "Show.NoticeFanScore";
    }

    public String fullClassName() {
        return "com.dallevex.niko.taf.NoticeFanScore";
    }
}
