/*
 * Four-int JCE response: a result code, a comment count, a favor count and the iIsBlackThisMen
 * value, at tags 0 to 3. All four are written every time, and readFrom falls back to each field's
 * current value for a missing tag, so decoding never leaves one unset.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class MomentSumRsp extends JceStruct {
    public int iRet = 0;
    public int iCommentCount = 0;
    public int iFavorCount = 0;
    public int iIsBlackThisMen = 0;

    public int getIRet() {
        return iRet;
    }

    public void setIRet(int iRet) {
        this.iRet = iRet;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iRet, 0);
        _os.write(iCommentCount, 1);
        _os.write(iFavorCount, 2);
        _os.write(iIsBlackThisMen, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Reading in ascending tag order mirrors writeTo.
        iRet = _is.read(iRet, 0, false);
        iCommentCount = _is.read(iCommentCount, 1, false);
        iFavorCount = _is.read(iFavorCount, 2, false);
        iIsBlackThisMen = _is.read(iIsBlackThisMen, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRet, "iRet");
        _ds.display(iCommentCount, "iCommentCount");
        _ds.display(iFavorCount, "iFavorCount");
        _ds.display(iIsBlackThisMen, "iIsBlackThisMen");
    }
}
