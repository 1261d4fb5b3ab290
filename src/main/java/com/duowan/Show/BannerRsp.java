/*
 * Describes one banner with an id, a type, a room id, an anchor id and two strings for article and
 * image, mapped to JCE tags 0 to 5. The four numbers are always written and the strings only when
 * not null. readFrom reads the numbers with their current values as fallback but reads the strings
 * without one. display lists all six in tag order.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class BannerRsp extends JceStruct {
    public int iId = 0;
    public int iType = 0;
    public long lRoomId = 0;
    public long lAnchorId = 0;
    public String sArticle = "";
    public String sImage = "";

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public long getLRoomId() {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public long getLAnchorId() {
        return lAnchorId;
    }

    public void setLAnchorId(long lAnchorId) {
        this.lAnchorId = lAnchorId;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iId, 0);
        _os.write(iType, 1);
        _os.write(lRoomId, 2);
        _os.write(lAnchorId, 3);
        // A null article or image leaves tag 4 or tag 5 absent rather than writing an empty
        // string.
        if (sArticle != null) _os.write(sArticle, 4);
        if (sImage != null) _os.write(sImage, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iId = _is.read(iId, 0, false);
        iType = _is.read(iType, 1, false);
        lRoomId = _is.read(lRoomId, 2, false);
        lAnchorId = _is.read(lAnchorId, 3, false);
        sArticle = _is.readString(4, false);
        sImage = _is.readString(5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iId, "iId");
        _ds.display(iType, "iType");
        _ds.display(lRoomId, "lRoomId");
        _ds.display(lAnchorId, "lAnchorId");
        _ds.display(sArticle, "sArticle");
        _ds.display(sImage, "sImage");
    }
}
