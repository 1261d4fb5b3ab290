/*
 * Groups an id type, a user id, a token and four client strings (UA, udb version, language and
 * country), carried as JCE tags 0 to 6. Callers fill it through the setters. writeTo then always
 * emits the two numbers and emits each string only when it is not null. readFrom restores all
 * seven by the same tags.
 */
package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public class TubeId extends JceStruct {
    public int iIdType = 0;
    public long lUserid = 0;
    public String sToken = "";
    public String sUA = "";
    public String sUDBVer = "";
    public String sLang = "";
    public String sCountry = "";

    public void setIIdType(int iIdType) {
        this.iIdType = iIdType;
    }

    public void setLUserid(long lUserid) {
        this.lUserid = lUserid;
    }

    public String getSToken() {
        return sToken;
    }

    public void setSToken(String sToken) {
        this.sToken = sToken;
    }

    public void setSUA(String sUA) {
        this.sUA = sUA;
    }

    public void setSUDBVer(String sUDBVer) {
        this.sUDBVer = sUDBVer;
    }

    public String getSLang() {
        return sLang;
    }

    public void setSLang(String sLang) {
        this.sLang = sLang;
    }

    public String getSCountry() {
        return sCountry;
    }

    public void setSCountry(String sCountry) {
        this.sCountry = sCountry;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iIdType, 0);
        _os.write(lUserid, 1);
        // A string set to null through a setter is skipped here, so the peer sees that tag as
        // absent instead of an empty string.
        if (sToken != null) _os.write(sToken, 2);
        if (sUA != null) _os.write(sUA, 3);
        if (sUDBVer != null) _os.write(sUDBVer, 4);
        if (sLang != null) _os.write(sLang, 5);
        if (sCountry != null) _os.write(sCountry, 6);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iIdType = _is.read(iIdType, 0, false);
        lUserid = _is.read(lUserid, 1, false);
        // String reads get no current value as a fallback, so the "" initialisers above do not
        // decide what a missing tag yields.
        sToken = _is.readString(2, false);
        sUA = _is.readString(3, false);
        sUDBVer = _is.readString(4, false);
        sLang = _is.readString(5, false);
        sCountry = _is.readString(6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iIdType, "iIdType");
        _ds.display(lUserid, "lUserid");
        _ds.display(sToken, "sToken");
        _ds.display(sUA, "sUA");
        _ds.display(sUDBVer, "sUDBVer");
        _ds.display(sLang, "sLang");
        _ds.display(sCountry, "sCountry");
    }
}
