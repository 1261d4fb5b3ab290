/*
 * A JCE struct identifying a user: numeric uid, guid, token and token type, user agent, sUDBVer,
 * language, country and registration origin, as tags 0 to 8. The strings start empty, not null.
 * writeTo always writes the long and the two ints, and writes each string only when it is
 * non-null.
 */
package com.duowan.HUYA;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public class UserId extends JceStruct {
    public long lUid = 0;
    public String sGuid = "";
    public String sToken = "";
    public String sUA = "";
    public int iTokenType = 0;
    public String sUDBVer = "";
    public String sLang = "";
    public String sCountry = "";
    public int iRegOrigin = 0;

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSGuid() {
        return sGuid;
    }

    public void setSGuid(String sGuid) {
        this.sGuid = sGuid;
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

    public void setITokenType(int iTokenType) {
        this.iTokenType = iTokenType;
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

    public void setIRegOrigin(int iRegOrigin) {
        this.iRegOrigin = iRegOrigin;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags are written in ascending order, 0 to 8, the same order readFrom uses. A new field
        // needs a new tag number at both ends, because the tag number, not the position,
        // identifies a field.
        _os.write(lUid, 0);
        if (sGuid != null) _os.write(sGuid, 1);
        if (sToken != null) _os.write(sToken, 2);
        if (sUA != null) _os.write(sUA, 3);
        _os.write(iTokenType, 4);
        if (sUDBVer != null) _os.write(sUDBVer, 5);
        if (sLang != null) _os.write(sLang, 6);
        if (sCountry != null) _os.write(sCountry, 7);
        _os.write(iRegOrigin, 8);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Every tag is read as optional. For the long and the ints, the current value is passed in
        // as the default that is kept when the tag is absent.
        lUid = _is.read(lUid, 0, false);
        // Each string field is replaced by whatever readString returns for its tag. It is not
        // merged with the old value.
        sGuid = _is.readString(1, false);
        sToken = _is.readString(2, false);
        sUA = _is.readString(3, false);
        iTokenType = _is.read(iTokenType, 4, false);
        sUDBVer = _is.readString(5, false);
        sLang = _is.readString(6, false);
        sCountry = _is.readString(7, false);
        iRegOrigin = _is.read(iRegOrigin, 8, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints every field with its name, in tag order.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(sGuid, "sGuid");
        _ds.display(sToken, "sToken");
        _ds.display(sUA, "sUA");
        _ds.display(iTokenType, "iTokenType");
        _ds.display(sUDBVer, "sUDBVer");
        _ds.display(sLang, "sLang");
        _ds.display(sCountry, "sCountry");
        _ds.display(iRegOrigin, "iRegOrigin");
    }
}
