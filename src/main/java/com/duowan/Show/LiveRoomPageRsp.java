/*
 * One list of LiveRoomRsp at JCE tag 0, omitted on write when null and read back as optional. The
 * getter and setter hand out and store the list reference itself.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveRoomPageRsp extends JceStruct {
    public ArrayList<LiveRoomRsp> vRoomList = null;

    public ArrayList<LiveRoomRsp> getVRoomList() {
        return vRoomList;
    }

    public void setVRoomList(ArrayList<LiveRoomRsp> vRoomList) {
        this.vRoomList = vRoomList;
    }

    static ArrayList<LiveRoomRsp> cache_vRoomList;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (vRoomList != null) _os.write(vRoomList, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        // The template list is built once with a single LiveRoomRsp element so the reader knows
        // the entry type; later reads reuse it.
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
}
