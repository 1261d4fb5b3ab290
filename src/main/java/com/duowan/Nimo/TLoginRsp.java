package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class TLoginRsp extends JceStruct {
    public int iResCode = 0;

    public TLoginRsp() {
    }

    public int getIResCode() {
        return iResCode;
    }

    public void setIResCode(int iResCode) {
        this.iResCode = iResCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TLoginRsp other = (TLoginRsp) o;
        return JceUtil.equals(iResCode, other.iResCode);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iResCode)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iResCode, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iResCode = _is.read(iResCode, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iResCode, "iResCode");
    }

    public String className() {
        return "Nimo.TLoginRsp";
    }

    public String fullClassName() {
        return "com.duowan.Nimo.TLoginRsp";
    }
}
