package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class RegServSmsSendByUidReq extends JceStruct {
    public long uid = 0;

    public RegServSmsSendByUidReq() {
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RegServSmsSendByUidReq other = (RegServSmsSendByUidReq) o;
        return JceUtil.equals(uid, other.uid);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(uid)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(uid, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        uid = _is.read(uid, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(uid, "uid");
    }

    public String className() {
        return "wup.RegServSmsSendByUidReq";
    }

    public String fullClassName() {
        return "com.duowan.wup.RegServSmsSendByUidReq";
    }
}
