/*
 * Response struct with an int iRet, a long room id, two strings, a long key and four ints, on tags
 * 0 to 8. Every primitive is always written, and the two strings only when non-null. Getters and
 * setters cover most fields, but sChannelName has only a getter, and iFps and iVideoBitrate have
 * neither.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class GetRoomPushUrlRsp extends JceStruct {
    /**
     * iRet sits on tag 0, so it is the first field written and the first decoded.
     */
    public int iRet = 0;
    public long lRoomId = 0;
    public String sToken = "";
    public String sChannelName = "";
    public long sStreamKey = 0;
    public int iWidth = 0;
    public int iHeight = 0;
    public int iFps = 0;
    public int iVideoBitrate = 0;

    public int getIRet() {
        return iRet;
    }

    public void setIRet(int iRet) {
        this.iRet = iRet;
    }

    public long getLRoomId() {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public String getSToken() {
        return sToken;
    }

    public void setSToken(String sToken) {
        this.sToken = sToken;
    }

    public String getSChannelName() {
        return sChannelName;
    }

    public long getSStreamKey() {
        return sStreamKey;
    }

    public void setSStreamKey(long sStreamKey) {
        this.sStreamKey = sStreamKey;
    }

    public int getIWidth() {
        return iWidth;
    }

    public void setIWidth(int iWidth) {
        this.iWidth = iWidth;
    }

    public int getIHeight() {
        return iHeight;
    }

    public void setIHeight(int iHeight) {
        this.iHeight = iHeight;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iRet, 0);
        _os.write(lRoomId, 1);
        if (sToken != null) _os.write(sToken, 2);
        if (sChannelName != null) _os.write(sChannelName, 3);
        // Each write names its own tag, so the wire format depends on these numbers rather than on
        // statement order; changing a number breaks agreement with the peer's readFrom.
        _os.write(sStreamKey, 4);
        _os.write(iWidth, 5);
        _os.write(iHeight, 6);
        _os.write(iFps, 7);
        _os.write(iVideoBitrate, 8);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iRet = _is.read(iRet, 0, false);
        lRoomId = _is.read(lRoomId, 1, false);
        // Both strings pass no fallback to readString, while the numeric reads around them pass
        // their current values, so only the numbers keep their old values when a tag is absent.
        sToken = _is.readString(2, false);
        sChannelName = _is.readString(3, false);
        sStreamKey = _is.read(sStreamKey, 4, false);
        iWidth = _is.read(iWidth, 5, false);
        iHeight = _is.read(iHeight, 6, false);
        iFps = _is.read(iFps, 7, false);
        iVideoBitrate = _is.read(iVideoBitrate, 8, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Debug text lists the nine fields in tag order with their names.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRet, "iRet");
        _ds.display(lRoomId, "lRoomId");
        _ds.display(sToken, "sToken");
        _ds.display(sChannelName, "sChannelName");
        _ds.display(sStreamKey, "sStreamKey");
        _ds.display(iWidth, "iWidth");
        _ds.display(iHeight, "iHeight");
        _ds.display(iFps, "iFps");
        _ds.display(iVideoBitrate, "iVideoBitrate");
    }
}
