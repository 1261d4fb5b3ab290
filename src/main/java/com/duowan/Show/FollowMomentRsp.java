package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class FollowMomentRsp extends JceStruct {
    public ArrayList<MomentInfo> vMoments = null;

    public FollowMomentRsp() {
    }

    public ArrayList<MomentInfo> getVMoments() {
        return vMoments;
    }

    public void setVMoments(ArrayList<MomentInfo> vMoments) {
        this.vMoments = vMoments;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FollowMomentRsp other = (FollowMomentRsp) o;
        return JceUtil.equals(vMoments, other.vMoments);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vMoments)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (vMoments != null) {
            _os.write(vMoments, 0);
        }
    }

    static ArrayList<MomentInfo> cache_vMoments;

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_vMoments == null) {
            cache_vMoments = new ArrayList<MomentInfo>();
            cache_vMoments.add(new MomentInfo());
        }
        vMoments = (ArrayList<MomentInfo>) _is.read(cache_vMoments, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vMoments, "vMoments");
    }

    public String className() {
        return "Show.FollowMomentRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.FollowMomentRsp";
    }
}
