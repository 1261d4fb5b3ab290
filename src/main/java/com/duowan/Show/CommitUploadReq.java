package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class CommitUploadReq extends JceStruct {
    public String sSessionKey = "";

    public CommitUploadReq() {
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
        return JceUtil.equals(sSessionKey, other.sSessionKey);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sSessionKey)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sSessionKey != null) {
            _os.write(sSessionKey, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sSessionKey = _is.readString(0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sSessionKey, "sSessionKey");
    }

    public String className() {
        return "Show.CommitUploadReq";
    }

    public String fullClassName() {
        return "com.duowan.Show.CommitUploadReq";
    }
}
