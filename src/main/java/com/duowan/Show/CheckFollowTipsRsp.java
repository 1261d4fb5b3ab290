package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class CheckFollowTipsRsp extends JceStruct {
    public int bFollowIsNew = 0;
    public int bMomentIsNew = 0;
    public int bNearbyIsNew = 0;

    public CheckFollowTipsRsp() {
    }

    public CheckFollowTipsRsp(int bFollowIsNew, int bMomentIsNew, int bNearbyIsNew) {
        this.bFollowIsNew = bFollowIsNew;
        this.bMomentIsNew = bMomentIsNew;
        this.bNearbyIsNew = bNearbyIsNew;
    }

    public int getBFollowIsNew() {
        return bFollowIsNew;
    }

    public void setBFollowIsNew(int bFollowIsNew) {
        this.bFollowIsNew = bFollowIsNew;
    }

    public int getBMomentIsNew() {
        return bMomentIsNew;
    }

    public void setBMomentIsNew(int bMomentIsNew) {
        this.bMomentIsNew = bMomentIsNew;
    }

    public int getBNearbyIsNew() {
        return bNearbyIsNew;
    }

    public void setBNearbyIsNew(int bNearbyIsNew) {
        this.bNearbyIsNew = bNearbyIsNew;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CheckFollowTipsRsp other = (CheckFollowTipsRsp) o;
        return JceUtil.equals(bFollowIsNew, other.bFollowIsNew)
                && JceUtil.equals(bMomentIsNew, other.bMomentIsNew)
                && JceUtil.equals(bNearbyIsNew, other.bNearbyIsNew);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(bFollowIsNew), JceUtil.hashCode(bMomentIsNew), JceUtil.hashCode(bNearbyIsNew)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(bFollowIsNew, 0);
        _os.write(bMomentIsNew, 1);
        _os.write(bNearbyIsNew, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        bFollowIsNew = _is.read(bFollowIsNew, 0, false);
        bMomentIsNew = _is.read(bMomentIsNew, 1, false);
        bNearbyIsNew = _is.read(bNearbyIsNew, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(bFollowIsNew, "bFollowIsNew");
        _ds.display(bMomentIsNew, "bMomentIsNew");
        _ds.display(bNearbyIsNew, "bNearbyIsNew");
    }

    public String className() {
        return "Show.CheckFollowTipsRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.CheckFollowTipsRsp";
    }
}
