/*
 * Holds a Show UserId under JCE tag 0 and a long room id under tag 1, for asking for push data
 * about that room.
 */
package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public class GetPushInfoReq extends JceStruct {
    public com.duowan.Show.UserId tUser = null;
    public long lRoomId = 0;

    public long getLRoomId() {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    /**
     * Static sample UserId made on the first readFrom and shared by all instances; it tells the
     * stream which struct type to decode under tag 0.
     */
    static com.duowan.Show.UserId cache_tUser;

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null user is left off the wire, while the room id is always sent.
        if (tUser != null) _os.write(tUser, 0);
        _os.write(lRoomId, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tUser == null) cache_tUser = new com.duowan.Show.UserId();
        tUser = (com.duowan.Show.UserId) _is.read(cache_tUser, 0, false);
        lRoomId = _is.read(lRoomId, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tUser, "tUser");
        _ds.display(lRoomId, "lRoomId");
    }
}
