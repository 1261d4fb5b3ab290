/*
 * Response with four fields: an int code at tag 0, token and channel-name strings at tags 1 and 2,
 * and a long room id at tag 3. The two strings are skipped on write when null; the two numbers are
 * always written. readFrom walks the same tags in ascending order.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class CrossInvitaResultRsp extends JceStruct {
    public int iRet = 0;
    public String sToken = "";
    public String sChannelName = "";
    public long lRedRoomId = 0;

    public int getIRet() {
        return iRet;
    }

    public void setIRet(int iRet) {
        this.iRet = iRet;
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
        _os.write(iRet, 0);
        if (sToken != null) _os.write(sToken, 1);
        if (sChannelName != null) _os.write(sChannelName, 2);
        _os.write(lRedRoomId, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iRet = _is.read(iRet, 0, false);
        // The string tags are optional on read, so a message carrying only tag 0 still decodes.
        sToken = _is.readString(1, false);
        sChannelName = _is.readString(2, false);
        lRedRoomId = _is.read(lRedRoomId, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iRet, "iRet");
        _ds.display(sToken, "sToken");
        _ds.display(sChannelName, "sChannelName");
        _ds.display(lRedRoomId, "lRedRoomId");
    }
}
