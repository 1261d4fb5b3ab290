package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class GetRoomPushUrlReq extends JceStruct {
    public UserId sUser = null;
    public long lRoomId = 0;
    public String sDevice = "";
    public String sModel = "";
    public int iAndroidSdk = 0;
    public int iPreviewWidth = 0;
    public int iPreviewHeight = 0;

    public GetRoomPushUrlReq() {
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetRoomPushUrlReq other = (GetRoomPushUrlReq) o;
        return JceUtil.equals(sUser, other.sUser)
                && JceUtil.equals(lRoomId, other.lRoomId)
                && JceUtil.equals(sDevice, other.sDevice)
                && JceUtil.equals(sModel, other.sModel)
                && JceUtil.equals(iAndroidSdk, other.iAndroidSdk)
                && JceUtil.equals(iPreviewWidth, other.iPreviewWidth)
                && JceUtil.equals(iPreviewHeight, other.iPreviewHeight);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sUser), JceUtil.hashCode(lRoomId), JceUtil.hashCode(sDevice), JceUtil.hashCode(sModel), JceUtil.hashCode(iAndroidSdk), JceUtil.hashCode(iPreviewWidth), JceUtil.hashCode(iPreviewHeight)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sUser != null) {
            _os.write(sUser, 0);
        }
        _os.write(lRoomId, 1);
        if (sDevice != null) {
            _os.write(sDevice, 2);
        }
        if (sModel != null) {
            _os.write(sModel, 3);
        }
        _os.write(iAndroidSdk, 4);
        _os.write(iPreviewWidth, 5);
        _os.write(iPreviewHeight, 6);
    }

    static UserId cache_sUser;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_sUser == null) {
            cache_sUser = new UserId();
        }
        sUser = (UserId) _is.read(cache_sUser, 0, false);
        lRoomId = _is.read(lRoomId, 1, false);
        sDevice = _is.readString(2, false);
        sModel = _is.readString(3, false);
        iAndroidSdk = _is.read(iAndroidSdk, 4, false);
        iPreviewWidth = _is.read(iPreviewWidth, 5, false);
        iPreviewHeight = _is.read(iPreviewHeight, 6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sUser, "sUser");
        _ds.display(lRoomId, "lRoomId");
        _ds.display(sDevice, "sDevice");
        _ds.display(sModel, "sModel");
        _ds.display(iAndroidSdk, "iAndroidSdk");
        _ds.display(iPreviewWidth, "iPreviewWidth");
        _ds.display(iPreviewHeight, "iPreviewHeight");
    }

    public String className() {
        return "Show.GetRoomPushUrlReq";
    }

    public String fullClassName() {
        return "com.duowan.Show.GetRoomPushUrlReq";
    }
}
