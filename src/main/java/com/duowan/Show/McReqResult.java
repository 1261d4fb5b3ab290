/*
 * Eight-field JCE struct: a nested UserId, a room id, an agree flag, a uid, nickname and
 * avatar-url strings, an int sex field and a country-code string, under tags 0 to 7. One
 * constructor keeps the defaults and the other sets all eight fields at once; writeTo, readFrom
 * and display all walk the tags in the same order.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class McReqResult extends JceStruct {
    public UserId tUser = null;
    public long lRoomId = 0;
    public boolean bAgree = false;
    public long lUid = 0;
    public String sNickName = "";
    public String sAvatarUrl = "";
    public int iSex = 0;
    public String sCountryCode = "";

    public McReqResult() {
    }

    /**
     * Stores each argument as given, null included; a null reference field is later skipped by
     * writeTo rather than rejected.
     */
    public McReqResult(UserId tUser, long lRoomId, boolean bAgree, long lUid, String sNickName, String sAvatarUrl, int iSex, String sCountryCode) {
        this.tUser = tUser;
        this.lRoomId = lRoomId;
        this.bAgree = bAgree;
        this.lUid = lUid;
        this.sNickName = sNickName;
        this.sAvatarUrl = sAvatarUrl;
        this.iSex = iSex;
        this.sCountryCode = sCountryCode;
    }

    public long getLRoomId() {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSNickName() {
        return sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public String getSAvatarUrl() {
        return sAvatarUrl;
    }

    public void setSAvatarUrl(String sAvatarUrl) {
        this.sAvatarUrl = sAvatarUrl;
    }

    public int getISex() {
        return iSex;
    }

    public void setISex(int iSex) {
        this.iSex = iSex;
    }

    public String getSCountryCode() {
        return sCountryCode;
    }

    public void setSCountryCode(String sCountryCode) {
        this.sCountryCode = sCountryCode;
    }

    /**
     * Shared UserId created on the first readFrom of any instance and passed to the stream to name
     * the struct type expected at tag 0.
     */
    static UserId cache_tUser;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tUser != null) _os.write(tUser, 0);
        _os.write(lRoomId, 1);
        // The boolean is always encoded, so false is sent explicitly rather than left out.
        _os.write(bAgree, 2);
        _os.write(lUid, 3);
        if (sNickName != null) _os.write(sNickName, 4);
        if (sAvatarUrl != null) _os.write(sAvatarUrl, 5);
        _os.write(iSex, 6);
        if (sCountryCode != null) _os.write(sCountryCode, 7);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tUser == null) cache_tUser = new UserId();
        // With the required flag false, a missing tag 0 raises no error and the remaining fields
        // are still read by their own tags.
        tUser = (UserId) _is.read(cache_tUser, 0, false);
        lRoomId = _is.read(lRoomId, 1, false);
        bAgree = _is.read(bAgree, 2, false);
        lUid = _is.read(lUid, 3, false);
        sNickName = _is.readString(4, false);
        sAvatarUrl = _is.readString(5, false);
        iSex = _is.read(iSex, 6, false);
        sCountryCode = _is.readString(7, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tUser, "tUser");
        _ds.display(lRoomId, "lRoomId");
        _ds.display(bAgree, "bAgree");
        _ds.display(lUid, "lUid");
        _ds.display(sNickName, "sNickName");
        _ds.display(sAvatarUrl, "sAvatarUrl");
        _ds.display(iSex, "iSex");
        _ds.display(sCountryCode, "sCountryCode");
    }
}
