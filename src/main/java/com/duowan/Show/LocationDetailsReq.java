package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class LocationDetailsReq extends JceStruct {
    public UserId tId = null;
    public String sPlaceId = "";

    public LocationDetailsReq() {
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSPlaceId() {
        return sPlaceId;
    }

    public void setSPlaceId(String sPlaceId) {
        this.sPlaceId = sPlaceId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LocationDetailsReq other = (LocationDetailsReq) o;
        return JceUtil.equals(tId, other.tId)
                && JceUtil.equals(sPlaceId, other.sPlaceId);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(sPlaceId)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) {
            _os.write(tId, 0);
        }
        if (sPlaceId != null) {
            _os.write(sPlaceId, 1);
        }
    }

    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        sPlaceId = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sPlaceId, "sPlaceId");
    }

    public String className() {
        return "Show.LocationDetailsReq";
    }

    public String fullClassName() {
        return "com.duowan.Show.LocationDetailsReq";
    }
}
