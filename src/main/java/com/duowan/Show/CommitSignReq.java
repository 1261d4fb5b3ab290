/*
 * Gathers a user's submitted details: a Show UserId, a gender int and fifteen strings covering
 * real name, ID number, contact data, social accounts, payment, photo fields, address and agency,
 * mapped to JCE tags 0 through 16. writeTo always sends the gender and sends every other field
 * only when it is not null. readFrom reads them back by the same tags, and display prints them in
 * tag order. Six fields have accessors; the rest are set through the public fields.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class CommitSignReq extends JceStruct {
    public UserId tId = null;
    public String sRealName = "";
    public int iGender = 0;
    public String sIdCardNum = "";
    public String sEmail = "";
    public String sCountryCode = "";
    public String sPhoneNationCode = "";
    public String sPhoneNum = "";
    public String sFacebook = "";
    public String sTwitter = "";
    public String sInstagram = "";
    public String sYoutube = "";
    public String sPayoneer = "";
    public String sIdCardPhotos = "";
    public String sPhotos = "";
    public String sAddress = "";
    public String sAgency = "";

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public int getIGender() {
        return iGender;
    }

    public void setIGender(int iGender) {
        this.iGender = iGender;
    }

    public String getSCountryCode() {
        return sCountryCode;
    }

    public void setSCountryCode(String sCountryCode) {
        this.sCountryCode = sCountryCode;
    }

    public String getSFacebook() {
        return sFacebook;
    }

    public void setSFacebook(String sFacebook) {
        this.sFacebook = sFacebook;
    }

    public String getSTwitter() {
        return sTwitter;
    }

    public void setSTwitter(String sTwitter) {
        this.sTwitter = sTwitter;
    }

    public String getSInstagram() {
        return sInstagram;
    }

    public void setSInstagram(String sInstagram) {
        this.sInstagram = sInstagram;
    }

    /**
     * Static sample UserId built on the first readFrom and shared by every instance; it only tells
     * the stream which struct type tag 0 holds.
     */
    static UserId cache_tId;

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags are fixed numbers, not positions: the order of these calls does not assign them, so
        // a field added later takes an unused number such as 17 while the existing ones stay put
        // on both sides.
        if (tId != null) _os.write(tId, 0);
        if (sRealName != null) _os.write(sRealName, 1);
        // Gender is the only primitive here, so it is the one field written even when every other
        // value is null.
        _os.write(iGender, 2);
        if (sIdCardNum != null) _os.write(sIdCardNum, 3);
        if (sEmail != null) _os.write(sEmail, 4);
        if (sCountryCode != null) _os.write(sCountryCode, 5);
        if (sPhoneNationCode != null) _os.write(sPhoneNationCode, 6);
        if (sPhoneNum != null) _os.write(sPhoneNum, 7);
        if (sFacebook != null) _os.write(sFacebook, 8);
        if (sTwitter != null) _os.write(sTwitter, 9);
        if (sInstagram != null) _os.write(sInstagram, 10);
        if (sYoutube != null) _os.write(sYoutube, 11);
        if (sPayoneer != null) _os.write(sPayoneer, 12);
        if (sIdCardPhotos != null) _os.write(sIdCardPhotos, 13);
        if (sPhotos != null) _os.write(sPhotos, 14);
        if (sAddress != null) _os.write(sAddress, 15);
        if (sAgency != null) _os.write(sAgency, 16);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) cache_tId = new UserId();
        // The string fields below are read without their current value as a fallback, so the ""
        // initialisers do not decide what an absent tag yields.
        tId = (UserId) _is.read(cache_tId, 0, false);
        sRealName = _is.readString(1, false);
        iGender = _is.read(iGender, 2, false);
        sIdCardNum = _is.readString(3, false);
        sEmail = _is.readString(4, false);
        sCountryCode = _is.readString(5, false);
        sPhoneNationCode = _is.readString(6, false);
        sPhoneNum = _is.readString(7, false);
        sFacebook = _is.readString(8, false);
        sTwitter = _is.readString(9, false);
        sInstagram = _is.readString(10, false);
        sYoutube = _is.readString(11, false);
        sPayoneer = _is.readString(12, false);
        sIdCardPhotos = _is.readString(13, false);
        sPhotos = _is.readString(14, false);
        sAddress = _is.readString(15, false);
        sAgency = _is.readString(16, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        // Printing follows the same order as the tags are written, so the dump lines up with the
        // wire layout.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(sRealName, "sRealName");
        _ds.display(iGender, "iGender");
        _ds.display(sIdCardNum, "sIdCardNum");
        _ds.display(sEmail, "sEmail");
        _ds.display(sCountryCode, "sCountryCode");
        _ds.display(sPhoneNationCode, "sPhoneNationCode");
        _ds.display(sPhoneNum, "sPhoneNum");
        _ds.display(sFacebook, "sFacebook");
        _ds.display(sTwitter, "sTwitter");
        _ds.display(sInstagram, "sInstagram");
        _ds.display(sYoutube, "sYoutube");
        _ds.display(sPayoneer, "sPayoneer");
        _ds.display(sIdCardPhotos, "sIdCardPhotos");
        _ds.display(sPhotos, "sPhotos");
        _ds.display(sAddress, "sAddress");
        _ds.display(sAgency, "sAgency");
    }
}
