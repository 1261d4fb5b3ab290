package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class CheckUserMessageStateRsp extends JceStruct {
    public boolean bIsForbid = false;

    public CheckUserMessageStateRsp() {
    }

    public boolean getBIsForbid() {
        return bIsForbid;
    }

    public void setBIsForbid(boolean bIsForbid) {
        this.bIsForbid = bIsForbid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CheckUserMessageStateRsp other = (CheckUserMessageStateRsp) o;
        return JceUtil.equals(bIsForbid, other.bIsForbid);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(bIsForbid)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(bIsForbid, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        bIsForbid = _is.read(bIsForbid, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(bIsForbid, "bIsForbid");
    }

    public String className() {
        return "Show.CheckUserMessageStateRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.CheckUserMessageStateRsp";
    }
}
