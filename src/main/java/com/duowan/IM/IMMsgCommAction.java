package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class IMMsgCommAction extends JceStruct {
    public String sName = "";
    public String sUrl = "";

    public IMMsgCommAction() {
    }

    public String getSName() {
        return sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public String getSUrl() {
        return sUrl;
    }

    public void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        IMMsgCommAction other = (IMMsgCommAction) o;
        return JceUtil.equals(sName, other.sName)
                && JceUtil.equals(sUrl, other.sUrl);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sName), JceUtil.hashCode(sUrl)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sName != null) {
            _os.write(sName, 0);
        }
        if (sUrl != null) {
            _os.write(sUrl, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sName = _is.readString(0, false);
        sUrl = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sName, "sName");
        _ds.display(sUrl, "sUrl");
    }

    public String className() {
        return "IM.IMMsgCommAction";
    }

    public String fullClassName() {
        return "com.duowan.IM.IMMsgCommAction";
    }
}
