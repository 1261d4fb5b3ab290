package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class Cookie extends JceStruct {
    public String biztoken = "";
    public String version = "";

    public Cookie() {
    }

    public String getBiztoken() {
        return biztoken;
    }

    public void setBiztoken(String biztoken) {
        this.biztoken = biztoken;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Cookie other = (Cookie) o;
        return JceUtil.equals(biztoken, other.biztoken)
                && JceUtil.equals(version, other.version);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(biztoken), JceUtil.hashCode(version)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (biztoken != null) {
            _os.write(biztoken, 0);
        }
        if (version != null) {
            _os.write(version, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        biztoken = _is.readString(0, false);
        version = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(biztoken, "biztoken");
        _ds.display(version, "version");
    }

    public String className() {
        return "wup.Cookie";
    }

    public String fullClassName() {
        return "com.duowan.wup.Cookie";
    }
}
