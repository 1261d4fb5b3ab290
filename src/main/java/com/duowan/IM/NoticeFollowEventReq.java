/*
 * Describes a follow event as a JCE struct, holding a fan id, an anchor id, an integer option and
 * a long time. All four fields are primitives, so writeTo writes each of them under tags 0 to 3
 * with no null checks. readFrom reads the same tags as optional and passes each current value as
 * the default, so a missing tag keeps that field as it was. equals requires all four fields to
 * match, and display prints them in tag order.
 */
package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class NoticeFollowEventReq extends JceStruct implements Cloneable {
    public long lFanId = 0;
    public long lAnchorId = 0;
    public int iOpt = 0;
    public long lTime = 0;

    /**
     * Each field starts at 0, and these setter calls only reassign those initial values.
     */
    public NoticeFollowEventReq() {
        setLFanId(lFanId);
        setLAnchorId(lAnchorId);
        setIOpt(iOpt);
        setLTime(lTime);
    }

    public NoticeFollowEventReq(long lFanId, long lAnchorId, int iOpt, long lTime) {
        setLFanId(lFanId);
        setLAnchorId(lAnchorId);
        setIOpt(iOpt);
        setLTime(lTime);
    }

    public long getLFanId() {
        return lFanId;
    }

    public void setLFanId(long lFanId) {
        this.lFanId = lFanId;
    }

    public long getLAnchorId() {
        return lAnchorId;
    }

    public void setLAnchorId(long lAnchorId) {
        this.lAnchorId = lAnchorId;
    }

    public int getIOpt() {
        return iOpt;
    }

    public void setIOpt(int iOpt) {
        this.iOpt = iOpt;
    }

    public long getLTime() {
        return lTime;
    }

    public void setLTime(long lTime) {
        this.lTime = lTime;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || getClass() != other.getClass())
            return false;
        NoticeFollowEventReq t = (NoticeFollowEventReq) other;
        return (JceUtil.equals(lFanId, t.lFanId)
                && JceUtil.equals(lAnchorId, t.lAnchorId)
                && JceUtil.equals(iOpt, t.iOpt)
                && JceUtil.equals(lTime, t.lTime));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        // These tag numbers define the wire layout; readFrom must map the same numbers to the same
        // fields, or decoded values would land in the wrong members.
        _os.write(lFanId, 0);
        _os.write(lAnchorId, 1);
        _os.write(iOpt, 2);
        _os.write(lTime, 3);
    }

    public void readFrom(JceInputStream _is) {
        // Example: on a fresh instance where the stream holds only tag 0 with value 7, lFanId
        // becomes 7 and the other three fields stay 0.
        setLFanId(_is.read(lFanId, 0, false));
        setLAnchorId(_is.read(lAnchorId, 1, false));
        setIOpt(_is.read(iOpt, 2, false));
        setLTime(_is.read(lTime, 3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _disp = new JceDisplayer(_os, _level);
        _disp.display(lFanId, "lFanId");
        _disp.display(lAnchorId, "lAnchorId");
        _disp.display(iOpt, "iOpt");
        _disp.display(lTime, "lTime");
    }

    public String className() {
        return "Show.NoticeFollowEventReq";
    }

    public String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.NoticeFollowEventReq";
    }
}
