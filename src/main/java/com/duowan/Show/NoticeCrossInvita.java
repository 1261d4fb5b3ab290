package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class NoticeCrossInvita extends JceStruct {
    public long lRoomId = 0;
    public long lCrossRoomId = 0;
    public long lUid = 0;
    public String sName = "";
    public String sImageUrl = "";
    public int iTimeOut = 0;
    public ArrayList<UserActivityPrivilege> vPrivilegeList = null;

    public NoticeCrossInvita() {
    }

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

    public int getITimeOut() {
        return iTimeOut;
    }

    public void setITimeOut(int iTimeOut) {
        this.iTimeOut = iTimeOut;
    }

    public ArrayList<UserActivityPrivilege> getVPrivilegeList() {
        return vPrivilegeList;
    }

    public void setVPrivilegeList(ArrayList<UserActivityPrivilege> vPrivilegeList) {
        this.vPrivilegeList = vPrivilegeList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NoticeCrossInvita other = (NoticeCrossInvita) o;
        return JceUtil.equals(lRoomId, other.lRoomId)
                && JceUtil.equals(lCrossRoomId, other.lCrossRoomId)
                && JceUtil.equals(lUid, other.lUid)
                && JceUtil.equals(sName, other.sName)
                && JceUtil.equals(sImageUrl, other.sImageUrl)
                && JceUtil.equals(iTimeOut, other.iTimeOut)
                && JceUtil.equals(vPrivilegeList, other.vPrivilegeList);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lRoomId), JceUtil.hashCode(lCrossRoomId), JceUtil.hashCode(lUid), JceUtil.hashCode(sName), JceUtil.hashCode(sImageUrl), JceUtil.hashCode(iTimeOut), JceUtil.hashCode(vPrivilegeList)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lRoomId, 0);
        _os.write(lCrossRoomId, 1);
        _os.write(lUid, 2);
        if (sName != null) {
            _os.write(sName, 3);
        }
        if (sImageUrl != null) {
            _os.write(sImageUrl, 4);
        }
        _os.write(iTimeOut, 5);
        if (vPrivilegeList != null) {
            _os.write(vPrivilegeList, 6);
        }
    }

    static ArrayList<UserActivityPrivilege> cache_vPrivilegeList;

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        lRoomId = _is.read(lRoomId, 0, false);
        lCrossRoomId = _is.read(lCrossRoomId, 1, false);
        lUid = _is.read(lUid, 2, false);
        sName = _is.readString(3, false);
        sImageUrl = _is.readString(4, false);
        iTimeOut = _is.read(iTimeOut, 5, false);
        if (cache_vPrivilegeList == null) {
            cache_vPrivilegeList = new ArrayList<UserActivityPrivilege>();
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

    public String className() {
        return "Show.NoticeCrossInvita";
    }

    public String fullClassName() {
        return "com.duowan.Show.NoticeCrossInvita";
    }
}
