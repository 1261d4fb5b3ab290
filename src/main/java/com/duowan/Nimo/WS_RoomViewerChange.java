package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class WS_RoomViewerChange extends JceStruct {
    public long lRoomId = 0;
    public int iViewerNum = 0;

    public WS_RoomViewerChange() {
    }

    public long getLRoomId() {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public int getIViewerNum() {
        return iViewerNum;
    }

    public void setIViewerNum(int iViewerNum) {
        this.iViewerNum = iViewerNum;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        WS_RoomViewerChange other = (WS_RoomViewerChange) o;
        return JceUtil.equals(lRoomId, other.lRoomId)
                && JceUtil.equals(iViewerNum, other.iViewerNum);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lRoomId), JceUtil.hashCode(iViewerNum)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lRoomId, 0);
        _os.write(iViewerNum, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        lRoomId = _is.read(lRoomId, 0, false);
        iViewerNum = _is.read(iViewerNum, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lRoomId, "lRoomId");
        _ds.display(iViewerNum, "iViewerNum");
    }

    public String className() {
        return "Nimo.WS_RoomViewerChange";
    }

    public String fullClassName() {
        return "com.duowan.Nimo.WS_RoomViewerChange";
    }
}
