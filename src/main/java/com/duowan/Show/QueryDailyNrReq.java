package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class QueryDailyNrReq extends JceStruct {
    public UserId tId = null;
    public int iSortRule = 0;
    public String sFetchAnchorId = "";
    public long lDistanceTime = 0;

    public QueryDailyNrReq() {
    }

    public QueryDailyNrReq(UserId tId, int iSortRule, String sFetchAnchorId, long lDistanceTime) {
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

    public int getISortRule() {
        return iSortRule;
    }

    public void setISortRule(int iSortRule) {
        this.iSortRule = iSortRule;
    }

    public String getSFetchAnchorId() {
        return sFetchAnchorId;
    }

    public void setSFetchAnchorId(String sFetchAnchorId) {
        this.sFetchAnchorId = sFetchAnchorId;
    }

    public long getLDistanceTime() {
        return lDistanceTime;
    }

    public void setLDistanceTime(long lDistanceTime) {
        this.lDistanceTime = lDistanceTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        QueryDailyNrReq other = (QueryDailyNrReq) o;
        return JceUtil.equals(tId, other.tId)
                && JceUtil.equals(iSortRule, other.iSortRule)
                && JceUtil.equals(sFetchAnchorId, other.sFetchAnchorId)
                && JceUtil.equals(lDistanceTime, other.lDistanceTime);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(iSortRule), JceUtil.hashCode(sFetchAnchorId), JceUtil.hashCode(lDistanceTime)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) {
            _os.write(tId, 0);
        }
        _os.write(iSortRule, 1);
        if (sFetchAnchorId != null) {
            _os.write(sFetchAnchorId, 2);
        }
        _os.write(lDistanceTime, 3);
    }

    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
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

    public String className() {
        return "Show.QueryDailyNrReq";
    }

    public String fullClassName() {
        return "com.duowan.Show.QueryDailyNrReq";
    }
}
