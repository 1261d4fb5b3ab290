/*
 * Request struct holding a UserId and a country code string, serialized under JCE tags 0 and 1.
 * The two-argument constructor fills both fields, and readFrom reverses writeTo tag for tag.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class QueryTopNrReq extends JceStruct {
    public UserId tId = null;
    public String sCountryCode = "";

    public QueryTopNrReq() {
    }

    public QueryTopNrReq(UserId tId, String sCountryCode) {
        this.tId = tId;
        this.sCountryCode = sCountryCode;
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSCountryCode() {
        return sCountryCode;
    }

    public void setSCountryCode(String sCountryCode) {
        this.sCountryCode = sCountryCode;
    }

    /**
     * Prototype UserId passed to the stream when decoding tag 0, built on the first readFrom and
     * shared by all instances.
     */
    static UserId cache_tId;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) _os.write(tId, 0);
        // A null country code is left out of the stream; since the field starts as "", this only
        // happens after an explicit null assignment.
        if (sCountryCode != null) _os.write(sCountryCode, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) cache_tId = new UserId();
        tId = (UserId) _is.read(cache_tId, 0, false);
        sCountryCode = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sCountryCode, "sCountryCode");
    }
}
