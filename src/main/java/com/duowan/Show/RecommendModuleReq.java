/*
 * Request struct describing the caller for a recommendation module. It carries a UserId, list
 * type, client type, language, lcid, two coordinates, sex, country code, device id, jump type and
 * tab type, under JCE tags 0 to 11 in declaration order. writeTo and readFrom walk the same tags,
 * so renumbering them would make data from a peer using the old tags decode into the wrong fields.
 * RecommendModulePageReq nests it under its own tag 0.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class RecommendModuleReq extends JceStruct {
    public UserId tId = null;
    public int eListType = 0;
    public int iClientType = 0;
    public int iLanguage = 0;
    public int iLcid = 0;
    public int iLx = 0;
    public int iLy = 0;
    public int iSex = 0;
    public String sCountryCode = "";
    public String sDeviceId = "";
    public String sJumpType = "";
    public String sTabType = "";

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIClientType() {
        return iClientType;
    }

    public void setIClientType(int iClientType) {
        this.iClientType = iClientType;
    }

    public int getILcid() {
        return iLcid;
    }

    public void setILcid(int iLcid) {
        this.iLcid = iLcid;
    }

    public void setILx(int iLx) {
        this.iLx = iLx;
    }

    public void setILy(int iLy) {
        this.iLy = iLy;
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

    public String getSDeviceId() {
        return sDeviceId;
    }

    public void setSDeviceId(String sDeviceId) {
        this.sDeviceId = sDeviceId;
    }

    public String getSJumpType() {
        return sJumpType;
    }

    public void setSTabType(String sTabType) {
        this.sTabType = sTabType;
    }

    /**
     * Prototype for decoding the nested UserId at tag 0, allocated on the first readFrom and
     * shared by every instance.
     */
    static UserId cache_tId;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) _os.write(tId, 0);
        // The seven ints at tags 1 to 7 are always written, zero included; only tId and the four
        // strings can be dropped when null.
        _os.write(eListType, 1);
        _os.write(iClientType, 2);
        _os.write(iLanguage, 3);
        _os.write(iLcid, 4);
        _os.write(iLx, 5);
        _os.write(iLy, 6);
        _os.write(iSex, 7);
        // The strings at tags 8 to 11 start as "" and are skipped only when set to null.
        if (sCountryCode != null) _os.write(sCountryCode, 8);
        if (sDeviceId != null) _os.write(sDeviceId, 9);
        if (sJumpType != null) _os.write(sJumpType, 10);
        if (sTabType != null) _os.write(sTabType, 11);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) cache_tId = new UserId();
        tId = (UserId) _is.read(cache_tId, 0, false);
        // Absent int tags keep the current field value, because that value is passed in as the
        // default; for example, a stream without tag 5 leaves iLx at 0 on a new object.
        eListType = _is.read(eListType, 1, false);
        iClientType = _is.read(iClientType, 2, false);
        iLanguage = _is.read(iLanguage, 3, false);
        iLcid = _is.read(iLcid, 4, false);
        iLx = _is.read(iLx, 5, false);
        iLy = _is.read(iLy, 6, false);
        iSex = _is.read(iSex, 7, false);
        sCountryCode = _is.readString(8, false);
        sDeviceId = _is.readString(9, false);
        sJumpType = _is.readString(10, false);
        sTabType = _is.readString(11, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(eListType, "eListType");
        _ds.display(iClientType, "iClientType");
        _ds.display(iLanguage, "iLanguage");
        _ds.display(iLcid, "iLcid");
        _ds.display(iLx, "iLx");
        _ds.display(iLy, "iLy");
        _ds.display(iSex, "iSex");
        _ds.display(sCountryCode, "sCountryCode");
        _ds.display(sDeviceId, "sDeviceId");
        _ds.display(sJumpType, "sJumpType");
        _ds.display(sTabType, "sTabType");
    }
}
