/*
 * Request struct with a UserId tId and four numbers, anchorId, iLx, iLy and lcid, on JCE tags 0 to
 * 4, written and read in that tag order. Fields are set through the setters or directly. iLx and
 * iLy have setters but no getters, so they are read through the public fields.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class UserCardReq extends JceStruct {
    public UserId tId = null;
    public long anchorId = 0;
    public int iLx = 0;
    public int iLy = 0;
    public int lcid = 0;

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getAnchorId() {
        return anchorId;
    }

    public void setAnchorId(long anchorId) {
        this.anchorId = anchorId;
    }

    public void setILx(int iLx) {
        this.iLx = iLx;
    }

    public void setILy(int iLy) {
        this.iLy = iLy;
    }

    public int getLcid() {
        return lcid;
    }

    public void setLcid(int lcid) {
        this.lcid = lcid;
    }

    /**
     * Shared static sample of the tag-0 type, built on the first readFrom and reused after that.
     */
    static UserId cache_tId;

    @Override
    public void writeTo(JceOutputStream _os) {
        // Only tId is optional on output. A null tId drops tag 0, while tags 1 to 4 are always
        // written.
        if (tId != null) _os.write(tId, 0);
        _os.write(anchorId, 1);
        _os.write(iLx, 2);
        _os.write(iLy, 3);
        _os.write(lcid, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) cache_tId = new UserId();
        tId = (UserId) _is.read(cache_tId, 0, false);
        // Each numeric read passes the current value as the default, so a missing tag leaves that
        // field unchanged.
        anchorId = _is.read(anchorId, 1, false);
        iLx = _is.read(iLx, 2, false);
        iLy = _is.read(iLy, 3, false);
        lcid = _is.read(lcid, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(anchorId, "anchorId");
        _ds.display(iLx, "iLx");
        _ds.display(iLy, "iLy");
        _ds.display(lcid, "lcid");
    }
}
