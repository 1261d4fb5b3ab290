package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class LiveMinorBatchUserStatus extends JceStruct {
    public long lUid = 0;
    public int iIdx = 0;
    public int iStatus = 0;

    public LiveMinorBatchUserStatus() {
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

    public int getIStatus() {
        return iStatus;
    }

    public void setIStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LiveMinorBatchUserStatus other = (LiveMinorBatchUserStatus) o;
        return JceUtil.equals(lUid, other.lUid)
                && JceUtil.equals(iIdx, other.iIdx)
                && JceUtil.equals(iStatus, other.iStatus);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lUid), JceUtil.hashCode(iIdx), JceUtil.hashCode(iStatus)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lUid, 0);
        _os.write(iIdx, 1);
        _os.write(iStatus, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        lUid = _is.read(lUid, 0, false);
        iIdx = _is.read(iIdx, 1, false);
        iStatus = _is.read(iStatus, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(iIdx, "iIdx");
        _ds.display(iStatus, "iStatus");
    }

    public String className() {
        return "Show.LiveMinorBatchUserStatus";
    }

    public String fullClassName() {
        return "com.duowan.Show.LiveMinorBatchUserStatus";
    }
}
