/*
 * Nearby-search request as a JCE struct: writeTo encodes a nested UserId, two int coordinates, a
 * keyword and a language under tags 0 to 4, readFrom decodes the same tags in the same order, and
 * display appends each field by name to a StringBuilder. Peers match fields by tag number, so the
 * numbers must stay fixed.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class LocationSearchNearbyReq extends JceStruct {
    public UserId user = null;
    public int iLx = 0;
    public int iLy = 0;
    public String sKeyWord = "";
    public String sLang = "";

    public UserId getUser() {
        return user;
    }

    public void setUser(UserId user) {
        this.user = user;
    }

    public void setILx(int iLx) {
        this.iLx = iLx;
    }

    public void setILy(int iLy) {
        this.iLy = iLy;
    }

    public void setSKeyWord(String sKeyWord) {
        this.sKeyWord = sKeyWord;
    }

    public String getSLang() {
        return sLang;
    }

    public void setSLang(String sLang) {
        this.sLang = sLang;
    }

    /**
     * Lazily built UserId shared by every instance, handed to the stream so it knows which struct
     * type to decode at tag 0.
     */
    static UserId cache_user;

    @Override
    public void writeTo(JceOutputStream _os) {
        // Null reference fields are skipped, so their tags are simply absent; the two ints are
        // always written, zero included.
        if (user != null) _os.write(user, 0);
        _os.write(iLx, 1);
        _os.write(iLy, 2);
        if (sKeyWord != null) _os.write(sKeyWord, 3);
        if (sLang != null) _os.write(sLang, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_user == null) cache_user = new UserId();
        user = (UserId) _is.read(cache_user, 0, false);
        iLx = _is.read(iLx, 1, false);
        iLy = _is.read(iLy, 2, false);
        sKeyWord = _is.readString(3, false);
        sLang = _is.readString(4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(user, "user");
        _ds.display(iLx, "iLx");
        _ds.display(iLy, "iLy");
        _ds.display(sKeyWord, "sKeyWord");
        _ds.display(sLang, "sLang");
    }
}
