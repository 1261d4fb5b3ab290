/*
 * Request struct with a UserId tId, a long lMomId and an int iType on JCE tags 0, 1 and 2. writeTo
 * and readFrom must give each field the same tag, and display lists the fields in tag order. Only
 * tId can be missing from the output, because it is skipped when null.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class ShareMomentReq extends JceStruct {
    public UserId tId = null;
    public long lMomId = 0;
    public int iType = 0;

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLMomId() {
        return lMomId;
    }

    public void setLMomId(long lMomId) {
        this.lMomId = lMomId;
    }

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    /**
     * This field is static and created on the first readFrom. After that, one UserId is shared by
     * every ShareMomentReq and passed to the tag-0 read as an instance of the expected type.
     */
    static UserId cache_tId;

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tId writes no tag 0 at all. The two primitive fields are written on every call,
        // even when they are 0.
        if (tId != null) _os.write(tId, 0);
        _os.write(lMomId, 1);
        _os.write(iType, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) cache_tId = new UserId();
        tId = (UserId) _is.read(cache_tId, 0, false);
        lMomId = _is.read(lMomId, 1, false);
        iType = _is.read(iType, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lMomId, "lMomId");
        _ds.display(iType, "iType");
    }
}
