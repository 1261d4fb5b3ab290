package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class VodSignatureRsp extends JceStruct {
    public String sSignature = "";

    public VodSignatureRsp() {
    }

    public String getSSignature() {
        return sSignature;
    }

    public void setSSignature(String sSignature) {
        this.sSignature = sSignature;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VodSignatureRsp other = (VodSignatureRsp) o;
        return JceUtil.equals(sSignature, other.sSignature);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sSignature)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sSignature != null) {
            _os.write(sSignature, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sSignature = _is.readString(0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sSignature, "sSignature");
    }

    public String className() {
        return "Show.VodSignatureRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.VodSignatureRsp";
    }
}
