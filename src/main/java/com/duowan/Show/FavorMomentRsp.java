/*
 * Response with an int code at tag 0 and an int count at tag 1, both always encoded and both
 * optional when decoded. A missing tag keeps that field at its current value, 0 on a new object.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class FavorMomentRsp extends JceStruct {
    public int iRet = 0;
    public int iCount = 0;

    public int getIRet() {
        return iRet;
    }

    public void setIRet(int iRet) {
        this.iRet = iRet;
    }

    public int getICount() {
        return iCount;
    }

    public void setICount(int iCount) {
        this.iCount = iCount;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iRet, 0);
        _os.write(iCount, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iRet = _is.read(iRet, 0, false);
        iCount = _is.read(iCount, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRet, "iRet");
        _ds.display(iCount, "iCount");
    }
}
