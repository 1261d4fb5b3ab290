/*
 * Holds a room's PK score: a room id, a user id, a score and a list of top fans, each a
 * PkFanScore. It carries these as JCE fields with tags 0 to 3, and the list nests one PkFanScore
 * encoding per element. vTops starts as null and is written only when it is set. Decoding it
 * relies on a static prototype list that all instances share.
 */
package com.dallevex.niko.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * pk 分数结构体
 */
public final class PkRoomScore extends JceStruct implements Cloneable {
    public long lRoomId = 0;
    public long lUid = 0;
    public int lScore = 0;
    public ArrayList<PkFanScore> vTops = null;

    /**
     * vTops stays null here, so an object built this way writes no tag 3.
     */
    public PkRoomScore() {
        setLRoomId(lRoomId);
        setLUid(lUid);
        setLScore(lScore);
        setVTops(vTops);
    }

    public PkRoomScore(long lRoomId, long lUid, int lScore, ArrayList<PkFanScore> vTops) {
        setLRoomId(lRoomId);
        setLUid(lUid);
        setLScore(lScore);
        setVTops(vTops);
    }

    public long getLRoomId() {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public int getLScore() {
        return lScore;
    }

    public void setLScore(int lScore) {
        this.lScore = lScore;
    }

    public ArrayList<PkFanScore> getVTops() {
        return vTops;
    }

    public void setVTops(ArrayList<PkFanScore> vTops) {
        this.vTops = vTops;
    }

    @SuppressWarnings("all")
    public boolean equals(Object p) {
        if (this == p) {

            return true;
        }
        if (null == p || this.getClass() != p.getClass()) {
            return false;
        }
        PkRoomScore other = (PkRoomScore) p;
        // The top list is compared through JceUtil.equals as one value, next to the three numbers.
        return
                (JceUtil.equals(lRoomId, other.lRoomId)) &&
                        (JceUtil.equals(lUid, other.lUid)) &&
                        (JceUtil.equals(lScore, other.lScore)) &&
                        (JceUtil.equals(vTops, other.vTops));
    }

    /**
     * Every call prints a stack trace and returns 0, so equal scores still share a hash.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            //不会被执行
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream enc) {
        enc.write(lRoomId, 0);
        enc.write(lUid, 1);
        enc.write(lScore, 2);
        // A null list is left out of the output entirely, rather than written as an empty list.
        if (null != vTops) {
            enc.write(vTops, 3);
        }
    }

    /**
     * This is a prototype list holding one empty PkFanScore, which tells the decoder what element
     * type to build. It is shared by every instance and is created on the first readFrom.
     */
    static volatile ArrayList<PkFanScore> cache_vTops;

    @Override
    public void readFrom(JceInputStream dec) {
        setLRoomId(dec.read(lRoomId, 0, false));
        setLUid(dec.read(lUid, 1, false));
        setLScore(dec.read(lScore, 2, false));
        // The list is filled while held in a local variable and only then stored in the volatile
        // field, so another thread never sees the prototype without its element.
        if (null == cache_vTops) {
            ArrayList<PkFanScore> tmp_vTops = new ArrayList<>();
            tmp_vTops.add(new PkFanScore());
            cache_vTops = tmp_vTops;
        }
        // The cast is unchecked and relies on the decoder returning a list shaped like the
        // prototype.
        setVTops((ArrayList<PkFanScore>) dec.read(cache_vTops, 3, false));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(lRoomId, "lRoomId");
        _ds.display(lUid, "lUid");
        _ds.display(lScore, "lScore");
        _ds.display(vTops, "vTops");
    }

    /**
     * This is the JCE-side name with the Show prefix.
     */
    public String className() {
        return "Show.PkRoomScore";
    }
}
