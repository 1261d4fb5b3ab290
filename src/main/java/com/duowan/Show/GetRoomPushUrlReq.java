/*
 * Request struct with a UserId, a long room id, two device strings and three ints, on tags 0 to 6
 * in declaration order. writeTo, readFrom and display all follow that tag order, and sUser and the
 * strings are written only when non-null.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class GetRoomPushUrlReq extends JceStruct {
    public UserId sUser = null;
    public long lRoomId = 0;
    public String sDevice = "";
    public String sModel = "";
    public int iAndroidSdk = 0;
    public int iPreviewWidth = 0;
    public int iPreviewHeight = 0;

    public UserId getSUser() {
        return sUser;
    }

    public void setSUser(UserId sUser) {
        this.sUser = sUser;
    }

    public long getLRoomId() {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    /**
     * Lazily created template for decoding sUser, shared by every instance.
     */
    static UserId cache_sUser;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sUser != null) _os.write(sUser, 0);
        _os.write(lRoomId, 1);
        if (sDevice != null) _os.write(sDevice, 2);
        if (sModel != null) _os.write(sModel, 3);
        // The three ints are always written, so zero values still take up their tags on the wire.
        _os.write(iAndroidSdk, 4);
        _os.write(iPreviewWidth, 5);
        _os.write(iPreviewHeight, 6);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_sUser == null) cache_sUser = new UserId();
        sUser = (UserId) _is.read(cache_sUser, 0, false);
        lRoomId = _is.read(lRoomId, 1, false);
        // The string reads give no fallback, while the int reads that follow keep their current
        // values when a tag is missing.
        sDevice = _is.readString(2, false);
        sModel = _is.readString(3, false);
        iAndroidSdk = _is.read(iAndroidSdk, 4, false);
        iPreviewWidth = _is.read(iPreviewWidth, 5, false);
        iPreviewHeight = _is.read(iPreviewHeight, 6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sUser, "sUser");
        _ds.display(lRoomId, "lRoomId");
        _ds.display(sDevice, "sDevice");
        _ds.display(sModel, "sModel");
        _ds.display(iAndroidSdk, "iAndroidSdk");
        _ds.display(iPreviewWidth, "iPreviewWidth");
        _ds.display(iPreviewHeight, "iPreviewHeight");
    }
}
