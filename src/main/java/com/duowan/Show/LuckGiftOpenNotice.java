/*
 * Single-field JCE struct carrying a pool-size long at tag 0, always written and read back with
 * the current value as the fallback when the tag is missing.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class LuckGiftOpenNotice extends JceStruct {
    public long lTotalPoolSize = 0;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lTotalPoolSize, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        lTotalPoolSize = _is.read(lTotalPoolSize, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lTotalPoolSize, "lTotalPoolSize");
    }
}
