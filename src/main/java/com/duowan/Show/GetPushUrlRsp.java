/*
 * Response struct with three strings, a long sStreamKey, a forward string and four ints for width,
 * height, fps and bitrate, on tags 0 to 8 in declaration order. Strings are written only when
 * non-null, while the long and the ints are always written. Only some fields have accessors, and
 * the rest are reached through the public fields.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class GetPushUrlRsp extends JceStruct {
    public String sStreamCode = "";
    public String sToken = "";
    public String sChannelName = "";
    /**
     * This is a long, so writeTo always emits it and readFrom keeps the current value when tag 3
     * is absent.
     */
    public long sStreamKey = 0;
    public String sForwardUrl = "";
    public int iWidth = 0;
    public int iHeight = 0;
    public int iFps = 0;
    public int iVideoBitrate = 0;

    public String getSStreamCode() {
        return sStreamCode;
    }

    public void setSStreamCode(String sStreamCode) {
        this.sStreamCode = sStreamCode;
    }

    public String getSToken() {
        return sToken;
    }

    public void setSToken(String sToken) {
        this.sToken = sToken;
    }

    /**
     * sChannelName has a getter but no setter; it is set through the public field or by readFrom.
     */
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
        if (sStreamCode != null) _os.write(sStreamCode, 0);
        if (sToken != null) _os.write(sToken, 1);
        if (sChannelName != null) _os.write(sChannelName, 2);
        _os.write(sStreamKey, 3);
        if (sForwardUrl != null) _os.write(sForwardUrl, 4);
        _os.write(iWidth, 5);
        _os.write(iHeight, 6);
        _os.write(iFps, 7);
        _os.write(iVideoBitrate, 8);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tags are read in ascending order, the same order writeTo uses. Each readString passes no
        // fallback, while each numeric read passes the current field value.
        sStreamCode = _is.readString(0, false);
        sToken = _is.readString(1, false);
        sChannelName = _is.readString(2, false);
        sStreamKey = _is.read(sStreamKey, 3, false);
        sForwardUrl = _is.readString(4, false);
        iWidth = _is.read(iWidth, 5, false);
        iHeight = _is.read(iHeight, 6, false);
        iFps = _is.read(iFps, 7, false);
        iVideoBitrate = _is.read(iVideoBitrate, 8, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Output lists the fields in tag order with their names, at the indent level given by
        // _level.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sStreamCode, "sStreamCode");
        _ds.display(sToken, "sToken");
        _ds.display(sChannelName, "sChannelName");
        _ds.display(sStreamKey, "sStreamKey");
        _ds.display(sForwardUrl, "sForwardUrl");
        _ds.display(iWidth, "iWidth");
        _ds.display(iHeight, "iHeight");
        _ds.display(iFps, "iFps");
        _ds.display(iVideoBitrate, "iVideoBitrate");
    }
}
