/*
 * Request struct carrying one long lUid under tag 0. The id is always written, so a zero id still
 * appears on the wire, and readFrom keeps the current value when the tag is absent.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class GetNickNameReq extends JceStruct {
    public long lUid = 0;

    public GetNickNameReq() {
    }

    public GetNickNameReq(long lUid) {
        this.lUid = lUid;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lUid, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        lUid = _is.read(lUid, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
    }
}
