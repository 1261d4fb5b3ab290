package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class RegServSmsSendResp extends JceStruct {
    public int returnCode = 0;
    public String message = "";
    public byte[] sessiondData = null;

    public RegServSmsSendResp() {
    }

    public int getReturnCode() {
        return returnCode;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public byte[] getSessiondData() {
        return sessiondData;
    }

    public void setSessiondData(byte[] sessiondData) {
        this.sessiondData = sessiondData;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RegServSmsSendResp other = (RegServSmsSendResp) o;
        return JceUtil.equals(returnCode, other.returnCode)
                && JceUtil.equals(message, other.message)
                && JceUtil.equals(sessiondData, other.sessiondData);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(returnCode), JceUtil.hashCode(message), JceUtil.hashCode(sessiondData)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(returnCode, 0);
        if (message != null) {
            _os.write(message, 1);
        }
        if (sessiondData != null) {
            _os.write(sessiondData, 2);
        }
    }

    static byte[] cache_sessiondData;

    @Override
    public void readFrom(JceInputStream _is) {
        returnCode = _is.read(returnCode, 0, false);
        message = _is.readString(1, false);
        if (cache_sessiondData == null) {
            cache_sessiondData = new byte[1];
        }
        sessiondData = _is.read(cache_sessiondData, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(returnCode, "returnCode");
        _ds.display(message, "message");
        _ds.display(sessiondData, "sessiondData");
    }

    public String className() {
        return "wup.RegServSmsSendResp";
    }

    public String fullClassName() {
        return "com.duowan.wup.RegServSmsSendResp";
    }
}
