/*
 * Broadcast payload describing an item send: sender uid, nickname and head icon, item count, room
 * show income, total income and item type, under JCE tags 0 to 6. No field is a nested struct, so
 * readFrom needs no prototypes, and writeTo skips only the two strings when they are null.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class SendItemSubBroadcastPacket extends JceStruct {
    public long lSenderUid = 0;
    public String sSenderNick = "";
    public String sSendUserHeadIcon = "";
    public int iItemCount = 0;
    public long lRoomShowIncome = 0;
    public long lTotalInCome = 0;
    public int iItemType = 0;

    public String getSSenderNick() {
        return sSenderNick;
    }

    public void setSSenderNick(String sSenderNick) {
        this.sSenderNick = sSenderNick;
    }

    public int getIItemCount() {
        return iItemCount;
    }

    public void setIItemCount(int iItemCount) {
        this.iItemCount = iItemCount;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Longs and ints are written whatever their value; lTotalInCome goes out under tag 5 and
        // iItemType under tag 6, and readFrom must read them at those same tags.
        _os.write(lSenderUid, 0);
        if (sSenderNick != null) _os.write(sSenderNick, 1);
        if (sSendUserHeadIcon != null) _os.write(sSendUserHeadIcon, 2);
        _os.write(iItemCount, 3);
        _os.write(lRoomShowIncome, 4);
        _os.write(lTotalInCome, 5);
        _os.write(iItemType, 6);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each primitive read defaults to the field's current value, so fields missing from a
        // packet keep whatever they held, which is 0 on a fresh object.
        lSenderUid = _is.read(lSenderUid, 0, false);
        sSenderNick = _is.readString(1, false);
        sSendUserHeadIcon = _is.readString(2, false);
        iItemCount = _is.read(iItemCount, 3, false);
        lRoomShowIncome = _is.read(lRoomShowIncome, 4, false);
        lTotalInCome = _is.read(lTotalInCome, 5, false);
        iItemType = _is.read(iItemType, 6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lSenderUid, "lSenderUid");
        _ds.display(sSenderNick, "sSenderNick");
        _ds.display(sSendUserHeadIcon, "sSendUserHeadIcon");
        _ds.display(iItemCount, "iItemCount");
        _ds.display(lRoomShowIncome, "lRoomShowIncome");
        _ds.display(lTotalInCome, "lTotalInCome");
        _ds.display(iItemType, "iItemType");
    }
}
