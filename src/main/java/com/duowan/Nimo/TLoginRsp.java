/*
 * Holds a single int result code as JCE tag 0; writeTo always sends it, and readFrom keeps the
 * current value (0 for a new instance) if the tag is absent.
 */
package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class TLoginRsp extends JceStruct {
    public int iResCode = 0;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iResCode, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iResCode = _is.read(iResCode, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iResCode, "iResCode");
    }
}
