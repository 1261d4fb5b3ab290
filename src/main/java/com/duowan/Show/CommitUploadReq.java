package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class CommitUploadReq extends JceStruct {
    public UserId tId = null;
    public String sSessionKey = "";

    public CommitUploadReq() {
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSSessionKey() {
        return sSessionKey;
    }

    public void setSSessionKey(String sSessionKey) {
        this.sSessionKey = sSessionKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CommitUploadReq other = (CommitUploadReq) o;
        return JceUtil.equals(tId, other.tId)
                && JceUtil.equals(sSessionKey, other.sSessionKey);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(sSessionKey)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) {
            _os.write(tId, 0);
        }
        if (sSessionKey != null) {
            _os.write(sSessionKey, 1);
        }
    }

    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        sSessionKey = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sSessionKey, "sSessionKey");
    }

    public String className() {
        return "Show.CommitUploadReq";
    }

    public String fullClassName() {
        return "com.duowan.Show.CommitUploadReq";
    }
}
