package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class ContentRsp extends JceStruct {
    public long lMomId = 0;
    public long lUid = 0;
    public String sExtra = "";
    public int mStatCount;

    public long getLMomId() {
        return lMomId;
    }

    public void setLMomId(long lMomId) {
        this.lMomId = lMomId;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lMomId, 0);
        _os.write(lUid, 1);
        if (sExtra != null) _os.write(sExtra, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        lMomId = _is.read(lMomId, 0, false);
        lUid = _is.read(lUid, 1, false);
        sExtra = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lMomId, "lMomId");
        _ds.display(lUid, "lUid");
        _ds.display(sExtra, "sExtra");
    }
}
