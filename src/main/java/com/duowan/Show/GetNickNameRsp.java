package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class GetNickNameRsp extends JceStruct {
    public String sNickName = "";

    public GetNickNameRsp() {
    }

    public String getSNickName() {
        return sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetNickNameRsp other = (GetNickNameRsp) o;
        return JceUtil.equals(sNickName, other.sNickName);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sNickName)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sNickName != null) {
            _os.write(sNickName, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sNickName = _is.readString(0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sNickName, "sNickName");
    }

    public String className() {
        return "Show.GetNickNameRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.GetNickNameRsp";
    }
}
