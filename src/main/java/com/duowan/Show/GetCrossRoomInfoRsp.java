package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class GetCrossRoomInfoRsp extends JceStruct {
    public long lCrossRoomId = 0;
    public String sCrossBackgroundUrl = "";
    public String sPkBackgroundUrl = "";

    public GetCrossRoomInfoRsp() {
    }

    public long getLCrossRoomId() {
        return lCrossRoomId;
    }

    public void setLCrossRoomId(long lCrossRoomId) {
        this.lCrossRoomId = lCrossRoomId;
    }

    public String getSCrossBackgroundUrl() {
        return sCrossBackgroundUrl;
    }

    public void setSCrossBackgroundUrl(String sCrossBackgroundUrl) {
        this.sCrossBackgroundUrl = sCrossBackgroundUrl;
    }

    public String getSPkBackgroundUrl() {
        return sPkBackgroundUrl;
    }

    public void setSPkBackgroundUrl(String sPkBackgroundUrl) {
        this.sPkBackgroundUrl = sPkBackgroundUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetCrossRoomInfoRsp other = (GetCrossRoomInfoRsp) o;
        return JceUtil.equals(lCrossRoomId, other.lCrossRoomId)
                && JceUtil.equals(sCrossBackgroundUrl, other.sCrossBackgroundUrl)
                && JceUtil.equals(sPkBackgroundUrl, other.sPkBackgroundUrl);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lCrossRoomId), JceUtil.hashCode(sCrossBackgroundUrl), JceUtil.hashCode(sPkBackgroundUrl)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lCrossRoomId, 0);
        if (sCrossBackgroundUrl != null) {
            _os.write(sCrossBackgroundUrl, 1);
        }
        if (sPkBackgroundUrl != null) {
            _os.write(sPkBackgroundUrl, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        lCrossRoomId = _is.read(lCrossRoomId, 0, false);
        sCrossBackgroundUrl = _is.readString(1, false);
        sPkBackgroundUrl = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lCrossRoomId, "lCrossRoomId");
        _ds.display(sCrossBackgroundUrl, "sCrossBackgroundUrl");
        _ds.display(sPkBackgroundUrl, "sPkBackgroundUrl");
    }

    public String className() {
        return "Show.GetCrossRoomInfoRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.GetCrossRoomInfoRsp";
    }
}
