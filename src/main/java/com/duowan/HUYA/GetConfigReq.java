/*
 * A JCE request holding a UserId, an app source string and a refresh int, written and read as tags
 * 0, 1 and 2. writeTo skips the object fields that are null. readFrom reads every tag as optional.
 * display prints each field by name.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class GetConfigReq extends JceStruct {
    public UserId tId = null;
    public String sAppSrc = "";
    public int iRefresh = 0;

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSAppSrc() {
        return sAppSrc;
    }

    public void setSAppSrc(String sAppSrc) {
        this.sAppSrc = sAppSrc;
    }

    public int getIRefresh() {
        return iRefresh;
    }

    public void setIRefresh(int iRefresh) {
        this.iRefresh = iRefresh;
    }

    /**
     * A sample instance, created on the first read and shared by all instances, tells the stream
     * which struct type to decode for tag 0. The decoded value is assigned to tId.
     */
    static UserId cache_tId;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) _os.write(tId, 0);
        if (sAppSrc != null) _os.write(sAppSrc, 1);
        _os.write(iRefresh, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) cache_tId = new UserId();
        tId = (UserId) _is.read(cache_tId, 0, false);
        sAppSrc = _is.readString(1, false);
        // The current iRefresh is passed in as the default, which the read returns when tag 2 is
        // absent.
        iRefresh = _is.read(iRefresh, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sAppSrc, "sAppSrc");
        _ds.display(iRefresh, "iRefresh");
    }
}
