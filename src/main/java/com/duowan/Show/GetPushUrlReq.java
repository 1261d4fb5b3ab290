/*
 * Request struct carrying a UserId, a long room id, a flag, device and version strings, preview
 * size and several int counters, serialized across tags 0 to 15. writeTo, readFrom and display all
 * walk the fields in the same tag order, so a new field needs the next free tag in all three
 * methods. The three strings, sUser and tStreamInfo are skipped on write when null, and every
 * primitive is always written.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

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
    /**
     * Typed with its full package name because it lives in com.duowan.Nimo; it is tag 15, the last
     * field written and read.
     */
    public com.duowan.Nimo.StreamInfo tStreamInfo = null;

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

    /**
     * This field has a setter but no getter, so callers read it through the public field.
     */
    public void setTStreamInfo(com.duowan.Nimo.StreamInfo tStreamInfo) {
        this.tStreamInfo = tStreamInfo;
    }

    /**
     * Read templates for the two struct-typed fields; readFrom creates them lazily and every
     * instance reuses them.
     */
    static UserId cache_sUser;
    static com.duowan.Nimo.StreamInfo cache_tStreamInfo;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sUser != null) _os.write(sUser, 0);
        _os.write(lRoomId, 1);
        // The boolean is always written, so false is sent explicitly rather than omitted.
        _os.write(bKickOther, 2);
        if (sDevice != null) _os.write(sDevice, 3);
        if (sModel != null) _os.write(sModel, 4);
        _os.write(iAndroidSdk, 5);
        _os.write(iDevice, 6);
        if (sVersion != null) _os.write(sVersion, 7);
        _os.write(iLiveType, 8);
        _os.write(iPreviewWidth, 9);
        _os.write(iPreviewHeight, 10);
        _os.write(iSensetimeSwitch, 11);
        _os.write(iFreeMem, 12);
        _os.write(iCpuUsage, 13);
        _os.write(iMem, 14);
        if (tStreamInfo != null) _os.write(tStreamInfo, 15);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_sUser == null) cache_sUser = new UserId();
        sUser = (UserId) _is.read(cache_sUser, 0, false);
        lRoomId = _is.read(lRoomId, 1, false);
        bKickOther = _is.read(bKickOther, 2, false);
        // Unlike the primitive reads, these string reads pass no fallback, so an absent tag yields
        // the stream's own result rather than the field's "" default.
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
        // The StreamInfo template is created just before its own read, after all the earlier tags,
        // which follows the ascending tag order used throughout.
        if (cache_tStreamInfo == null) cache_tStreamInfo = new com.duowan.Nimo.StreamInfo();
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
}
