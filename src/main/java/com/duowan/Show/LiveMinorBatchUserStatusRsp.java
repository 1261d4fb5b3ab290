package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class LiveMinorBatchUserStatusRsp extends JceStruct {
    public ArrayList<LiveMinorBatchUserStatus> vUserStatus = null;

    public LiveMinorBatchUserStatusRsp() {
    }

    public ArrayList<LiveMinorBatchUserStatus> getVUserStatus() {
        return vUserStatus;
    }

    public void setVUserStatus(ArrayList<LiveMinorBatchUserStatus> vUserStatus) {
        this.vUserStatus = vUserStatus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LiveMinorBatchUserStatusRsp other = (LiveMinorBatchUserStatusRsp) o;
        return JceUtil.equals(vUserStatus, other.vUserStatus);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vUserStatus)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (vUserStatus != null) {
            _os.write(vUserStatus, 0);
        }
    }

    static ArrayList<LiveMinorBatchUserStatus> cache_vUserStatus;

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_vUserStatus == null) {
            cache_vUserStatus = new ArrayList<LiveMinorBatchUserStatus>();
            cache_vUserStatus.add(new LiveMinorBatchUserStatus());
        }
        vUserStatus = (ArrayList<LiveMinorBatchUserStatus>) _is.read(cache_vUserStatus, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vUserStatus, "vUserStatus");
    }

    public String className() {
        return "Show.LiveMinorBatchUserStatusRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.LiveMinorBatchUserStatusRsp";
    }
}
