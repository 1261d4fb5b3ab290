package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class GetMomentAllKeywordReq extends JceStruct {
    public UserId tId = null;
    public int iPageNum = 0;
    public String sCountry = "";
    public String sLang = "";

    public GetMomentAllKeywordReq() {
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIPageNum() {
        return iPageNum;
    }

    public void setIPageNum(int iPageNum) {
        this.iPageNum = iPageNum;
    }

    public String getSCountry() {
        return sCountry;
    }

    public void setSCountry(String sCountry) {
        this.sCountry = sCountry;
    }

    public String getSLang() {
        return sLang;
    }

    public void setSLang(String sLang) {
        this.sLang = sLang;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetMomentAllKeywordReq other = (GetMomentAllKeywordReq) o;
        return JceUtil.equals(tId, other.tId)
                && JceUtil.equals(iPageNum, other.iPageNum)
                && JceUtil.equals(sCountry, other.sCountry)
                && JceUtil.equals(sLang, other.sLang);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(iPageNum), JceUtil.hashCode(sCountry), JceUtil.hashCode(sLang)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) {
            _os.write(tId, 0);
        }
        _os.write(iPageNum, 1);
        if (sCountry != null) {
            _os.write(sCountry, 2);
        }
        if (sLang != null) {
            _os.write(sLang, 3);
        }
    }

    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        iPageNum = _is.read(iPageNum, 1, false);
        sCountry = _is.readString(2, false);
        sLang = _is.readString(3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(iPageNum, "iPageNum");
        _ds.display(sCountry, "sCountry");
        _ds.display(sLang, "sLang");
    }

    public String className() {
        return "Show.GetMomentAllKeywordReq";
    }

    public String fullClassName() {
        return "com.duowan.Show.GetMomentAllKeywordReq";
    }
}
