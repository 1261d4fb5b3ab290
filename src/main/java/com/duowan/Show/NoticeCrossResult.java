/*
 * Carries the outcome of a cross-room request: a success flag, a reason code, a token, a channel
 * name and a room id, under tags 0 to 4. The flag and the numbers are always written, and the two
 * strings only when non-null. readFrom decodes the same tags without requiring any, so a missing
 * flag leaves isOk at its current value, which is false on a new object.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class NoticeCrossResult extends JceStruct {
    public boolean isOk = false;
    public int iReason = 0;
    public String sToken = "";
    public String sChannelName = "";
    public long lBlueRoomId = 0;

    public boolean getIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public int getIReason() {
        return iReason;
    }

    public void setIReason(int iReason) {
        this.iReason = iReason;
    }

    public String getSToken() {
        return sToken;
    }

    public void setSToken(String sToken) {
        this.sToken = sToken;
    }

    public String getSChannelName() {
        return sChannelName;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(isOk, 0);
        _os.write(iReason, 1);
        if (sToken != null) _os.write(sToken, 2);
        if (sChannelName != null) _os.write(sChannelName, 3);
        _os.write(lBlueRoomId, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        isOk = _is.read(isOk, 0, false);
        iReason = _is.read(iReason, 1, false);
        // Token and channel name use readString without a default, unlike the flag and the numeric
        // fields above and below.
        sToken = _is.readString(2, false);
        sChannelName = _is.readString(3, false);
        lBlueRoomId = _is.read(lBlueRoomId, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(isOk, "isOk");
        _ds.display(iReason, "iReason");
        _ds.display(sToken, "sToken");
        _ds.display(sChannelName, "sChannelName");
        _ds.display(lBlueRoomId, "lBlueRoomId");
    }
}
