package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class TreasureBoxReq extends JceStruct {
    public UserId tId = null;
    public long lAnchorUdbId = 0;

    public TreasureBoxReq() {
    }

    public TreasureBoxReq(UserId tId, long lAnchorUdbId) {
        this.tId = tId;
        this.lAnchorUdbId = lAnchorUdbId;
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLAnchorUdbId() {
        return lAnchorUdbId;
    }

    public void setLAnchorUdbId(long lAnchorUdbId) {
        this.lAnchorUdbId = lAnchorUdbId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TreasureBoxReq other = (TreasureBoxReq) o;
        return JceUtil.equals(tId, other.tId)
                && JceUtil.equals(lAnchorUdbId, other.lAnchorUdbId);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(lAnchorUdbId)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) {
            _os.write(tId, 0);
        }
        _os.write(lAnchorUdbId, 1);
    }

    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        lAnchorUdbId = _is.read(lAnchorUdbId, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lAnchorUdbId, "lAnchorUdbId");
    }

    public String className() {
        return "Show.TreasureBoxReq";
    }

    public String fullClassName() {
        return "com.duowan.Show.TreasureBoxReq";
    }
}
