/*
 * Response holding three strings, sCountry, sRegion and sCity, at JCE tags 0, 1 and 2. writeTo and
 * readFrom pair each field with the same tag, and display prints them in that order.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class GetUserLocateInfoRsp extends JceStruct {
    public String sCountry = "";
    public String sRegion = "";
    public String sCity = "";

    public String getSCountry() {
        return sCountry;
    }

    public void setSCountry(String sCountry) {
        this.sCountry = sCountry;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null strings are skipped rather than written, so their tags are simply missing from the
        // encoded message.
        if (sCountry != null) _os.write(sCountry, 0);
        if (sRegion != null) _os.write(sRegion, 1);
        if (sCity != null) _os.write(sCity, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sCountry = _is.readString(0, false);
        sRegion = _is.readString(1, false);
        sCity = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sCountry, "sCountry");
        _ds.display(sRegion, "sRegion");
        _ds.display(sCity, "sCity");
    }
}
