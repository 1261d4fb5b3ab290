/*
 * Pairs an int id (tag 0) with a string value (tag 1); UserDataRsp holds it as its occupation and
 * as the elements of its interest list.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class TagObj extends JceStruct {
    public int iId = 0;
    public String value = "";

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iId, 0);
        // A null value omits tag 1. iId has no such check and is always written.
        if (value != null) _os.write(value, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iId = _is.read(iId, 0, false);
        // Unlike iId, value gets no current-content default, so it holds whatever readString
        // returns when tag 1 is absent.
        value = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iId, "iId");
        _ds.display(value, "value");
    }
}
