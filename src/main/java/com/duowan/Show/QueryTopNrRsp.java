/*
 * Response struct whose only content is an integer error code under JCE tag 0, written, read and
 * displayed by the three overrides.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class QueryTopNrRsp extends JceStruct {
    public int iErrCode = 0;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iErrCode, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // A missing tag 0 keeps the current value, which is 0 on a new object.
        iErrCode = _is.read(iErrCode, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iErrCode, "iErrCode");
    }
}
