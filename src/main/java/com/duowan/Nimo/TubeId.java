package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class TubeId extends JceStruct {
    public int iIdType = 0;
    public long lUserid = 0;
    public String sToken = "";
    public String sUA = "";
    public String sUDBVer = "";
    public String sLang = "";
    public String sCountry = "";

    public TubeId() {
    }

    public int getIIdType() {
        return iIdType;
    }

    public void setIIdType(int iIdType) {
        this.iIdType = iIdType;
    }

    public long getLUserid() {
        return lUserid;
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

    public String getSUA() {
        return sUA;
    }

    public void setSUA(String sUA) {
        this.sUA = sUA;
    }

    public String getSUDBVer() {
        return sUDBVer;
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
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TubeId other = (TubeId) o;
        return JceUtil.equals(iIdType, other.iIdType)
                && JceUtil.equals(lUserid, other.lUserid)
                && JceUtil.equals(sToken, other.sToken)
                && JceUtil.equals(sUA, other.sUA)
                && JceUtil.equals(sUDBVer, other.sUDBVer)
                && JceUtil.equals(sLang, other.sLang)
                && JceUtil.equals(sCountry, other.sCountry);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iIdType), JceUtil.hashCode(lUserid), JceUtil.hashCode(sToken), JceUtil.hashCode(sUA), JceUtil.hashCode(sUDBVer), JceUtil.hashCode(sLang), JceUtil.hashCode(sCountry)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iIdType, 0);
        _os.write(lUserid, 1);
        if (sToken != null) {
            _os.write(sToken, 2);
        }
        if (sUA != null) {
            _os.write(sUA, 3);
        }
        if (sUDBVer != null) {
            _os.write(sUDBVer, 4);
        }
        if (sLang != null) {
            _os.write(sLang, 5);
        }
        if (sCountry != null) {
            _os.write(sCountry, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iIdType = _is.read(iIdType, 0, false);
        lUserid = _is.read(lUserid, 1, false);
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

    public String className() {
        return "Nimo.TubeId";
    }

    public String fullClassName() {
        return "com.duowan.Nimo.TubeId";
    }
}
