/*
 * Request struct with a UserId, a LocationPos, an int filter and a page index, serialized in that
 * order under tags 0 to 3. The four-argument constructor fills every field at once, while the
 * no-argument form leaves nulls and zeros for readFrom or direct assignment to fill.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class GetNearbyUserReq extends JceStruct {
    public UserId tId = null;
    public LocationPos tPos = null;
    public int iFilter = 0;
    public int iPageIndex = 0;

    public GetNearbyUserReq() {
    }

    public GetNearbyUserReq(UserId tId, LocationPos tPos, int iFilter, int iPageIndex) {
        this.tId = tId;
        this.tPos = tPos;
        this.iFilter = iFilter;
        this.iPageIndex = iPageIndex;
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    static UserId cache_tId;
    static LocationPos cache_tPos;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) _os.write(tId, 0);
        // Both object fields are skipped when null, but the two ints are always written, even at
        // 0.
        if (tPos != null) _os.write(tPos, 1);
        _os.write(iFilter, 2);
        _os.write(iPageIndex, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) cache_tId = new UserId();
        tId = (UserId) _is.read(cache_tId, 0, false);
        if (cache_tPos == null) cache_tPos = new LocationPos();
        tPos = (LocationPos) _is.read(cache_tPos, 1, false);
        // The current field value is passed as the fallback, so an absent tag leaves iFilter and
        // iPageIndex unchanged.
        iFilter = _is.read(iFilter, 2, false);
        iPageIndex = _is.read(iPageIndex, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(tPos, "tPos");
        _ds.display(iFilter, "iFilter");
        _ds.display(iPageIndex, "iPageIndex");
    }
}
