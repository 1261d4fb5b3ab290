package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class UserCommonRsp extends JceStruct {
    public int iCode = 0;
    public String sMessage = "";

    public UserCommonRsp() {
    }

    public int getICode() {
        return iCode;
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    public String getSMessage() {
        return sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        UserCommonRsp other = (UserCommonRsp) o;
        return JceUtil.equals(iCode, other.iCode)
                && JceUtil.equals(sMessage, other.sMessage);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iCode), JceUtil.hashCode(sMessage)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iCode, 0);
        if (sMessage != null) {
            _os.write(sMessage, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iCode = _is.read(iCode, 0, false);
        sMessage = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iCode, "iCode");
        _ds.display(sMessage, "sMessage");
    }

    public String className() {
        return "Show.UserCommonRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.UserCommonRsp";
    }
}
