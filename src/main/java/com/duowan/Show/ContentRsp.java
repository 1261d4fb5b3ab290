package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class ContentRsp extends JceStruct {
    public long lUid = 0;
    public String sExtra = "";
    public int mStatCount;

    public ContentRsp() {
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSExtra() {
        return sExtra;
    }

    public void setSExtra(String sExtra) {
        this.sExtra = sExtra;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ContentRsp other = (ContentRsp) o;
        return JceUtil.equals(lUid, other.lUid)
                && JceUtil.equals(sExtra, other.sExtra);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lUid), JceUtil.hashCode(sExtra)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lUid, 0);
        if (sExtra != null) {
            _os.write(sExtra, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        lUid = _is.read(lUid, 0, false);
        sExtra = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(sExtra, "sExtra");
    }

    public String className() {
        return "Show.ContentRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.ContentRsp";
    }
}
