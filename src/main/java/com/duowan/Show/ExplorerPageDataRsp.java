/*
 * Carries one int code at tag 0, always written on encode and optional on decode, where an absent
 * tag leaves iCode at its current value.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class ExplorerPageDataRsp extends JceStruct {
    public int iCode = 0;

    public int getICode() {
        return iCode;
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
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
}
