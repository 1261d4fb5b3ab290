package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class IMMsgCommType extends JceStruct {
    public String sTitle = "";
    public String sBody = "";
    public String sUrl = "";

    public IMMsgCommType() {
    }

    public String getSTitle() {
        return sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getSBody() {
        return sBody;
    }

    public void setSBody(String sBody) {
        this.sBody = sBody;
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
        IMMsgCommType other = (IMMsgCommType) o;
        return JceUtil.equals(sTitle, other.sTitle)
                && JceUtil.equals(sBody, other.sBody)
                && JceUtil.equals(sUrl, other.sUrl);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sTitle), JceUtil.hashCode(sBody), JceUtil.hashCode(sUrl)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sTitle != null) {
            _os.write(sTitle, 0);
        }
        if (sBody != null) {
            _os.write(sBody, 1);
        }
        if (sUrl != null) {
            _os.write(sUrl, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sTitle = _is.readString(0, false);
        sBody = _is.readString(1, false);
        sUrl = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sTitle, "sTitle");
        _ds.display(sBody, "sBody");
        _ds.display(sUrl, "sUrl");
    }

    public String className() {
        return "IM.IMMsgCommType";
    }

    public String fullClassName() {
        return "com.duowan.IM.IMMsgCommType";
    }
}
