/*
 * Response struct with fifteen fields on JCE tags 0 to 14: seven ints, four longs, three strings
 * and a list of UserActivityPrivilege. writeTo emits them in ascending tag order and skips only a
 * null string or a null list. readFrom reads every tag as optional, and display renders the fields
 * in the same order. Only five fields have a getter and setter; the rest are used through the
 * public fields. clone returns a copy typed as TreasureBoxRsp.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class TreasureBoxRsp extends JceStruct implements Cloneable {
    public int iStatus = 0;
    public int iNum = 0;
    public int iAwardNum = 0;
    public int iHasAward = 0;
    public int iIsFollow = 0;
    public int iTreasureChargeNum = 0;
    public int iTreasureMaxTargetNum = 0;
    public long lGiftId = 0;
    public long lLimitTime = 0;
    public long lUdbUserId = 0;
    public long lUserGiftId = 0;
    public String sAvatarUrl = "";
    public String sNickname = "";
    public String sUrl = "";
    /**
     * The list starts null, not empty, so writeTo leaves out tag 14 until a list is assigned.
     */
    public ArrayList<UserActivityPrivilege> vUserActivityPrivilegeList = null;

    public int getIStatus() {
        return iStatus;
    }

    public void setIStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public long getLUdbUserId() {
        return lUdbUserId;
    }

    public void setLUdbUserId(long lUdbUserId) {
        this.lUdbUserId = lUdbUserId;
    }

    public String getSAvatarUrl() {
        return sAvatarUrl;
    }

    public void setSAvatarUrl(String sAvatarUrl) {
        this.sAvatarUrl = sAvatarUrl;
    }

    public String getSNickname() {
        return sNickname;
    }

    public void setSNickname(String sNickname) {
        this.sNickname = sNickname;
    }

    public String getSUrl() {
        return sUrl;
    }

    public void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    /**
     * Shared by every instance and built on the first readFrom with one empty
     * UserActivityPrivilege in it. The list's element type is erased at run time, so that element
     * gives the tag-14 read a sample of the items to decode.
     */
    static ArrayList<UserActivityPrivilege> cache_vUserActivityPrivilegeList;

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags here must match those in readFrom. For example, lGiftId goes out as tag 7 and is
        // read back from tag 7, so renumbering only one side puts the value in the wrong field.
        _os.write(iStatus, 0);
        _os.write(iNum, 1);
        _os.write(iAwardNum, 2);
        _os.write(iHasAward, 3);
        _os.write(iIsFollow, 4);
        _os.write(iTreasureChargeNum, 5);
        _os.write(iTreasureMaxTargetNum, 6);
        _os.write(lGiftId, 7);
        _os.write(lLimitTime, 8);
        _os.write(lUdbUserId, 9);
        _os.write(lUserGiftId, 10);
        // A null string or list writes no tag, so the reader sees that field as absent rather than
        // as empty.
        if (sAvatarUrl != null) _os.write(sAvatarUrl, 11);
        if (sNickname != null) _os.write(sNickname, 12);
        if (sUrl != null) _os.write(sUrl, 13);
        if (vUserActivityPrivilegeList != null) _os.write(vUserActivityPrivilegeList, 14);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        // Each primitive read passes the field's current value as the default. A field whose tag
        // is missing keeps what it held before readFrom, which is 0 on a new object.
        iStatus = _is.read(iStatus, 0, false);
        iNum = _is.read(iNum, 1, false);
        iAwardNum = _is.read(iAwardNum, 2, false);
        iHasAward = _is.read(iHasAward, 3, false);
        iIsFollow = _is.read(iIsFollow, 4, false);
        iTreasureChargeNum = _is.read(iTreasureChargeNum, 5, false);
        iTreasureMaxTargetNum = _is.read(iTreasureMaxTargetNum, 6, false);
        lGiftId = _is.read(lGiftId, 7, false);
        lLimitTime = _is.read(lLimitTime, 8, false);
        lUdbUserId = _is.read(lUdbUserId, 9, false);
        lUserGiftId = _is.read(lUserGiftId, 10, false);
        sAvatarUrl = _is.readString(11, false);
        sNickname = _is.readString(12, false);
        sUrl = _is.readString(13, false);
        // The null check means the cache is built only on a read that still finds it null, not on
        // every call.
        if (cache_vUserActivityPrivilegeList == null) {
            cache_vUserActivityPrivilegeList = new ArrayList<UserActivityPrivilege>();
            cache_vUserActivityPrivilegeList.add(new UserActivityPrivilege());
        }
        // The stream's result is cast to the list type without a check, which is why readFrom
        // suppresses unchecked warnings.
        vUserActivityPrivilegeList = (ArrayList<UserActivityPrivilege>) _is.read(cache_vUserActivityPrivilegeList, 14, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iStatus, "iStatus");
        _ds.display(iNum, "iNum");
        _ds.display(iAwardNum, "iAwardNum");
        _ds.display(iHasAward, "iHasAward");
        _ds.display(iIsFollow, "iIsFollow");
        _ds.display(iTreasureChargeNum, "iTreasureChargeNum");
        _ds.display(iTreasureMaxTargetNum, "iTreasureMaxTargetNum");
        _ds.display(lGiftId, "lGiftId");
        _ds.display(lLimitTime, "lLimitTime");
        _ds.display(lUdbUserId, "lUdbUserId");
        _ds.display(lUserGiftId, "lUserGiftId");
        _ds.display(sAvatarUrl, "sAvatarUrl");
        _ds.display(sNickname, "sNickname");
        _ds.display(sUrl, "sUrl");
        _ds.display(vUserActivityPrivilegeList, "vUserActivityPrivilegeList");
    }

    @Override
    public TreasureBoxRsp clone() {
        try {
            return (TreasureBoxRsp) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
