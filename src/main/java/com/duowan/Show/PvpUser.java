/*
 * Describes one participant under tags 0 to 4: a user id record, a room id, a name, an image URL
 * and a level, each with a getter and a setter. writeTo leaves out a null user id, name or image
 * URL. readFrom decodes all five tags without requiring any, and display prints them in tag order.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class PvpUser extends JceStruct {
    /**
     * Nested struct under tag 0, skipped on write when null and decoded with cache_sUser as its
     * type template.
     */
    public UserId sUser = null;
    public long lRoomId = 0;
    public String sName = "";
    public String sImageUrl = "";
    public int iLevel = 0;

    public UserId getSUser() {
        return sUser;
    }

    public void setSUser(UserId sUser) {
        this.sUser = sUser;
    }

    public long getLRoomId() {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public String getSName() {
        return sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public String getSImageUrl() {
        return sImageUrl;
    }

    public void setSImageUrl(String sImageUrl) {
        this.sImageUrl = sImageUrl;
    }

    public int getILevel() {
        return iLevel;
    }

    public void setILevel(int iLevel) {
        this.iLevel = iLevel;
    }

    static UserId cache_sUser;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sUser != null) _os.write(sUser, 0);
        _os.write(lRoomId, 1);
        if (sName != null) _os.write(sName, 2);
        if (sImageUrl != null) _os.write(sImageUrl, 3);
        _os.write(iLevel, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_sUser == null) cache_sUser = new UserId();
        sUser = (UserId) _is.read(cache_sUser, 0, false);
        lRoomId = _is.read(lRoomId, 1, false);
        // Name and image URL come from readString without a default, unlike the room id and level,
        // which keep their current values when absent.
        sName = _is.readString(2, false);
        sImageUrl = _is.readString(3, false);
        iLevel = _is.read(iLevel, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sUser, "sUser");
        _ds.display(lRoomId, "lRoomId");
        _ds.display(sName, "sName");
        _ds.display(sImageUrl, "sImageUrl");
        _ds.display(iLevel, "iLevel");
    }
}
