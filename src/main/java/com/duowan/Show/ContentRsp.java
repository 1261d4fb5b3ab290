/*
 * Serializes one feed card as six tagged fields, 0 through 5, in the same order in writeTo,
 * readFrom and display. The strings and the nested room are written only when non-null, while the
 * two ids and the type are always written. readFrom relies on a static prototype to know that tag
 * 4 decodes as a room struct.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * One content card of the dynamic home: by iType a moment (0), a live room (1), a followed anchor's
 * live room (2) or a nearby user (3); the room cards carry their room and the tag shown on them.
 */
public final class ContentRsp extends JceStruct {
    public long lMomId = 0;
    public long lUid = 0;
    public String sExtra = "";
    public int iType = 0;
    public LiveRoomRsp tLiveRoom = null;
    public String sCardTag = "";
    /**
     * Not part of writeTo, readFrom or display, so its value stays on this object and is never
     * filled by decoding.
     */
    public int mStatCount;
    /**
     * Prototype telling the stream to decode tag 4 as a LiveRoomRsp; it is created on first use
     * and shared by every instance.
     */
    static LiveRoomRsp cache_tLiveRoom;

    public long getLMomId() {
        return lMomId;
    }

    public void setLMomId(long lMomId) {
        this.lMomId = lMomId;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lMomId, 0);
        _os.write(lUid, 1);
        if (sExtra != null) _os.write(sExtra, 2);
        _os.write(iType, 3);
        if (tLiveRoom != null) _os.write(tLiveRoom, 4);
        if (sCardTag != null) _os.write(sCardTag, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        lMomId = _is.read(lMomId, 0, false);
        lUid = _is.read(lUid, 1, false);
        sExtra = _is.readString(2, false);
        iType = _is.read(iType, 3, false);
        if (cache_tLiveRoom == null) cache_tLiveRoom = new LiveRoomRsp();
        // Tag 4 is read as optional, so a card that carries no room decodes without error.
        tLiveRoom = (LiveRoomRsp) _is.read(cache_tLiveRoom, 4, false);
        sCardTag = _is.readString(5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lMomId, "lMomId");
        _ds.display(lUid, "lUid");
        _ds.display(sExtra, "sExtra");
        _ds.display(iType, "iType");
        _ds.display(tLiveRoom, "tLiveRoom");
        _ds.display(sCardTag, "sCardTag");
    }
}
