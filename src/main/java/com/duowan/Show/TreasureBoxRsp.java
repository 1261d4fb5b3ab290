package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class TreasureBoxRsp extends JceStruct {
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
    public ArrayList<UserActivityPrivilege> vUserActivityPrivilegeList = null;

    public TreasureBoxRsp() {
    }

    public int getIStatus() {
        return iStatus;
    }

    public void setIStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    public int getINum() {
        return iNum;
    }

    public void setINum(int iNum) {
        this.iNum = iNum;
    }

    public int getIAwardNum() {
        return iAwardNum;
    }

    public void setIAwardNum(int iAwardNum) {
        this.iAwardNum = iAwardNum;
    }

    public int getIHasAward() {
        return iHasAward;
    }

    public void setIHasAward(int iHasAward) {
        this.iHasAward = iHasAward;
    }

    public int getIIsFollow() {
        return iIsFollow;
    }

    public void setIIsFollow(int iIsFollow) {
        this.iIsFollow = iIsFollow;
    }

    public int getITreasureChargeNum() {
        return iTreasureChargeNum;
    }

    public void setITreasureChargeNum(int iTreasureChargeNum) {
        this.iTreasureChargeNum = iTreasureChargeNum;
    }

    public int getITreasureMaxTargetNum() {
        return iTreasureMaxTargetNum;
    }

    public void setITreasureMaxTargetNum(int iTreasureMaxTargetNum) {
        this.iTreasureMaxTargetNum = iTreasureMaxTargetNum;
    }

    public long getLGiftId() {
        return lGiftId;
    }

    public void setLGiftId(long lGiftId) {
        this.lGiftId = lGiftId;
    }

    public long getLLimitTime() {
        return lLimitTime;
    }

    public void setLLimitTime(long lLimitTime) {
        this.lLimitTime = lLimitTime;
    }

    public long getLUdbUserId() {
        return lUdbUserId;
    }

    public void setLUdbUserId(long lUdbUserId) {
        this.lUdbUserId = lUdbUserId;
    }

    public long getLUserGiftId() {
        return lUserGiftId;
    }

    public void setLUserGiftId(long lUserGiftId) {
        this.lUserGiftId = lUserGiftId;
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

    public ArrayList<UserActivityPrivilege> getVUserActivityPrivilegeList() {
        return vUserActivityPrivilegeList;
    }

    public void setVUserActivityPrivilegeList(ArrayList<UserActivityPrivilege> vUserActivityPrivilegeList) {
        this.vUserActivityPrivilegeList = vUserActivityPrivilegeList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TreasureBoxRsp other = (TreasureBoxRsp) o;
        return JceUtil.equals(iStatus, other.iStatus)
                && JceUtil.equals(iNum, other.iNum)
                && JceUtil.equals(iAwardNum, other.iAwardNum)
                && JceUtil.equals(iHasAward, other.iHasAward)
                && JceUtil.equals(iIsFollow, other.iIsFollow)
                && JceUtil.equals(iTreasureChargeNum, other.iTreasureChargeNum)
                && JceUtil.equals(iTreasureMaxTargetNum, other.iTreasureMaxTargetNum)
                && JceUtil.equals(lGiftId, other.lGiftId)
                && JceUtil.equals(lLimitTime, other.lLimitTime)
                && JceUtil.equals(lUdbUserId, other.lUdbUserId)
                && JceUtil.equals(lUserGiftId, other.lUserGiftId)
                && JceUtil.equals(sAvatarUrl, other.sAvatarUrl)
                && JceUtil.equals(sNickname, other.sNickname)
                && JceUtil.equals(sUrl, other.sUrl)
                && JceUtil.equals(vUserActivityPrivilegeList, other.vUserActivityPrivilegeList);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iStatus), JceUtil.hashCode(iNum), JceUtil.hashCode(iAwardNum), JceUtil.hashCode(iHasAward), JceUtil.hashCode(iIsFollow), JceUtil.hashCode(iTreasureChargeNum), JceUtil.hashCode(iTreasureMaxTargetNum), JceUtil.hashCode(lGiftId), JceUtil.hashCode(lLimitTime), JceUtil.hashCode(lUdbUserId), JceUtil.hashCode(lUserGiftId), JceUtil.hashCode(sAvatarUrl), JceUtil.hashCode(sNickname), JceUtil.hashCode(sUrl), JceUtil.hashCode(vUserActivityPrivilegeList)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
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
        if (sAvatarUrl != null) {
            _os.write(sAvatarUrl, 11);
        }
        if (sNickname != null) {
            _os.write(sNickname, 12);
        }
        if (sUrl != null) {
            _os.write(sUrl, 13);
        }
        if (vUserActivityPrivilegeList != null) {
            _os.write(vUserActivityPrivilegeList, 14);
        }
    }

    static ArrayList<UserActivityPrivilege> cache_vUserActivityPrivilegeList;

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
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
        if (cache_vUserActivityPrivilegeList == null) {
            cache_vUserActivityPrivilegeList = new ArrayList<UserActivityPrivilege>();
            cache_vUserActivityPrivilegeList.add(new UserActivityPrivilege());
        }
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

    public String className() {
        return "Show.TreasureBoxRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.TreasureBoxRsp";
    }
}
