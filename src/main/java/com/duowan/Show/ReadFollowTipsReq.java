/*
 * Request struct pairing a UserId with a clear-type integer, written under JCE tags 0 and 1 and
 * read back the same way. The constructor sets both fields.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class ReadFollowTipsReq extends JceStruct {
    public UserId tId = null;
    public int iClearType = 0;

    public ReadFollowTipsReq() {
    }

    public ReadFollowTipsReq(UserId tId, int iClearType) {
        this.tId = tId;
        this.iClearType = iClearType;
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    /**
     * Lazily created prototype for decoding tag 0, shared by all instances of the class.
     */
    static UserId cache_tId;

    @Override
    public void writeTo(JceOutputStream _os) {
        // tId is omitted when null, while iClearType is always written, including its default of
        // 0.
        if (tId != null) _os.write(tId, 0);
        _os.write(iClearType, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) cache_tId = new UserId();
        tId = (UserId) _is.read(cache_tId, 0, false);
        iClearType = _is.read(iClearType, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(iClearType, "iClearType");
    }
}
