package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class SmsChangePasswordReq extends JceStruct {
    public String mobile = "";
    public String password = "";
    public byte[] sessionData = null;

    public SmsChangePasswordReq() {
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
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
        SmsChangePasswordReq other = (SmsChangePasswordReq) o;
        return JceUtil.equals(mobile, other.mobile)
                && JceUtil.equals(password, other.password)
                && JceUtil.equals(sessionData, other.sessionData);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(mobile), JceUtil.hashCode(password), JceUtil.hashCode(sessionData)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (mobile != null) {
            _os.write(mobile, 0);
        }
        if (password != null) {
            _os.write(password, 1);
        }
        if (sessionData != null) {
            _os.write(sessionData, 2);
        }
    }

    static byte[] cache_sessionData;

    @Override
    public void readFrom(JceInputStream _is) {
        mobile = _is.readString(0, false);
        password = _is.readString(1, false);
        if (cache_sessionData == null) {
            cache_sessionData = new byte[1];
        }
        sessionData = _is.read(cache_sessionData, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(mobile, "mobile");
        _ds.display(password, "password");
        _ds.display(sessionData, "sessionData");
    }

    public String className() {
        return "wup.SmsChangePasswordReq";
    }

    public String fullClassName() {
        return "com.duowan.wup.SmsChangePasswordReq";
    }
}
