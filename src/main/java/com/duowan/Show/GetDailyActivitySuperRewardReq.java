/*
 * Same layout as GetDailyActivityInfoReq: a UserId at tag 0, omitted when null, and an anchor id
 * at tag 1, always written. The two requests therefore encode identically and differ only in Java
 * type.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class GetDailyActivitySuperRewardReq extends JceStruct {
    public UserId tId = null;
    public long lAnchorId = 0;

    public GetDailyActivitySuperRewardReq() {
    }

    public GetDailyActivitySuperRewardReq(UserId tId, long lAnchorId) {
        this.tId = tId;
        this.lAnchorId = lAnchorId;
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLAnchorId() {
        return lAnchorId;
    }

    public void setLAnchorId(long lAnchorId) {
        this.lAnchorId = lAnchorId;
    }

    /**
     * Prototype that tells the reader tag 0 holds a UserId; it is built on the first readFrom call
     * and shared.
     */
    static UserId cache_tId;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) _os.write(tId, 0);
        _os.write(lAnchorId, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) cache_tId = new UserId();
        tId = (UserId) _is.read(cache_tId, 0, false);
        // An optional read, so an absent tag 1 keeps lAnchorId at its current value, 0 on a fresh
        // object.
        lAnchorId = _is.read(lAnchorId, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lAnchorId, "lAnchorId");
    }
}
