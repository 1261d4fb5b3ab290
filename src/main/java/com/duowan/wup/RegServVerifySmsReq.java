package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class RegServVerifySmsReq extends JceStruct {
    public String mobile = "";
    public String smsCode = "";
    public byte[] sessionData = null;

    public RegServVerifySmsReq() {
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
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
        RegServVerifySmsReq other = (RegServVerifySmsReq) o;
        return JceUtil.equals(mobile, other.mobile)
                && JceUtil.equals(smsCode, other.smsCode)
                && JceUtil.equals(sessionData, other.sessionData);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(mobile), JceUtil.hashCode(smsCode), JceUtil.hashCode(sessionData)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (mobile != null) {
            _os.write(mobile, 0);
        }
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
        mobile = _is.readString(0, false);
        smsCode = _is.readString(1, false);
        if (cache_sessionData == null) {
            cache_sessionData = new byte[1];
        }
        sessionData = _is.read(cache_sessionData, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(mobile, "mobile");
        _ds.display(smsCode, "smsCode");
        _ds.display(sessionData, "sessionData");
    }

    public String className() {
        return "wup.RegServVerifySmsReq";
    }

    public String fullClassName() {
        return "com.duowan.wup.RegServVerifySmsReq";
    }
}
