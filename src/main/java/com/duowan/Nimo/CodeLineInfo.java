package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class CodeLineInfo extends JceStruct {
    public int iCdnType = 0;
    public String sFlvUrl = "";

    public CodeLineInfo() {
    }

    public int getICdnType() {
        return iCdnType;
    }

    public void setICdnType(int iCdnType) {
        this.iCdnType = iCdnType;
    }

    public String getSFlvUrl() {
        return sFlvUrl;
    }

    public void setSFlvUrl(String sFlvUrl) {
        this.sFlvUrl = sFlvUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CodeLineInfo other = (CodeLineInfo) o;
        return JceUtil.equals(iCdnType, other.iCdnType)
                && JceUtil.equals(sFlvUrl, other.sFlvUrl);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iCdnType), JceUtil.hashCode(sFlvUrl)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iCdnType, 0);
        if (sFlvUrl != null) {
            _os.write(sFlvUrl, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iCdnType = _is.read(iCdnType, 0, false);
        sFlvUrl = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iCdnType, "iCdnType");
        _ds.display(sFlvUrl, "sFlvUrl");
    }

    public String className() {
        return "Nimo.CodeLineInfo";
    }

    public String fullClassName() {
        return "com.duowan.Nimo.CodeLineInfo";
    }
}
