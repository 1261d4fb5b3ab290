/*
 * Holds two strings, biztoken at tag 0 and version at tag 1. Each is encoded only when non-null
 * and read back by the same tag.
 */
package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class Cookie extends JceStruct {
    public String biztoken = "";
    public String version = "";

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // An empty string is still written, as a STRING1 head and length 0; only null is skipped.
        if (biztoken != null) _os.write(biztoken, 0);
        if (version != null) _os.write(version, 1);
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
}
