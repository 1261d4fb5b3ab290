package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class GetPushUrlReq extends JceStruct {
    public UserId sUser = null;
    public long lRoomId = 0;
    public boolean bKickOther = false;
    public String sDevice = "";
    public String sModel = "";
    public int iAndroidSdk = 0;
    public int iDevice = 0;
    public String sVersion = "";
    public int iLiveType = 0;
    public int iPreviewWidth = 0;
    public int iPreviewHeight = 0;
    public int iSensetimeSwitch = 0;
    public int iFreeMem = 0;
    public int iCpuUsage = 0;
    public int iMem = 0;
    public com.duowan.Nimo.StreamInfo tStreamInfo = null;

    public GetPushUrlReq() {
    }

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

    public boolean getBKickOther() {
        return bKickOther;
    }

    public void setBKickOther(boolean bKickOther) {
        this.bKickOther = bKickOther;
    }

    public String getSDevice() {
        return sDevice;
    }

    public void setSDevice(String sDevice) {
        this.sDevice = sDevice;
    }

    public String getSModel() {
        return sModel;
    }

    public void setSModel(String sModel) {
        this.sModel = sModel;
    }

    public int getIAndroidSdk() {
        return iAndroidSdk;
    }

    public void setIAndroidSdk(int iAndroidSdk) {
        this.iAndroidSdk = iAndroidSdk;
    }

    public int getIDevice() {
        return iDevice;
    }

    public void setIDevice(int iDevice) {
        this.iDevice = iDevice;
    }

    public String getSVersion() {
        return sVersion;
    }

    public void setSVersion(String sVersion) {
        this.sVersion = sVersion;
    }

    public int getILiveType() {
        return iLiveType;
    }

    public void setILiveType(int iLiveType) {
        this.iLiveType = iLiveType;
    }

    public int getIPreviewWidth() {
        return iPreviewWidth;
    }

    public void setIPreviewWidth(int iPreviewWidth) {
        this.iPreviewWidth = iPreviewWidth;
    }

    public int getIPreviewHeight() {
        return iPreviewHeight;
    }

    public void setIPreviewHeight(int iPreviewHeight) {
        this.iPreviewHeight = iPreviewHeight;
    }

    public int getISensetimeSwitch() {
        return iSensetimeSwitch;
    }

    public void setISensetimeSwitch(int iSensetimeSwitch) {
        this.iSensetimeSwitch = iSensetimeSwitch;
    }

    public int getIFreeMem() {
        return iFreeMem;
    }

    public void setIFreeMem(int iFreeMem) {
        this.iFreeMem = iFreeMem;
    }

    public int getICpuUsage() {
        return iCpuUsage;
    }

    public void setICpuUsage(int iCpuUsage) {
        this.iCpuUsage = iCpuUsage;
    }

    public int getIMem() {
        return iMem;
    }

    public void setIMem(int iMem) {
        this.iMem = iMem;
    }

    public com.duowan.Nimo.StreamInfo getTStreamInfo() {
        return tStreamInfo;
    }

    public void setTStreamInfo(com.duowan.Nimo.StreamInfo tStreamInfo) {
        this.tStreamInfo = tStreamInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetPushUrlReq other = (GetPushUrlReq) o;
        return JceUtil.equals(sUser, other.sUser)
                && JceUtil.equals(lRoomId, other.lRoomId)
                && JceUtil.equals(bKickOther, other.bKickOther)
                && JceUtil.equals(sDevice, other.sDevice)
                && JceUtil.equals(sModel, other.sModel)
                && JceUtil.equals(iAndroidSdk, other.iAndroidSdk)
                && JceUtil.equals(iDevice, other.iDevice)
                && JceUtil.equals(sVersion, other.sVersion)
                && JceUtil.equals(iLiveType, other.iLiveType)
                && JceUtil.equals(iPreviewWidth, other.iPreviewWidth)
                && JceUtil.equals(iPreviewHeight, other.iPreviewHeight)
                && JceUtil.equals(iSensetimeSwitch, other.iSensetimeSwitch)
                && JceUtil.equals(iFreeMem, other.iFreeMem)
                && JceUtil.equals(iCpuUsage, other.iCpuUsage)
                && JceUtil.equals(iMem, other.iMem)
                && JceUtil.equals(tStreamInfo, other.tStreamInfo);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sUser), JceUtil.hashCode(lRoomId), JceUtil.hashCode(bKickOther), JceUtil.hashCode(sDevice), JceUtil.hashCode(sModel), JceUtil.hashCode(iAndroidSdk), JceUtil.hashCode(iDevice), JceUtil.hashCode(sVersion), JceUtil.hashCode(iLiveType), JceUtil.hashCode(iPreviewWidth), JceUtil.hashCode(iPreviewHeight), JceUtil.hashCode(iSensetimeSwitch), JceUtil.hashCode(iFreeMem), JceUtil.hashCode(iCpuUsage), JceUtil.hashCode(iMem), JceUtil.hashCode(tStreamInfo)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sUser != null) {
            _os.write(sUser, 0);
        }
        _os.write(lRoomId, 1);
        _os.write(bKickOther, 2);
        if (sDevice != null) {
            _os.write(sDevice, 3);
        }
        if (sModel != null) {
            _os.write(sModel, 4);
        }
        _os.write(iAndroidSdk, 5);
        _os.write(iDevice, 6);
        if (sVersion != null) {
            _os.write(sVersion, 7);
        }
        _os.write(iLiveType, 8);
        _os.write(iPreviewWidth, 9);
        _os.write(iPreviewHeight, 10);
        _os.write(iSensetimeSwitch, 11);
        _os.write(iFreeMem, 12);
        _os.write(iCpuUsage, 13);
        _os.write(iMem, 14);
        if (tStreamInfo != null) {
            _os.write(tStreamInfo, 15);
        }
    }

    static UserId cache_sUser;
    static com.duowan.Nimo.StreamInfo cache_tStreamInfo;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_sUser == null) {
            cache_sUser = new UserId();
        }
        sUser = (UserId) _is.read(cache_sUser, 0, false);
        lRoomId = _is.read(lRoomId, 1, false);
        bKickOther = _is.read(bKickOther, 2, false);
        sDevice = _is.readString(3, false);
        sModel = _is.readString(4, false);
        iAndroidSdk = _is.read(iAndroidSdk, 5, false);
        iDevice = _is.read(iDevice, 6, false);
        sVersion = _is.readString(7, false);
        iLiveType = _is.read(iLiveType, 8, false);
        iPreviewWidth = _is.read(iPreviewWidth, 9, false);
        iPreviewHeight = _is.read(iPreviewHeight, 10, false);
        iSensetimeSwitch = _is.read(iSensetimeSwitch, 11, false);
        iFreeMem = _is.read(iFreeMem, 12, false);
        iCpuUsage = _is.read(iCpuUsage, 13, false);
        iMem = _is.read(iMem, 14, false);
        if (cache_tStreamInfo == null) {
            cache_tStreamInfo = new com.duowan.Nimo.StreamInfo();
        }
        tStreamInfo = (com.duowan.Nimo.StreamInfo) _is.read(cache_tStreamInfo, 15, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sUser, "sUser");
        _ds.display(lRoomId, "lRoomId");
        _ds.display(bKickOther, "bKickOther");
        _ds.display(sDevice, "sDevice");
        _ds.display(sModel, "sModel");
        _ds.display(iAndroidSdk, "iAndroidSdk");
        _ds.display(iDevice, "iDevice");
        _ds.display(sVersion, "sVersion");
        _ds.display(iLiveType, "iLiveType");
        _ds.display(iPreviewWidth, "iPreviewWidth");
        _ds.display(iPreviewHeight, "iPreviewHeight");
        _ds.display(iSensetimeSwitch, "iSensetimeSwitch");
        _ds.display(iFreeMem, "iFreeMem");
        _ds.display(iCpuUsage, "iCpuUsage");
        _ds.display(iMem, "iMem");
        _ds.display(tStreamInfo, "tStreamInfo");
    }

    public String className() {
        return "Show.GetPushUrlReq";
    }

    public String fullClassName() {
        return "com.duowan.Show.GetPushUrlReq";
    }
}
