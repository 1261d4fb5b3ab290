package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class RegServVerifySmsByUidReq extends JceStruct {
    public long uid = 0;
    public String smsCode = "";
    public byte[] sessionData = null;

    public RegServVerifySmsByUidReq() {
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public byte[] getSessionData() {
        return sessionData;
    }

    public void setSessionData(byte[] sessionData) {
        this.sessionData = sessionData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RegServVerifySmsByUidReq other = (RegServVerifySmsByUidReq) o;
        return JceUtil.equals(uid, other.uid)
                && JceUtil.equals(smsCode, other.smsCode)
                && JceUtil.equals(sessionData, other.sessionData);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(uid), JceUtil.hashCode(smsCode), JceUtil.hashCode(sessionData)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(uid, 0);
        if (smsCode != null) {
            _os.write(smsCode, 1);
        }
        if (sessionData != null) {
            _os.write(sessionData, 2);
        }
    }

    static byte[] cache_sessionData;

    @Override
    public void readFrom(JceInputStream _is) {
        uid = _is.read(uid, 0, false);
        smsCode = _is.readString(1, false);
        if (cache_sessionData == null) {
            cache_sessionData = new byte[1];
        }
        sessionData = _is.read(cache_sessionData, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(uid, "uid");
        _ds.display(smsCode, "smsCode");
        _ds.display(sessionData, "sessionData");
    }

    public String className() {
        return "wup.RegServVerifySmsByUidReq";
    }

    public String fullClassName() {
        return "com.duowan.wup.RegServVerifySmsByUidReq";
    }
}
