/*
 * Pairs a long pool size at tag 0 with an int props id at tag 1; both are always written, and
 * readFrom keeps the existing value of any tag the stream lacks.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public class LuckGiftPoolInfo extends JceStruct {
    public long lPoolSize = 0;
    public int iPropsId = 0;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lPoolSize, 0);
        _os.write(iPropsId, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags are read in ascending order, matching writeTo.
        lPoolSize = _is.read(lPoolSize, 0, false);
        iPropsId = _is.read(iPropsId, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lPoolSize, "lPoolSize");
        _ds.display(iPropsId, "iPropsId");
    }
}
