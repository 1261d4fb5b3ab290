/*
 * Request combining a UserId, a long lUid, an int iType and a string sContent at JCE tags 0 to 3.
 * The two numbers are always written, while the UserId and the string are written only when
 * non-null. readFrom restores all four as optional fields, using a shared UserId template for tag
 * 0.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class IMMsgCenterReportReq extends JceStruct {
    public UserId tId = null;
    public long lUid = 0;
    public int iType = 0;
    public String sContent = "";

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public String getSContent() {
        return sContent;
    }

    public void setSContent(String sContent) {
        this.sContent = sContent;
    }

    /**
     * Created lazily on the first readFrom and reused by every instance afterwards.
     */
    static UserId cache_tId;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) _os.write(tId, 0);
        _os.write(lUid, 1);
        _os.write(iType, 2);
        if (sContent != null) _os.write(sContent, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) cache_tId = new UserId();
        tId = (UserId) _is.read(cache_tId, 0, false);
        // Primitive reads pass the current value as the fallback for an absent tag, so a fresh
        // instance keeps 0.
        lUid = _is.read(lUid, 1, false);
        iType = _is.read(iType, 2, false);
        sContent = _is.readString(3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lUid, "lUid");
        _ds.display(iType, "iType");
        _ds.display(sContent, "sContent");
    }
}
