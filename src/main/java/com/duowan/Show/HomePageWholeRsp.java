/*
 * Carries four lists at JCE tags 0 to 3: WholeConfigRsp entries first, then three lists of
 * LiveRoomRsp. Each null list is skipped on write, and each tag is optional on read. Decoding uses
 * one static template list per field, created lazily inside readFrom and shared by all instances.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class HomePageWholeRsp extends JceStruct {
    public ArrayList<WholeConfigRsp> vConfigList = null;
    /**
     * Holds LiveRoomRsp entries, the same element type as tags 2 and 3, not the HotPictureRsp used
     * by the field of this name in HomePageRsp.
     */
    public ArrayList<LiveRoomRsp> vHotPictureList = null;
    public ArrayList<LiveRoomRsp> vFollowList = null;
    public ArrayList<LiveRoomRsp> tHotLiveList = null;

    public ArrayList<LiveRoomRsp> getVHotPictureList() {
        return vHotPictureList;
    }

    static ArrayList<WholeConfigRsp> cache_vConfigList;
    static ArrayList<LiveRoomRsp> cache_vHotPictureList;
    static ArrayList<LiveRoomRsp> cache_vFollowList;
    static ArrayList<LiveRoomRsp> cache_tHotLiveList;

    @Override
    public void writeTo(JceOutputStream _os) {
        // Write order and tag numbers here must match readFrom one for one.
        if (vConfigList != null) _os.write(vConfigList, 0);
        if (vHotPictureList != null) _os.write(vHotPictureList, 1);
        if (vFollowList != null) _os.write(vFollowList, 2);
        if (tHotLiveList != null) _os.write(tHotLiveList, 3);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_vConfigList == null) {
            cache_vConfigList = new ArrayList<WholeConfigRsp>();
            cache_vConfigList.add(new WholeConfigRsp());
        }
        vConfigList = (ArrayList<WholeConfigRsp>) _is.read(cache_vConfigList, 0, false);
        // The three LiveRoomRsp templates are separate lists but hold the same element type; each
        // is created only on its first use.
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
        // Tag 3 is the last one in use, so a new field would need a fresh tag number to avoid
        // clashing with it.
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
}
