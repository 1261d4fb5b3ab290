package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class SetUserBlackReq extends JceStruct {
    public UserId tId = null;
    public long lUid = 0;
    public int iOpt = 0;

    public SetUserBlackReq() {
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public int getIOpt() {
        return iOpt;
    }

    public void setIOpt(int iOpt) {
        this.iOpt = iOpt;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        SetUserBlackReq other = (SetUserBlackReq) o;
        return JceUtil.equals(tId, other.tId)
                && JceUtil.equals(lUid, other.lUid)
                && JceUtil.equals(iOpt, other.iOpt);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(lUid), JceUtil.hashCode(iOpt)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) {
            _os.write(tId, 0);
        }
        _os.write(lUid, 1);
        _os.write(iOpt, 2);
    }

    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        lUid = _is.read(lUid, 1, false);
        iOpt = _is.read(iOpt, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lUid, "lUid");
        _ds.display(iOpt, "iOpt");
    }

    public String className() {
        return "Show.SetUserBlackReq";
    }

    public String fullClassName() {
        return "com.duowan.Show.SetUserBlackReq";
    }
}
