/*
 * Holds a user identifier object, a long id and an integer switch value, and moves them through
 * the JCE tagged format. writeTo puts them under tags 0, 1 and 2, and readFrom reads the same tags
 * back, each marked optional. The user identifier is decoded against a static template instance
 * that is built on the first read and shared by all objects of this class. equals compares all
 * three fields, and display prints each one under its name.
 */
package com.duowan.IM;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class IMSwitchMsgNotifyReq extends JceStruct implements Cloneable {
    static UserId cache_tUserId;
    public UserId tUserId = null;
    public long lId = 0;
    public int iSwitch = 0;

    public IMSwitchMsgNotifyReq() {
        setTUserId(tUserId);
        setLId(lId);
        setISwitch(iSwitch);
    }

    public IMSwitchMsgNotifyReq(UserId tUserId, long lId, int iSwitch) {
        setTUserId(tUserId);
        setLId(lId);
        setISwitch(iSwitch);
    }

    public UserId getTUserId() {
        return tUserId;
    }

    public void setTUserId(UserId tUserId) {
        this.tUserId = tUserId;
    }

    public long getLId() {
        return lId;
    }

    public void setLId(long lId) {
        this.lId = lId;
    }

    public int getISwitch() {
        return iSwitch;
    }

    public void setISwitch(int iSwitch) {
        this.iSwitch = iSwitch;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || getClass() != other.getClass())
            return false;
        IMSwitchMsgNotifyReq t = (IMSwitchMsgNotifyReq) other;
        return (JceUtil.equals(tUserId, t.tUserId)
                && JceUtil.equals(lId, t.lId)
                && JceUtil.equals(iSwitch, t.iSwitch));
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
        // The user identifier is the only field that can be null, so it is the only one guarded;
        // lId and iSwitch are written every time, even when they are 0.
        if (null != tUserId) {
            _os.write(tUserId, 0);
        }
        _os.write(lId, 1);
        _os.write(iSwitch, 2);
    }

    public void readFrom(JceInputStream _is) {
        // Created once, on demand, this instance serves as the prototype for decoding the nested
        // structure at tag 0.
        if (null == cache_tUserId) {
            cache_tUserId = new UserId();
        }
        setTUserId((UserId) _is.read(cache_tUserId, 0, false));
        // Primitive reads pass the current field value as the default, so an absent tag 1 or 2
        // leaves lId or iSwitch unchanged.
        setLId(_is.read(lId, 1, false));
        setISwitch(_is.read(iSwitch, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _disp = new JceDisplayer(_os, _level);
        _disp.display(tUserId, "tUserId");
        _disp.display(lId, "lId");
        _disp.display(iSwitch, "iSwitch");
    }

    public String className() {
        return "Show.IMSwitchMsgNotifyReq";
    }

    public String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.IMSwitchMsgNotifyReq";
    }
}
