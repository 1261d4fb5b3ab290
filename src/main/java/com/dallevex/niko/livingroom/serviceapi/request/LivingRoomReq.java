package com.dallevex.niko.livingroom.serviceapi.request;

import com.duowan.Show.UserId;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The request the living room's WUP calls send: the caller, the room and anchor, the user acted
 * on, and the call's item (gift id, team id), count, mode and text.
 */
public class LivingRoomReq extends JceStruct {
    public UserId user = new UserId();
    public long lRoomId;
    public long lAnchorId;
    public long lUid;
    public long lItemId;
    public int iCount;
    public int iMode;
    public String sContent = "";

    public LivingRoomReq() {
    }

    public LivingRoomReq(UserId user, long lRoomId, long lAnchorId, long lUid) {
        this.user = user;
        this.lRoomId = lRoomId;
        this.lAnchorId = lAnchorId;
        this.lUid = lUid;
    }

    @Override
    public void writeTo(JceOutputStream os) {
        os.write(user, 0);
        os.write(lRoomId, 1);
        os.write(lAnchorId, 2);
        os.write(lUid, 3);
        os.write(lItemId, 4);
        os.write(iCount, 5);
        os.write(iMode, 6);
        os.write(sContent, 7);
    }

    @Override
    public void readFrom(JceInputStream is) {
        user = (UserId) is.read(new UserId(), 0, false);
        lRoomId = is.read(lRoomId, 1, false);
        lAnchorId = is.read(lAnchorId, 2, false);
        lUid = is.read(lUid, 3, false);
        lItemId = is.read(lItemId, 4, false);
        iCount = is.read(iCount, 5, false);
        iMode = is.read(iMode, 6, false);
        sContent = is.read(sContent, 7, false);
    }
}
