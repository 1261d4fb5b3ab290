package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class SmsChangePasswordResp extends JceStruct {
    public int returnCode = 0;
    public String message = "";

    public SmsChangePasswordResp() {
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SmsChangePasswordResp other = (SmsChangePasswordResp) o;
        return JceUtil.equals(returnCode, other.returnCode)
                && JceUtil.equals(message, other.message);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(returnCode), JceUtil.hashCode(message)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(returnCode, 0);
        if (message != null) {
            _os.write(message, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        returnCode = _is.read(returnCode, 0, false);
        message = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(returnCode, "returnCode");
        _ds.display(message, "message");
    }

    public String className() {
        return "wup.SmsChangePasswordResp";
    }

    public String fullClassName() {
        return "com.duowan.wup.SmsChangePasswordResp";
    }
}
