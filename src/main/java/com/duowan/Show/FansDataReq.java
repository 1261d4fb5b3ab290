/*
 * Request with two longs: lUdbUserId at tag 0 and lAnchorId at tag 1, both always written. The
 * two-argument constructor fills both fields. The no-argument one leaves them at 0, which is what
 * gets sent if no setter is called.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class FansDataReq extends JceStruct {
    public long lUdbUserId = 0;
    public long lAnchorId = 0;

    public FansDataReq() {
    }

    public FansDataReq(long lUdbUserId, long lAnchorId) {
        this.lUdbUserId = lUdbUserId;
        this.lAnchorId = lAnchorId;
    }

    public long getLUdbUserId() {
        return lUdbUserId;
    }

    public void setLUdbUserId(long lUdbUserId) {
        this.lUdbUserId = lUdbUserId;
    }

    public long getLAnchorId() {
        return lAnchorId;
    }

    public void setLAnchorId(long lAnchorId) {
        this.lAnchorId = lAnchorId;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lUdbUserId, 0);
        _os.write(lAnchorId, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        lUdbUserId = _is.read(lUdbUserId, 0, false);
        lAnchorId = _is.read(lAnchorId, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUdbUserId, "lUdbUserId");
        _ds.display(lAnchorId, "lAnchorId");
    }
}
