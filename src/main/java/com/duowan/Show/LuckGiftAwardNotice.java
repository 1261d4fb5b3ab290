/*
 * JCE struct carrying a room id, a user id and an award amount as longs under tags 0 to 2, and two
 * head-icon strings under tags 3 and 4. writeTo, readFrom and display all walk the tags in
 * ascending order.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class LuckGiftAwardNotice extends JceStruct {
    public long lRoomId = 0;
    public long lUserId = 0;
    public long lAwardAmount = 0;
    public String sUserHeadIcon = "";
    public String sAnchorHeadIcon = "";

    public long getLRoomId() {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public long getLUserId() {
        return lUserId;
    }

    public void setLUserId(long lUserId) {
        this.lUserId = lUserId;
    }

    public long getLAwardAmount() {
        return lAwardAmount;
    }

    public void setLAwardAmount(long lAwardAmount) {
        this.lAwardAmount = lAwardAmount;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lRoomId, 0);
        _os.write(lUserId, 1);
        _os.write(lAwardAmount, 2);
        // Icon strings are written only when non-null; the three longs are always written, so a
        // zero still appears in the encoding.
        if (sUserHeadIcon != null) _os.write(sUserHeadIcon, 3);
        if (sAnchorHeadIcon != null) _os.write(sAnchorHeadIcon, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each primitive read passes the field's current value, which JCE returns when the
        // optional tag is absent, so a fresh object keeps 0.
        lRoomId = _is.read(lRoomId, 0, false);
        lUserId = _is.read(lUserId, 1, false);
        lAwardAmount = _is.read(lAwardAmount, 2, false);
        sUserHeadIcon = _is.readString(3, false);
        sAnchorHeadIcon = _is.readString(4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lRoomId, "lRoomId");
        _ds.display(lUserId, "lUserId");
        _ds.display(lAwardAmount, "lAwardAmount");
        _ds.display(sUserHeadIcon, "sUserHeadIcon");
        _ds.display(sAnchorHeadIcon, "sAnchorHeadIcon");
    }
}
