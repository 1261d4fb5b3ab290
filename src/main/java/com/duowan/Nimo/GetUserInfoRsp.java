package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class GetUserInfoRsp extends JceStruct {
    public huya.com.libcommon.http.udb.bean.taf.UserInfo tUserInfo = null;

    public GetUserInfoRsp() {
    }

    public huya.com.libcommon.http.udb.bean.taf.UserInfo getTUserInfo() {
        return tUserInfo;
    }

    public void setTUserInfo(huya.com.libcommon.http.udb.bean.taf.UserInfo tUserInfo) {
        this.tUserInfo = tUserInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetUserInfoRsp other = (GetUserInfoRsp) o;
        return JceUtil.equals(tUserInfo, other.tUserInfo);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tUserInfo)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tUserInfo != null) {
            _os.write(tUserInfo, 0);
        }
    }

    static huya.com.libcommon.http.udb.bean.taf.UserInfo cache_tUserInfo;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tUserInfo == null) {
            cache_tUserInfo = new huya.com.libcommon.http.udb.bean.taf.UserInfo();
        }
        tUserInfo = (huya.com.libcommon.http.udb.bean.taf.UserInfo) _is.read(cache_tUserInfo, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tUserInfo, "tUserInfo");
    }

    public String className() {
        return "Nimo.GetUserInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.Nimo.GetUserInfoRsp";
    }
}
