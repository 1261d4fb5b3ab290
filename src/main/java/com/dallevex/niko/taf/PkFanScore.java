/*
 * Holds one fan entry for a room: a room id, a user id, a name, an image URL and a score. It
 * encodes and decodes them as JCE fields with tags 0 to 4. PkRoomScore uses it as the element type
 * of its top list. writeTo leaves out any null string, so on the wire a null and a missing field
 * look the same. equals covers all five fields.
 */
package com.dallevex.niko.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class PkFanScore extends JceStruct implements Cloneable {
    public long lRoomId = 0;
    public long lUid = 0;
    public String sName = "";
    public String sImageUrl = "";
    public int iScore = 0;

    /**
     * The initializers have already given each field its default of 0 or an empty string, so these
     * setter calls change nothing.
     */
    public PkFanScore() {

        setLRoomId(lRoomId);
        setLUid(lUid);
        setSName(sName);
        setSImageUrl(sImageUrl);
        setIScore(iScore);
    }

    /**
     * The parameters run in tag order, 0 to 4; the strings are stored as given, including null.
     */
    public PkFanScore(long lRoomId, long lUid, String sName, String sImageUrl, int iScore) {
        setLRoomId(lRoomId);
        setLUid(lUid);
        setSName(sName);
        setSImageUrl(sImageUrl);
        setIScore(iScore);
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

    public String getSName() {
        return sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public String getSImageUrl() {
        return sImageUrl;
    }

    public void setSImageUrl(String sImageUrl) {
        this.sImageUrl = sImageUrl;
    }

    public int getIScore() {
        return iScore;
    }

    public void setIScore(int iScore) {
        this.iScore = iScore;
    }

    @SuppressWarnings("all")
    public boolean equals(Object p) {
        if (this == p) {

            return true;
        }
        if (null == p || this.getClass() != p.getClass()) {
            return false;
        }
        PkFanScore other = (PkFanScore) p;
        return
                (JceUtil.equals(lRoomId, other.lRoomId)) &&
                        (JceUtil.equals(lUid, other.lUid)) &&
                        (JceUtil.equals(sName, other.sName)) &&
                        (JceUtil.equals(sImageUrl, other.sImageUrl)) &&
                        (JceUtil.equals(iScore, other.iScore));
    }

    /**
     * It always prints a stack trace and returns 0, so every instance hashes alike.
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
            // A refused copy is swallowed here, and the method then returns null.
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
        // A null name is skipped rather than written, so the reader sees tag 2 as absent;
        // sImageUrl at tag 3 follows the same rule.
        if (null != sName) {
            enc.write(sName, 2);
        }
        if (null != sImageUrl) {
            enc.write(sImageUrl, 3);
        }
        enc.write(iScore, 4);
    }

    @Override
    public void readFrom(JceInputStream dec) {
        setLRoomId(dec.read(lRoomId, 0, false));
        setLUid(dec.read(lUid, 1, false));
        // readString gets no current value as a default, unlike the numeric reads, so what a
        // missing string becomes depends on the library.
        setSName(dec.readString(2, false));
        setSImageUrl(dec.readString(3, false));
        setIScore(dec.read(iScore, 4, false));
    }

    @Override
    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(lRoomId, "lRoomId");
        _ds.display(lUid, "lUid");
        _ds.display(sName, "sName");
        _ds.display(sImageUrl, "sImageUrl");
        _ds.display(iScore, "iScore");
    }

    /**
     * Only the JCE-side name is given here; this class has no fullClassName.
     */
    public String className() {
        return "Show.PkFanScore";
    }
}
