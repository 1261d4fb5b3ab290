package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class CrossRoomInfo extends JceStruct {
    public long lCrossRoomId = 0;

    public CrossRoomInfo() {
    }

    public long getLCrossRoomId() {
        return lCrossRoomId;
    }

    public void setLCrossRoomId(long lCrossRoomId) {
        this.lCrossRoomId = lCrossRoomId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CrossRoomInfo other = (CrossRoomInfo) o;
        return JceUtil.equals(lCrossRoomId, other.lCrossRoomId);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lCrossRoomId)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lCrossRoomId, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        lCrossRoomId = _is.read(lCrossRoomId, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lCrossRoomId, "lCrossRoomId");
    }

    public String className() {
        return "Show.CrossRoomInfo";
    }

    public String fullClassName() {
        return "com.duowan.Show.CrossRoomInfo";
    }
}
