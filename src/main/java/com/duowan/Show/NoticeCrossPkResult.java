/*
 * Holds a success flag, a cross-room id and a reason code as a JCE struct on tags 0, 1 and 2. All
 * three are primitives, so writeTo always writes three fields. readFrom reads them back by the
 * same tags, and display prints them in that order.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class NoticeCrossPkResult extends JceStruct implements Cloneable {

    /**
     * The flag defaults to true, so a newly built instance counts as OK until it is set otherwise.
     * For example, readFrom on a fresh instance whose input lacks tag 0 keeps true as the
     * fallback.
     */
    public boolean isOk = true;
    public long lCrossRoomId = 0;
    public int iReason = 0;

    public NoticeCrossPkResult() {
        setIsOk(isOk);
        setLCrossRoomId(lCrossRoomId);
        setIReason(iReason);
    }

    public NoticeCrossPkResult(boolean isOk, long lCrossRoomId, int iReason) {
        setIsOk(isOk);
        setLCrossRoomId(lCrossRoomId);
        setIReason(iReason);
    }

    public boolean getIsOk() {
        return this.isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public long getLCrossRoomId() {
        return this.lCrossRoomId;
    }

    public void setLCrossRoomId(long lCrossRoomId) {
        this.lCrossRoomId = lCrossRoomId;
    }

    public int getIReason() {
        return this.iReason;
    }

    public void setIReason(int iReason) {
        this.iReason = iReason;
    }

    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        NoticeCrossPkResult t = (NoticeCrossPkResult) o;
        // The flag, the room id and the reason code must all match through JceUtil.equals for two
        // results to be equal.
        return (JceUtil.equals(this.isOk, t.isOk)
                && JceUtil.equals(this.lCrossRoomId, t.lCrossRoomId)
                && JceUtil.equals(this.iReason, t.iReason));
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
     * All three fields are primitives, so the copy from Object.clone is fully independent of the
     * original.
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
        _os.write(this.isOk, 0);
        _os.write(this.lCrossRoomId, 1);
        _os.write(this.iReason, 2);
    }

    public void readFrom(JceInputStream _is) {
        // Each value is read with its current field value as the optional fallback. A missing tag
        // 2, for example, leaves iReason at whatever it held before the call.
        setIsOk((_is.read(this.isOk, 0, false)));
        setLCrossRoomId((_is.read(this.lCrossRoomId, 1, false)));
        setIReason((_is.read(this.iReason, 2, false)));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.isOk, "isOk");
        _ds.display(this.lCrossRoomId, "lCrossRoomId");
        _ds.display(this.iReason, "iReason");
    }

    /**
     * The returned name carries a "Show." prefix, which matches this class's Java package.
     */
    public String className() {
        return "Show.NoticeCrossPkResult";
    }

    public String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.NoticeCrossPkResult";
    }
}
