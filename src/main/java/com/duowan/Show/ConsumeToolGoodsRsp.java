/*
 * Response carrying only an int result code at tag 0. writeTo and readFrom must keep using the
 * same tag as the peer.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class ConsumeToolGoodsRsp extends JceStruct {
    public int iRspCode = 0;

    public int getIRspCode() {
        return iRspCode;
    }

    public void setIRspCode(int iRspCode) {
        this.iRspCode = iRspCode;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iRspCode, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The false flag makes the tag optional, so if it is absent, iRspCode keeps its prior
        // value, which is 0 on a fresh object.
        iRspCode = _is.read(iRspCode, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRspCode, "iRspCode");
    }
}
