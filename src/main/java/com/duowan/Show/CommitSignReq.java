package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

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

    public CommitSignReq() {
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public String getSRealName() {
        return sRealName;
    }

    public void setSRealName(String sRealName) {
        this.sRealName = sRealName;
    }

    public int getIGender() {
        return iGender;
    }

    public void setIGender(int iGender) {
        this.iGender = iGender;
    }

    public String getSIdCardNum() {
        return sIdCardNum;
    }

    public void setSIdCardNum(String sIdCardNum) {
        this.sIdCardNum = sIdCardNum;
    }

    public String getSEmail() {
        return sEmail;
    }

    public void setSEmail(String sEmail) {
        this.sEmail = sEmail;
    }

    public String getSCountryCode() {
        return sCountryCode;
    }

    public void setSCountryCode(String sCountryCode) {
        this.sCountryCode = sCountryCode;
    }

    public String getSPhoneNationCode() {
        return sPhoneNationCode;
    }

    public void setSPhoneNationCode(String sPhoneNationCode) {
        this.sPhoneNationCode = sPhoneNationCode;
    }

    public String getSPhoneNum() {
        return sPhoneNum;
    }

    public void setSPhoneNum(String sPhoneNum) {
        this.sPhoneNum = sPhoneNum;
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

    public String getSYoutube() {
        return sYoutube;
    }

    public void setSYoutube(String sYoutube) {
        this.sYoutube = sYoutube;
    }

    public String getSPayoneer() {
        return sPayoneer;
    }

    public void setSPayoneer(String sPayoneer) {
        this.sPayoneer = sPayoneer;
    }

    public String getSIdCardPhotos() {
        return sIdCardPhotos;
    }

    public void setSIdCardPhotos(String sIdCardPhotos) {
        this.sIdCardPhotos = sIdCardPhotos;
    }

    public String getSPhotos() {
        return sPhotos;
    }

    public void setSPhotos(String sPhotos) {
        this.sPhotos = sPhotos;
    }

    public String getSAddress() {
        return sAddress;
    }

    public void setSAddress(String sAddress) {
        this.sAddress = sAddress;
    }

    public String getSAgency() {
        return sAgency;
    }

    public void setSAgency(String sAgency) {
        this.sAgency = sAgency;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CommitSignReq other = (CommitSignReq) o;
        return JceUtil.equals(tId, other.tId)
                && JceUtil.equals(sRealName, other.sRealName)
                && JceUtil.equals(iGender, other.iGender)
                && JceUtil.equals(sIdCardNum, other.sIdCardNum)
                && JceUtil.equals(sEmail, other.sEmail)
                && JceUtil.equals(sCountryCode, other.sCountryCode)
                && JceUtil.equals(sPhoneNationCode, other.sPhoneNationCode)
                && JceUtil.equals(sPhoneNum, other.sPhoneNum)
                && JceUtil.equals(sFacebook, other.sFacebook)
                && JceUtil.equals(sTwitter, other.sTwitter)
                && JceUtil.equals(sInstagram, other.sInstagram)
                && JceUtil.equals(sYoutube, other.sYoutube)
                && JceUtil.equals(sPayoneer, other.sPayoneer)
                && JceUtil.equals(sIdCardPhotos, other.sIdCardPhotos)
                && JceUtil.equals(sPhotos, other.sPhotos)
                && JceUtil.equals(sAddress, other.sAddress)
                && JceUtil.equals(sAgency, other.sAgency);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(sRealName), JceUtil.hashCode(iGender), JceUtil.hashCode(sIdCardNum), JceUtil.hashCode(sEmail), JceUtil.hashCode(sCountryCode), JceUtil.hashCode(sPhoneNationCode), JceUtil.hashCode(sPhoneNum), JceUtil.hashCode(sFacebook), JceUtil.hashCode(sTwitter), JceUtil.hashCode(sInstagram), JceUtil.hashCode(sYoutube), JceUtil.hashCode(sPayoneer), JceUtil.hashCode(sIdCardPhotos), JceUtil.hashCode(sPhotos), JceUtil.hashCode(sAddress), JceUtil.hashCode(sAgency)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) {
            _os.write(tId, 0);
        }
        if (sRealName != null) {
            _os.write(sRealName, 1);
        }
        _os.write(iGender, 2);
        if (sIdCardNum != null) {
            _os.write(sIdCardNum, 3);
        }
        if (sEmail != null) {
            _os.write(sEmail, 4);
        }
        if (sCountryCode != null) {
            _os.write(sCountryCode, 5);
        }
        if (sPhoneNationCode != null) {
            _os.write(sPhoneNationCode, 6);
        }
        if (sPhoneNum != null) {
            _os.write(sPhoneNum, 7);
        }
        if (sFacebook != null) {
            _os.write(sFacebook, 8);
        }
        if (sTwitter != null) {
            _os.write(sTwitter, 9);
        }
        if (sInstagram != null) {
            _os.write(sInstagram, 10);
        }
        if (sYoutube != null) {
            _os.write(sYoutube, 11);
        }
        if (sPayoneer != null) {
            _os.write(sPayoneer, 12);
        }
        if (sIdCardPhotos != null) {
            _os.write(sIdCardPhotos, 13);
        }
        if (sPhotos != null) {
            _os.write(sPhotos, 14);
        }
        if (sAddress != null) {
            _os.write(sAddress, 15);
        }
        if (sAgency != null) {
            _os.write(sAgency, 16);
        }
    }

    static UserId cache_tId;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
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

    public String className() {
        return "Show.CommitSignReq";
    }

    public String fullClassName() {
        return "com.duowan.Show.CommitSignReq";
    }
}
