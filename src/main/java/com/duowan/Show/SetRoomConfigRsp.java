package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class SetRoomConfigRsp extends JceStruct {
    public int iRet = 0;

    public SetRoomConfigRsp() {
    }

    public int getIRet() {
        return iRet;
    }

    public void setIRet(int iRet) {
        this.iRet = iRet;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SetRoomConfigRsp other = (SetRoomConfigRsp) o;
        return JceUtil.equals(iRet, other.iRet);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iRet)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iRet, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iRet = _is.read(iRet, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRet, "iRet");
    }

    public String className() {
        return "Show.SetRoomConfigRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.SetRoomConfigRsp";
    }
}
