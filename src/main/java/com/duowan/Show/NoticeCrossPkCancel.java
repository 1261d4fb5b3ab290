/*
 * Carries a single cross-room id under tag 0. writeTo always emits it because a long cannot be
 * null, and readFrom keeps the current id when the tag is absent.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class NoticeCrossPkCancel extends JceStruct {
    public long lCrossRoomId = 0;

    public long getLCrossRoomId() {
        return lCrossRoomId;
    }

    public void setLCrossRoomId(long lCrossRoomId) {
        this.lCrossRoomId = lCrossRoomId;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lCrossRoomId, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Tag 0 must match the writer's tag; if the stream holds the id under another tag, the
        // field keeps its current value.
        lCrossRoomId = _is.read(lCrossRoomId, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lCrossRoomId, "lCrossRoomId");
    }
}
