/*
 * Carries a cancel notice for a cross-room link: two room ids and a reason code under tags 0, 1
 * and 2. All three fields are primitives, so writeTo always emits every tag, and readFrom keeps a
 * field's current value when its tag is absent.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class NoticeCrossCancel extends JceStruct {
    public long lRoomId = 0;
    public long lCrossRoomId = 0;
    public int iReason = 0;

    public long getLRoomId() {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public long getLCrossRoomId() {
        return lCrossRoomId;
    }

    public void setLCrossRoomId(long lCrossRoomId) {
        this.lCrossRoomId = lCrossRoomId;
    }

    public int getIReason() {
        return iReason;
    }

    public void setIReason(int iReason) {
        this.iReason = iReason;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lRoomId, 0);
        _os.write(lCrossRoomId, 1);
        _os.write(iReason, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current value is passed as the default, so decoding into a reused object leaves old
        // values wherever the stream omits a tag.
        lRoomId = _is.read(lRoomId, 0, false);
        lCrossRoomId = _is.read(lCrossRoomId, 1, false);
        iReason = _is.read(iReason, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lRoomId, "lRoomId");
        _ds.display(lCrossRoomId, "lCrossRoomId");
        _ds.display(iReason, "iReason");
    }
}
