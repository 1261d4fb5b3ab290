/*
 * Links a string sUrl (tag 0) to one nested LiveRoomRsp (tag 1). Each is written only when
 * non-null and read back as optional.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class HotPictureRsp extends JceStruct {
    public String sUrl = "";
    public LiveRoomRsp liveRoom = null;

    public String getSUrl() {
        return sUrl;
    }

    public void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public LiveRoomRsp getLiveRoom() {
        return liveRoom;
    }

    /**
     * Shared empty LiveRoomRsp, created on the first read, that tells the reader which struct type
     * to decode tag 1 into. The decoded room's own readFrom then fills in its fields.
     */
    static LiveRoomRsp cache_liveRoom;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sUrl != null) _os.write(sUrl, 0);
        if (liveRoom != null) _os.write(liveRoom, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sUrl = _is.readString(0, false);
        if (cache_liveRoom == null) cache_liveRoom = new LiveRoomRsp();
        liveRoom = (LiveRoomRsp) _is.read(cache_liveRoom, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sUrl, "sUrl");
        _ds.display(liveRoom, "liveRoom");
    }
}
