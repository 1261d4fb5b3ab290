/*
 * Holds two ints, a total count and an award amount, carried as JCE tags 0 and 1 and nested inside
 * AnchorEnrollTaskAwardRsp. Both are always written, and a tag missing on read leaves the field at
 * its current value.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class AnchorEnrollTaskItem extends JceStruct {
    public int iTotalNum = 0;
    public int iAwardDollar = 0;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iTotalNum, 0);
        _os.write(iAwardDollar, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iTotalNum = _is.read(iTotalNum, 0, false);
        iAwardDollar = _is.read(iAwardDollar, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iTotalNum, "iTotalNum");
        _ds.display(iAwardDollar, "iAwardDollar");
    }
}
