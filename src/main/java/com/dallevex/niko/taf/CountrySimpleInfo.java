package com.dallevex.niko.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class CountrySimpleInfo extends JceStruct {
    public String sCountryCode = "";
    public String sCountryName = "";

    public CountrySimpleInfo() {
    }

    public String getSCountryCode() {
        return sCountryCode;
    }

    public void setSCountryCode(String sCountryCode) {
        this.sCountryCode = sCountryCode;
    }

    public String getSCountryName() {
        return sCountryName;
    }

    public void setSCountryName(String sCountryName) {
        this.sCountryName = sCountryName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CountrySimpleInfo other = (CountrySimpleInfo) o;
        return JceUtil.equals(sCountryCode, other.sCountryCode)
                && JceUtil.equals(sCountryName, other.sCountryName);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sCountryCode), JceUtil.hashCode(sCountryName)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sCountryCode != null) {
            _os.write(sCountryCode, 0);
        }
        if (sCountryName != null) {
            _os.write(sCountryName, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sCountryCode = _is.readString(0, false);
        sCountryName = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sCountryCode, "sCountryCode");
        _ds.display(sCountryName, "sCountryName");
    }

    public String className() {
        return "taf.CountrySimpleInfo";
    }

    public String fullClassName() {
        return "com.dallevex.niko.taf.CountrySimpleInfo";
    }
}
