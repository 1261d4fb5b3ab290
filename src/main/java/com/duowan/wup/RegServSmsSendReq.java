package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class RegServSmsSendReq extends JceStruct {
    public String mobile = "";

    public RegServSmsSendReq() {
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RegServSmsSendReq other = (RegServSmsSendReq) o;
        return JceUtil.equals(mobile, other.mobile);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(mobile)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (mobile != null) {
            _os.write(mobile, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        mobile = _is.readString(0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(mobile, "mobile");
    }

    public String className() {
        return "wup.RegServSmsSendReq";
    }

    public String fullClassName() {
        return "com.duowan.wup.RegServSmsSendReq";
    }
}
