/*
 * Pairs an int iLangId (tag 0) with a string sValue (tag 1). The id is always written and the
 * string only when non-null, and readFrom reads both as optional fields.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class Lang extends JceStruct {
    public int iLangId = 0;
    public String sValue = "";

    public int getILangId() {
        return iLangId;
    }

    public void setILangId(int iLangId) {
        this.iLangId = iLangId;
    }

    public String getSValue() {
        return sValue;
    }

    public void setSValue(String sValue) {
        this.sValue = sValue;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iLangId, 0);
        if (sValue != null) _os.write(sValue, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Passing iLangId keeps its current value when tag 0 is missing; on a new instance that
        // value is 0.
        iLangId = _is.read(iLangId, 0, false);
        sValue = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iLangId, "iLangId");
        _ds.display(sValue, "sValue");
    }
}
