/*
 * Per-user entry with a numeric user id, nickname, avatar URL, rank, level and a list of
 * UserActivityPrivilege records, serialized under JCE tags 0 to 5. The class is not final, so it
 * can be subclassed. readFrom decodes the privilege list through a shared one-element prototype,
 * and writeTo omits null references.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public class RoomListUserInfo extends JceStruct {
    public long lUserId = 0;
    public String sNickName = "";
    public String sAvatarUrl = "";
    public int iRank = 0;
    public int iLevel = 0;
    public ArrayList<UserActivityPrivilege> vUserActivityPrivilegeList = null;

    public long getLUserId() {
        return lUserId;
    }

    public void setLUserId(long lUserId) {
        this.lUserId = lUserId;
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

    public int getIRank() {
        return iRank;
    }

    public void setIRank(int iRank) {
        this.iRank = iRank;
    }

    public int getILevel() {
        return iLevel;
    }

    public void setILevel(int iLevel) {
        this.iLevel = iLevel;
    }

    /**
     * Decode template for tag 5, built the first time readFrom runs and shared by all instances.
     */
    static ArrayList<UserActivityPrivilege> cache_vUserActivityPrivilegeList;

    @Override
    public void writeTo(JceOutputStream _os) {
        // lUserId, iRank and iLevel are always written; the two strings and the list are skipped
        // when null, leaving their tags absent.
        _os.write(lUserId, 0);
        if (sNickName != null) _os.write(sNickName, 1);
        if (sAvatarUrl != null) _os.write(sAvatarUrl, 2);
        _os.write(iRank, 3);
        _os.write(iLevel, 4);
        if (vUserActivityPrivilegeList != null) _os.write(vUserActivityPrivilegeList, 5);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        // Primitive reads pass the current value as the default, so an absent tag keeps it; for
        // instance, iRank stays 0 on a new object.
        lUserId = _is.read(lUserId, 0, false);
        sNickName = _is.readString(1, false);
        sAvatarUrl = _is.readString(2, false);
        iRank = _is.read(iRank, 3, false);
        iLevel = _is.read(iLevel, 4, false);
        if (cache_vUserActivityPrivilegeList == null) {
            cache_vUserActivityPrivilegeList = new ArrayList<UserActivityPrivilege>();
            // The one empty UserActivityPrivilege tells the decoder the element type of the list
            // at tag 5.
            cache_vUserActivityPrivilegeList.add(new UserActivityPrivilege());
        }
        vUserActivityPrivilegeList = (ArrayList<UserActivityPrivilege>) _is.read(cache_vUserActivityPrivilegeList, 5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUserId, "lUserId");
        _ds.display(sNickName, "sNickName");
        _ds.display(sAvatarUrl, "sAvatarUrl");
        _ds.display(iRank, "iRank");
        _ds.display(iLevel, "iLevel");
        _ds.display(vUserActivityPrivilegeList, "vUserActivityPrivilegeList");
    }
}
