package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class LiveMinorBatchUser extends JceStruct {
    public long lUid = 0;
    public int iIdx = 0;

    public LiveMinorBatchUser() {
    }

    public LiveMinorBatchUser(long lUid, int iIdx) {
        this.lUid = lUid;
        this.iIdx = iIdx;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public int getIIdx() {
        return iIdx;
    }

    public void setIIdx(int iIdx) {
        this.iIdx = iIdx;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LiveMinorBatchUser other = (LiveMinorBatchUser) o;
        return JceUtil.equals(lUid, other.lUid)
                && JceUtil.equals(iIdx, other.iIdx);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lUid), JceUtil.hashCode(iIdx)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lUid, 0);
        _os.write(iIdx, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        lUid = _is.read(lUid, 0, false);
        iIdx = _is.read(iIdx, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(iIdx, "iIdx");
    }

    public String className() {
        return "Show.LiveMinorBatchUser";
    }

    public String fullClassName() {
        return "com.duowan.Show.LiveMinorBatchUser";
    }
}
