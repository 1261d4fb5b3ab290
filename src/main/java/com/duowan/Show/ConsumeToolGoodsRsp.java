package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class ConsumeToolGoodsRsp extends JceStruct {
    public int iRspCode = 0;

    public ConsumeToolGoodsRsp() {
    }

    public int getIRspCode() {
        return iRspCode;
    }

    public void setIRspCode(int iRspCode) {
        this.iRspCode = iRspCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ConsumeToolGoodsRsp other = (ConsumeToolGoodsRsp) o;
        return JceUtil.equals(iRspCode, other.iRspCode);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iRspCode)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iRspCode, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iRspCode = _is.read(iRspCode, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRspCode, "iRspCode");
    }

    public String className() {
        return "Show.ConsumeToolGoodsRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.ConsumeToolGoodsRsp";
    }
}
