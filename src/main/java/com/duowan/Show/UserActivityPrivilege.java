/*
 * Struct of an int iTypeId (tag 0) and a string sPicUrl (tag 1). TreasureBoxRsp and UserDataRsp
 * hold lists of it, and each keeps one empty instance as the sample element for decoding.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class UserActivityPrivilege extends JceStruct {
    public int iTypeId = 0;
    public String sPicUrl = "";

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iTypeId, 0);
        // A null sPicUrl is left out of the output, while iTypeId is always written.
        if (sPicUrl != null) _os.write(sPicUrl, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iTypeId = _is.read(iTypeId, 0, false);
        sPicUrl = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iTypeId, "iTypeId");
        _ds.display(sPicUrl, "sPicUrl");
    }
}
