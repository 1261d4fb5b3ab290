package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class LiveRoomPageRsp extends JceStruct {
    public ArrayList<LiveRoomRsp> vRoomList = null;

    public LiveRoomPageRsp() {
    }

    public ArrayList<LiveRoomRsp> getVRoomList() {
        return vRoomList;
    }

    public void setVRoomList(ArrayList<LiveRoomRsp> vRoomList) {
        this.vRoomList = vRoomList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LiveRoomPageRsp other = (LiveRoomPageRsp) o;
        return JceUtil.equals(vRoomList, other.vRoomList);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vRoomList)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (vRoomList != null) {
            _os.write(vRoomList, 0);
        }
    }

    static ArrayList<LiveRoomRsp> cache_vRoomList;

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_vRoomList == null) {
            cache_vRoomList = new ArrayList<LiveRoomRsp>();
            cache_vRoomList.add(new LiveRoomRsp());
        }
        vRoomList = (ArrayList<LiveRoomRsp>) _is.read(cache_vRoomList, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vRoomList, "vRoomList");
    }

    public String className() {
        return "Show.LiveRoomPageRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.LiveRoomPageRsp";
    }
}
