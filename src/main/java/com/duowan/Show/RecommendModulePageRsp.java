/*
 * Paged response with the current page, a maximum page and a list of LiveRoomRsp entries under JCE
 * tags 0, 1 and 2. readFrom decodes the list through a shared one-element prototype, and writeTo
 * omits the list when it is null.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class RecommendModulePageRsp extends JceStruct {
    public int iPage = 0;
    public int iMaxPage = 0;
    public ArrayList<LiveRoomRsp> vLiveRoomList = null;

    public int getIPage() {
        return iPage;
    }

    public void setIPage(int iPage) {
        this.iPage = iPage;
    }

    /**
     * Shared decode template for tag 2, built lazily on the first readFrom.
     */
    static ArrayList<LiveRoomRsp> cache_vLiveRoomList;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iPage, 0);
        _os.write(iMaxPage, 1);
        if (vLiveRoomList != null) _os.write(vLiveRoomList, 2);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        // iPage and iMaxPage keep their current values when absent from the stream, which is 0 on
        // a fresh object.
        iPage = _is.read(iPage, 0, false);
        iMaxPage = _is.read(iMaxPage, 1, false);
        if (cache_vLiveRoomList == null) {
            cache_vLiveRoomList = new ArrayList<LiveRoomRsp>();
            // The single empty LiveRoomRsp gives the list decoder its element type.
            cache_vLiveRoomList.add(new LiveRoomRsp());
        }
        vLiveRoomList = (ArrayList<LiveRoomRsp>) _is.read(cache_vLiveRoomList, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iPage, "iPage");
        _ds.display(iMaxPage, "iMaxPage");
        _ds.display(vLiveRoomList, "vLiveRoomList");
    }
}
