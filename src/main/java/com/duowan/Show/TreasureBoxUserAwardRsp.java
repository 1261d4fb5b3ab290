/*
 * Response struct with a single int, iNum, on JCE tag 0. It has no accessors.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class TreasureBoxUserAwardRsp extends JceStruct {
    public int iNum = 0;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iNum, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The tag is optional. If it is absent, iNum keeps its current value, which is 0 on a new
        // object.
        iNum = _is.read(iNum, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iNum, "iNum");
    }
}
