/*
 * Carries an event code under tag 1 and a string payload under tag 2 for the cross-room id in tag
 * 0. The payload is written only when non-null. Decoding reads tags 0, 1 and 2 in order without
 * requiring any of them.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class NoticeCrossPkEvent extends JceStruct {
    public long lCrossRoomId = 0;
    public int iEvent = 0;
    public String sJson = "";

    public long getLCrossRoomId() {
        return lCrossRoomId;
    }

    public void setLCrossRoomId(long lCrossRoomId) {
        this.lCrossRoomId = lCrossRoomId;
    }

    public String getSJson() {
        return sJson;
    }

    public void setSJson(String sJson) {
        this.sJson = sJson;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lCrossRoomId, 0);
        _os.write(iEvent, 1);
        if (sJson != null) _os.write(sJson, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        lCrossRoomId = _is.read(lCrossRoomId, 0, false);
        iEvent = _is.read(iEvent, 1, false);
        // An absent tag 2 does not fall back to the current sJson, since readString takes no
        // default value.
        sJson = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lCrossRoomId, "lCrossRoomId");
        _ds.display(iEvent, "iEvent");
        _ds.display(sJson, "sJson");
    }
}
