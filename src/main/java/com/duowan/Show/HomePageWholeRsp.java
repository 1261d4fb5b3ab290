package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class HomePageWholeRsp extends JceStruct {
    public ArrayList<WholeConfigRsp> vConfigList = null;
    public ArrayList<LiveRoomRsp> vHotPictureList = null;
    public ArrayList<LiveRoomRsp> vFollowList = null;
    public ArrayList<LiveRoomRsp> tHotLiveList = null;

    public HomePageWholeRsp() {
    }

    public ArrayList<WholeConfigRsp> getVConfigList() {
        return vConfigList;
    }

    public void setVConfigList(ArrayList<WholeConfigRsp> vConfigList) {
        this.vConfigList = vConfigList;
    }

    public ArrayList<LiveRoomRsp> getVHotPictureList() {
        return vHotPictureList;
    }

    public void setVHotPictureList(ArrayList<LiveRoomRsp> vHotPictureList) {
        this.vHotPictureList = vHotPictureList;
    }

    public ArrayList<LiveRoomRsp> getVFollowList() {
        return vFollowList;
    }

    public void setVFollowList(ArrayList<LiveRoomRsp> vFollowList) {
        this.vFollowList = vFollowList;
    }

    public ArrayList<LiveRoomRsp> getTHotLiveList() {
        return tHotLiveList;
    }

    public void setTHotLiveList(ArrayList<LiveRoomRsp> tHotLiveList) {
        this.tHotLiveList = tHotLiveList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HomePageWholeRsp other = (HomePageWholeRsp) o;
        return JceUtil.equals(vConfigList, other.vConfigList)
                && JceUtil.equals(vHotPictureList, other.vHotPictureList)
                && JceUtil.equals(vFollowList, other.vFollowList)
                && JceUtil.equals(tHotLiveList, other.tHotLiveList);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vConfigList), JceUtil.hashCode(vHotPictureList), JceUtil.hashCode(vFollowList), JceUtil.hashCode(tHotLiveList)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (vConfigList != null) {
            _os.write(vConfigList, 0);
        }
        if (vHotPictureList != null) {
            _os.write(vHotPictureList, 1);
        }
        if (vFollowList != null) {
            _os.write(vFollowList, 2);
        }
        if (tHotLiveList != null) {
            _os.write(tHotLiveList, 3);
        }
    }

    static ArrayList<WholeConfigRsp> cache_vConfigList;
    static ArrayList<LiveRoomRsp> cache_vHotPictureList;
    static ArrayList<LiveRoomRsp> cache_vFollowList;
    static ArrayList<LiveRoomRsp> cache_tHotLiveList;

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_vConfigList == null) {
            cache_vConfigList = new ArrayList<WholeConfigRsp>();
            cache_vConfigList.add(new WholeConfigRsp());
        }
        vConfigList = (ArrayList<WholeConfigRsp>) _is.read(cache_vConfigList, 0, false);
        if (cache_vHotPictureList == null) {
            cache_vHotPictureList = new ArrayList<LiveRoomRsp>();
            cache_vHotPictureList.add(new LiveRoomRsp());
        }
        vHotPictureList = (ArrayList<LiveRoomRsp>) _is.read(cache_vHotPictureList, 1, false);
        if (cache_vFollowList == null) {
            cache_vFollowList = new ArrayList<LiveRoomRsp>();
            cache_vFollowList.add(new LiveRoomRsp());
        }
        vFollowList = (ArrayList<LiveRoomRsp>) _is.read(cache_vFollowList, 2, false);
        if (cache_tHotLiveList == null) {
            cache_tHotLiveList = new ArrayList<LiveRoomRsp>();
            cache_tHotLiveList.add(new LiveRoomRsp());
        }
        tHotLiveList = (ArrayList<LiveRoomRsp>) _is.read(cache_tHotLiveList, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vConfigList, "vConfigList");
        _ds.display(vHotPictureList, "vHotPictureList");
        _ds.display(vFollowList, "vFollowList");
        _ds.display(tHotLiveList, "tHotLiveList");
    }

    public String className() {
        return "Show.HomePageWholeRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.HomePageWholeRsp";
    }
}
