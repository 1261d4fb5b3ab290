/*
 * Response struct with an int iStatus, a long room id, four strings, a long key, four ints and a
 * nested GetCrossRoomInfoRsp, on tags 0 to 11 in declaration order. writeTo, readFrom and display
 * each walk that same order. The strings and the nested struct are skipped when null, and the
 * primitives are always written. The nested response is encoded as a whole struct inside tag 11,
 * so its own tag numbers are independent of these.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class GetRoomStatusRsp extends JceStruct {
    public int iStatus = 0;
    public long lRoomId = 0;
    public String sStreamCode = "";
    public String sToken = "";
    public String sChannelName = "";
    public long sStreamKey = 0;
    public String sForwardUrl = "";
    public int iWidth = 0;
    public int iHeight = 0;
    public int iFps = 0;
    public int iVideoBitrate = 0;
    /**
     * Nested response struct on tag 11. It has a getter but no setter, so it is set through the
     * public field or by readFrom.
     */
    public GetCrossRoomInfoRsp tCrossRoomInfo = null;

    public int getIStatus() {
        return iStatus;
    }

    public void setIStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public long getLRoomId() {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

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

    public GetCrossRoomInfoRsp getTCrossRoomInfo() {
        return tCrossRoomInfo;
    }

    /**
     * Shared read template for tag 11, created lazily in readFrom and used by every instance.
     */
    static GetCrossRoomInfoRsp cache_tCrossRoomInfo;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iStatus, 0);
        _os.write(lRoomId, 1);
        if (sStreamCode != null) _os.write(sStreamCode, 2);
        if (sToken != null) _os.write(sToken, 3);
        if (sChannelName != null) _os.write(sChannelName, 4);
        _os.write(sStreamKey, 5);
        if (sForwardUrl != null) _os.write(sForwardUrl, 6);
        _os.write(iWidth, 7);
        _os.write(iHeight, 8);
        _os.write(iFps, 9);
        _os.write(iVideoBitrate, 10);
        // Written last; a null value leaves tag 11 out entirely, so the peer decodes no nested
        // struct.
        if (tCrossRoomInfo != null) _os.write(tCrossRoomInfo, 11);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iStatus = _is.read(iStatus, 0, false);
        lRoomId = _is.read(lRoomId, 1, false);
        // The readString calls here pass no fallback value, unlike the numeric reads, which pass
        // each field's current value for an absent tag.
        sStreamCode = _is.readString(2, false);
        sToken = _is.readString(3, false);
        sChannelName = _is.readString(4, false);
        sStreamKey = _is.read(sStreamKey, 5, false);
        sForwardUrl = _is.readString(6, false);
        iWidth = _is.read(iWidth, 7, false);
        iHeight = _is.read(iHeight, 8, false);
        iFps = _is.read(iFps, 9, false);
        iVideoBitrate = _is.read(iVideoBitrate, 10, false);
        // The template is set up only at this point, just before tag 11 is read, so tags 0 to 10
        // are decoded without it.
        if (cache_tCrossRoomInfo == null) cache_tCrossRoomInfo = new GetCrossRoomInfoRsp();
        tCrossRoomInfo = (GetCrossRoomInfoRsp) _is.read(cache_tCrossRoomInfo, 11, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Fields are printed in tag order, ending with the nested struct, at the indent level
        // given by _level.
        _ds.display(iStatus, "iStatus");
        _ds.display(lRoomId, "lRoomId");
        _ds.display(sStreamCode, "sStreamCode");
        _ds.display(sToken, "sToken");
        _ds.display(sChannelName, "sChannelName");
        _ds.display(sStreamKey, "sStreamKey");
        _ds.display(sForwardUrl, "sForwardUrl");
        _ds.display(iWidth, "iWidth");
        _ds.display(iHeight, "iHeight");
        _ds.display(iFps, "iFps");
        _ds.display(iVideoBitrate, "iVideoBitrate");
        _ds.display(tCrossRoomInfo, "tCrossRoomInfo");
    }
}
