package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class QueryTopNrRsp extends JceStruct {
    public int iErrCode = 0;

    public QueryTopNrRsp() {
    }

    public int getIErrCode() {
        return iErrCode;
    }

    public void setIErrCode(int iErrCode) {
        this.iErrCode = iErrCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        QueryTopNrRsp other = (QueryTopNrRsp) o;
        return JceUtil.equals(iErrCode, other.iErrCode);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iErrCode)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iErrCode, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iErrCode = _is.read(iErrCode, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iErrCode, "iErrCode");
    }

    public String className() {
        return "Show.QueryTopNrRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.QueryTopNrRsp";
    }
}
