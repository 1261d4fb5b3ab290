package com.duowan.monitor.jce;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class UserId extends JceStruct {
    public long lUid = 0;
    public String sGuid = "";
    public String sToken = "";
    public String sHuYaUA = "";

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSGuid() {
        return sGuid;
    }

    public void setSGuid(String sGuid) {
        this.sGuid = sGuid;
    }

    public String getSToken() {
        return sToken;
    }

    public void setSToken(String sToken) {
        this.sToken = sToken;
    }

    public void setSHuYaUA(String sHuYaUA) {
        this.sHuYaUA = sHuYaUA;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lUid, 0);
        if (sGuid != null) _os.write(sGuid, 1);
        if (sToken != null) _os.write(sToken, 2);
        if (sHuYaUA != null) _os.write(sHuYaUA, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        lUid = _is.read(lUid, 0, false);
        sGuid = _is.readString(1, false);
        sToken = _is.readString(2, false);
        sHuYaUA = _is.readString(3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(sGuid, "sGuid");
        _ds.display(sToken, "sToken");
        _ds.display(sHuYaUA, "sHuYaUA");
    }
}
