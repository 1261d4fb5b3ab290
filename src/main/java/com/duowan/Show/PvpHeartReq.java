/*
 * Carries a user id, a room id and a channel id under tags 0, 1 and 2. The user id is written only
 * when non-null, and readFrom decodes it through a shared prototype.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class PvpHeartReq extends JceStruct {
    public UserId tId = null;
    public long lRoomId = 0;
    public long lChannelId = 0;

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLRoomId() {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    /**
     * Created on the first readFrom and reused by all instances as the type template for tag 0.
     */
    static UserId cache_tId;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) _os.write(tId, 0);
        _os.write(lRoomId, 1);
        _os.write(lChannelId, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) cache_tId = new UserId();
        tId = (UserId) _is.read(cache_tId, 0, false);
        lRoomId = _is.read(lRoomId, 1, false);
        // Without tag 2 in the stream the current channel id stays, which is 0 on a new object.
        lChannelId = _is.read(lChannelId, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lRoomId, "lRoomId");
        _ds.display(lChannelId, "lChannelId");
    }
}
