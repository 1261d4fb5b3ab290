/*
 * Request struct with a UserId, a sort-rule integer, an anchor id string and a long distance time,
 * encoded under JCE tags 0 to 3 in declaration order. The four-argument constructor sets all
 * fields. readFrom decodes the same tags writeTo emits, using a shared prototype for the UserId.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class QueryWeeklyNrReq extends JceStruct {
    public UserId tId = null;
    public int iSortRule = 0;
    public String sFetchAnchorId = "";
    public long lDistanceTime = 0;

    public QueryWeeklyNrReq() {
    }

    public QueryWeeklyNrReq(UserId tId, int iSortRule, String sFetchAnchorId, long lDistanceTime) {
        this.tId = tId;
        this.iSortRule = iSortRule;
        this.sFetchAnchorId = sFetchAnchorId;
        this.lDistanceTime = lDistanceTime;
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    /**
     * Prototype for decoding tag 0, created lazily in readFrom and reused across instances.
     */
    static UserId cache_tId;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) _os.write(tId, 0);
        _os.write(iSortRule, 1);
        // Only the two reference fields, tId and sFetchAnchorId, are skipped when null; the int at
        // tag 1 and the long at tag 3 are always written.
        if (sFetchAnchorId != null) _os.write(sFetchAnchorId, 2);
        _os.write(lDistanceTime, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) cache_tId = new UserId();
        tId = (UserId) _is.read(cache_tId, 0, false);
        iSortRule = _is.read(iSortRule, 1, false);
        sFetchAnchorId = _is.readString(2, false);
        lDistanceTime = _is.read(lDistanceTime, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(iSortRule, "iSortRule");
        _ds.display(sFetchAnchorId, "sFetchAnchorId");
        _ds.display(lDistanceTime, "lDistanceTime");
    }
}
