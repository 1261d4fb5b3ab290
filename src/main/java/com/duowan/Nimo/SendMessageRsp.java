package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class SendMessageRsp extends JceStruct {
    public int iFreeBulletMsgCnt = 0;
    public int reason = 0;
    public long retTime = 0;

    public SendMessageRsp() {
    }

    public int getIFreeBulletMsgCnt() {
        return iFreeBulletMsgCnt;
    }

    public void setIFreeBulletMsgCnt(int iFreeBulletMsgCnt) {
        this.iFreeBulletMsgCnt = iFreeBulletMsgCnt;
    }

    public int getReason() {
        return reason;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public long getRetTime() {
        return retTime;
    }

    public void setRetTime(long retTime) {
        this.retTime = retTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SendMessageRsp other = (SendMessageRsp) o;
        return JceUtil.equals(iFreeBulletMsgCnt, other.iFreeBulletMsgCnt)
                && JceUtil.equals(reason, other.reason)
                && JceUtil.equals(retTime, other.retTime);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iFreeBulletMsgCnt), JceUtil.hashCode(reason), JceUtil.hashCode(retTime)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iFreeBulletMsgCnt, 0);
        _os.write(reason, 1);
        _os.write(retTime, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iFreeBulletMsgCnt = _is.read(iFreeBulletMsgCnt, 0, false);
        reason = _is.read(reason, 1, false);
        retTime = _is.read(retTime, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iFreeBulletMsgCnt, "iFreeBulletMsgCnt");
        _ds.display(reason, "reason");
        _ds.display(retTime, "retTime");
    }

    public String className() {
        return "Nimo.SendMessageRsp";
    }

    public String fullClassName() {
        return "com.duowan.Nimo.SendMessageRsp";
    }
}
