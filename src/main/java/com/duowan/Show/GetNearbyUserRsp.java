package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class GetNearbyUserRsp extends JceStruct {
    public ArrayList<NearbyUser> vUser = null;
    public int bOver = 0;

    public GetNearbyUserRsp() {
    }

    public ArrayList<NearbyUser> getVUser() {
        return vUser;
    }

    public void setVUser(ArrayList<NearbyUser> vUser) {
        this.vUser = vUser;
    }

    public int getBOver() {
        return bOver;
    }

    public void setBOver(int bOver) {
        this.bOver = bOver;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetNearbyUserRsp other = (GetNearbyUserRsp) o;
        return JceUtil.equals(vUser, other.vUser)
                && JceUtil.equals(bOver, other.bOver);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vUser), JceUtil.hashCode(bOver)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (vUser != null) {
            _os.write(vUser, 0);
        }
        _os.write(bOver, 1);
    }

    static ArrayList<NearbyUser> cache_vUser;

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_vUser == null) {
            cache_vUser = new ArrayList<NearbyUser>();
            cache_vUser.add(new NearbyUser());
        }
        vUser = (ArrayList<NearbyUser>) _is.read(cache_vUser, 0, false);
        bOver = _is.read(bOver, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vUser, "vUser");
        _ds.display(bOver, "bOver");
    }

    public String className() {
        return "Show.GetNearbyUserRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.GetNearbyUserRsp";
    }
}
