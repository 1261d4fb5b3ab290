/*
 * Reports a room's viewer count: the long room id as JCE tag 0 and the int viewer number as tag 1.
 * Both are primitives, so they are always written, and readFrom keeps the current value of any tag
 * the input lacks.
 */
package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class WS_RoomViewerChange extends JceStruct {
    public long lRoomId = 0;
    public int iViewerNum = 0;

    public long getLRoomId() {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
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
}
