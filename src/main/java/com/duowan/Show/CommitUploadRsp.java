package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class CommitUploadRsp extends JceStruct {
    public int iCode = 0;
    public String sUrl = "";

    public CommitUploadRsp() {
    }

    public int getICode() {
        return iCode;
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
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
        CommitUploadRsp other = (CommitUploadRsp) o;
        return JceUtil.equals(iCode, other.iCode)
                && JceUtil.equals(sUrl, other.sUrl);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iCode), JceUtil.hashCode(sUrl)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iCode, 0);
        if (sUrl != null) {
            _os.write(sUrl, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iCode = _is.read(iCode, 0, false);
        sUrl = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iCode, "iCode");
        _ds.display(sUrl, "sUrl");
    }

    public String className() {
        return "Show.CommitUploadRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.CommitUploadRsp";
    }
}
