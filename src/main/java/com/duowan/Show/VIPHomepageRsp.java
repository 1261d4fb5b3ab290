package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class VIPHomepageRsp extends JceStruct {
    public int iStatus = 0;

    public VIPHomepageRsp() {
    }

    public int getIStatus() {
        return iStatus;
    }

    public void setIStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        VIPHomepageRsp other = (VIPHomepageRsp) o;
        return JceUtil.equals(iStatus, other.iStatus);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iStatus)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iStatus, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iStatus = _is.read(iStatus, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iStatus, "iStatus");
    }

    public String className() {
        return "Show.VIPHomepageRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.VIPHomepageRsp";
    }
}
