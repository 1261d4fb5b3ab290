package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class LocationSearchNearbyReq extends JceStruct {
    public UserId user = null;
    public int iLx = 0;
    public int iLy = 0;
    public String sKeyWord = "";
    public String sLang = "";

    public LocationSearchNearbyReq() {
    }

    public UserId getUser() {
        return user;
    }

    public void setUser(UserId user) {
        this.user = user;
    }

    public int getILx() {
        return iLx;
    }

    public void setILx(int iLx) {
        this.iLx = iLx;
    }

    public int getILy() {
        return iLy;
    }

    public void setILy(int iLy) {
        this.iLy = iLy;
    }

    public String getSKeyWord() {
        return sKeyWord;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LocationSearchNearbyReq other = (LocationSearchNearbyReq) o;
        return JceUtil.equals(user, other.user)
                && JceUtil.equals(iLx, other.iLx)
                && JceUtil.equals(iLy, other.iLy)
                && JceUtil.equals(sKeyWord, other.sKeyWord)
                && JceUtil.equals(sLang, other.sLang);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(user), JceUtil.hashCode(iLx), JceUtil.hashCode(iLy), JceUtil.hashCode(sKeyWord), JceUtil.hashCode(sLang)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (user != null) {
            _os.write(user, 0);
        }
        _os.write(iLx, 1);
        _os.write(iLy, 2);
        if (sKeyWord != null) {
            _os.write(sKeyWord, 3);
        }
        if (sLang != null) {
            _os.write(sLang, 4);
        }
    }

    static UserId cache_user;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_user == null) {
            cache_user = new UserId();
        }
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

    public String className() {
        return "Show.LocationSearchNearbyReq";
    }

    public String fullClassName() {
        return "com.duowan.Show.LocationSearchNearbyReq";
    }
}
