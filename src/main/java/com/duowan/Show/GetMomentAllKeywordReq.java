/*
 * Request with a UserId at tag 0, a page number at tag 1, and country and language strings at tags
 * 2 and 3. The UserId and the strings are written only when non-null, while the page number always
 * is. readFrom reads the same tags in order, using a shared prototype for the UserId.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class GetMomentAllKeywordReq extends JceStruct {
    public UserId tId = null;
    public int iPageNum = 0;
    public String sCountry = "";
    public String sLang = "";

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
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

    /**
     * Created on the first readFrom call and reused by every instance afterwards.
     */
    static UserId cache_tId;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) _os.write(tId, 0);
        _os.write(iPageNum, 1);
        if (sCountry != null) _os.write(sCountry, 2);
        if (sLang != null) _os.write(sLang, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) cache_tId = new UserId();
        tId = (UserId) _is.read(cache_tId, 0, false);
        // A missing tag keeps iPageNum at its current value, 0 on a new object, rather than
        // failing.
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
}
