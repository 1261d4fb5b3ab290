package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class GooglePlaceRsp extends JceStruct {
    public int iCode = 0;

    public GooglePlaceRsp() {
    }

    public int getICode() {
        return iCode;
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GooglePlaceRsp other = (GooglePlaceRsp) o;
        return JceUtil.equals(iCode, other.iCode);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iCode)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iCode, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iCode = _is.read(iCode, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iCode, "iCode");
    }

    public String className() {
        return "Show.GooglePlaceRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.GooglePlaceRsp";
    }
}
