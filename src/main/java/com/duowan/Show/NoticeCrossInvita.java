/*
 * Carries a cross-room invitation: two room ids, a uid, a name, an image URL, a timeout and a list
 * of privileges, under tags 0 to 6. writeTo and readFrom must give each field the same tag,
 * because peers match fields by tag and not by their order in the class. Null strings and a null
 * list are skipped on write. On read, numeric fields fall back to their current value, while
 * strings come back from readString with no default.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class NoticeCrossInvita extends JceStruct {
    public long lRoomId = 0;
    public long lCrossRoomId = 0;
    public long lUid = 0;
    public String sName = "";
    public String sImageUrl = "";
    public int iTimeOut = 0;
    public ArrayList<UserActivityPrivilege> vPrivilegeList = null;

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

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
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

    /**
     * Shared template list, built once on the first readFrom and reused by all instances
     * afterwards.
     */
    static ArrayList<UserActivityPrivilege> cache_vPrivilegeList;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lRoomId, 0);
        _os.write(lCrossRoomId, 1);
        _os.write(lUid, 2);
        if (sName != null) _os.write(sName, 3);
        if (sImageUrl != null) _os.write(sImageUrl, 4);
        _os.write(iTimeOut, 5);
        if (vPrivilegeList != null) _os.write(vPrivilegeList, 6);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        lRoomId = _is.read(lRoomId, 0, false);
        lCrossRoomId = _is.read(lCrossRoomId, 1, false);
        lUid = _is.read(lUid, 2, false);
        // No default is passed here, so a missing tag does not keep the initial empty string the
        // way the numeric reads keep their values.
        sName = _is.readString(3, false);
        sImageUrl = _is.readString(4, false);
        iTimeOut = _is.read(iTimeOut, 5, false);
        if (cache_vPrivilegeList == null) {
            cache_vPrivilegeList = new ArrayList<UserActivityPrivilege>();
            // One empty privilege is enough for the stream to learn the element type of tag 6.
            cache_vPrivilegeList.add(new UserActivityPrivilege());
        }
        vPrivilegeList = (ArrayList<UserActivityPrivilege>) _is.read(cache_vPrivilegeList, 6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lRoomId, "lRoomId");
        _ds.display(lCrossRoomId, "lCrossRoomId");
        _ds.display(lUid, "lUid");
        _ds.display(sName, "sName");
        _ds.display(sImageUrl, "sImageUrl");
        _ds.display(iTimeOut, "iTimeOut");
        _ds.display(vPrivilegeList, "vPrivilegeList");
    }
}
