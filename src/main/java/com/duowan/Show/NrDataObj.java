/*
 * Holds one ranked entry with ten fields: a position, a user uid, an lYomeId, an amount, a
 * nickname, an avatar URL, a level, an award type, an award value and an on-air flag. It encodes
 * them to and decodes them from the JCE tagged binary format. Tags run 0 to 9 in field order, and
 * writeTo, readFrom and display all follow that order. Only the two strings are optional on
 * output: a null string is skipped. equals compares all ten fields, and hashCode returns a
 * constant.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class NrDataObj extends JceStruct
        implements Cloneable {

    /**
     * The field initializers have already run, so each call stores the default again: 0, 0L or an
     * empty string.
     */
    public NrDataObj() {
        this.setIPos(this.iPos);
        this.setLUserUid(this.lUserUid);
        this.setLYomeId(this.lYomeId);
        this.setIAmount(this.iAmount);
        this.setSNickname(this.sNickname);
        this.setSAvatarUrl(this.sAvatarUrl);
        this.setILevel(this.iLevel);
        this.setIAwardType(this.iAwardType);
        this.setIAwardValue(this.iAwardValue);
        this.setIOnAir(this.iOnAir);
    }

    /**
     * The parameters follow tag order, 0 to 9. The strings are stored as given, so a null here
     * means tag 4 or 5 is left out when the object is written.
     */
    public NrDataObj(int iPos, long lUserUid, long lYomeId, int iAmount, String sNickname, String sAvatarUrl,
                     int iLevel, int iAwardType, int iAwardValue, int iOnAir) {
        this.setIPos(iPos);
        this.setLUserUid(lUserUid);
        this.setLYomeId(lYomeId);
        this.setIAmount(iAmount);
        this.setSNickname(sNickname);
        this.setSAvatarUrl(sAvatarUrl);
        this.setILevel(iLevel);
        this.setIAwardType(iAwardType);
        this.setIAwardValue(iAwardValue);
        this.setIOnAir(iOnAir);
    }

    public int getIPos() {
        return this.iPos;
    }

    public void setIPos(int iPos) {
        this.iPos = iPos;
    }

    public long getLUserUid() {
        return this.lUserUid;
    }

    public void setLUserUid(long lUserUid) {
        this.lUserUid = lUserUid;
    }

    public long getLYomeId() {
        return this.lYomeId;
    }

    public void setLYomeId(long lYomeId) {
        this.lYomeId = lYomeId;
    }

    public int getIAmount() {
        return this.iAmount;
    }

    public void setIAmount(int iAmount) {
        this.iAmount = iAmount;
    }

    public String getSNickname() {
        return this.sNickname;
    }

    public void setSNickname(String sNickname) {
        this.sNickname = sNickname;
    }

    public String getSAvatarUrl() {
        return this.sAvatarUrl;
    }

    public void setSAvatarUrl(String sAvatarUrl) {
        this.sAvatarUrl = sAvatarUrl;
    }

    public int getILevel() {
        return this.iLevel;
    }

    public void setILevel(int iLevel) {
        this.iLevel = iLevel;
    }

    public int getIAwardType() {
        return this.iAwardType;
    }

    public void setIAwardType(int iAwardType) {
        this.iAwardType = iAwardType;
    }

    public int getIAwardValue() {
        return this.iAwardValue;
    }

    public void setIAwardValue(int iAwardValue) {
        this.iAwardValue = iAwardValue;
    }

    public int getIOnAir() {
        return this.iOnAir;
    }

    public void setIOnAir(int iOnAir) {
        this.iOnAir = iOnAir;
    }

    /**
     * Two objects are equal only when they have the same class and all ten values match; the
     * strings are compared through JceUtil.equals.
     */
    public boolean equals(Object other) {
        Object o = (Object) this;
        if (o == other) {
            return true;
        } else if (other != null && o.getClass() == other.getClass()) {
            NrDataObj o1 = (NrDataObj) other;
            return JceUtil.equals(this.iPos, o1.iPos) && JceUtil.equals(this.lUserUid, o1.lUserUid)
                    && JceUtil.equals(this.lYomeId, o1.lYomeId) && JceUtil.equals(this.iAmount, o1.iAmount)
                    && JceUtil.equals(this.sNickname, o1.sNickname) && JceUtil.equals(this.sAvatarUrl, o1.sAvatarUrl)
                    && JceUtil.equals(this.iLevel, o1.iLevel) && JceUtil.equals(this.iAwardType, o1.iAwardType)
                    && JceUtil.equals(this.iAwardValue, o1.iAwardValue) && JceUtil.equals(this.iOnAir, o1.iOnAir);
        } else {
            return false;
        }
    }

    /**
     * Every call prints a stack trace and returns 0, which keeps equal objects hashing the same.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * If the superclass throws CloneNotSupportedException, the handler does nothing and null is
     * returned.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return o;
    }

    /**
     * The tag numbers must match readFrom. If one changes, a reader that uses the other number no
     * longer finds that value.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iPos, 0);
        _os.write(this.lUserUid, 1);
        _os.write(this.lYomeId, 2);
        _os.write(this.iAmount, 3);
        // A null nickname is not written, so the stream has no tag 4; the avatar URL at tag 5 is
        // treated the same way.
        if (null != this.sNickname) {
            _os.write(this.sNickname, 4);
        }

        if (null != this.sAvatarUrl) {
            _os.write(this.sAvatarUrl, 5);
        }

        _os.write(this.iLevel, 6);
        _os.write(this.iAwardType, 7);
        _os.write(this.iAwardValue, 8);
        _os.write(this.iOnAir, 9);
    }

    /**
     * Each read passes false, so it is optional, and the field's current value is the default. On
     * a fresh object a missing numeric tag therefore leaves its 0.
     */
    public void readFrom(JceInputStream _is) {
        this.setIPos(_is.read(this.iPos, 0, false));
        this.setLUserUid(_is.read(this.lUserUid, 1, false));
        this.setLYomeId(_is.read(this.lYomeId, 2, false));
        this.setIAmount(_is.read(this.iAmount, 3, false));
        // readString takes no default, so a missing nickname or avatar gets whatever the library
        // returns rather than the current value.
        this.setSNickname(_is.readString(4, false));
        this.setSAvatarUrl(_is.readString(5, false));
        this.setILevel(_is.read(this.iLevel, 6, false));
        this.setIAwardType(_is.read(this.iAwardType, 7, false));
        this.setIAwardValue(_is.read(this.iAwardValue, 8, false));
        this.setIOnAir(_is.read(this.iOnAir, 9, false));
    }

    /**
     * The fields are printed in tag order, each labelled with its field name.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iPos, "iPos");
        _ds.display(this.lUserUid, "lUserUid");
        _ds.display(this.lYomeId, "lYomeId");
        _ds.display(this.iAmount, "iAmount");
        _ds.display(this.sNickname, "sNickname");
        _ds.display(this.sAvatarUrl, "sAvatarUrl");
        _ds.display(this.iLevel, "iLevel");
        _ds.display(this.iAwardType, "iAwardType");
        _ds.display(this.iAwardValue, "iAwardValue");
        _ds.display(this.iOnAir, "iOnAir");
    }

    /**
     * This is the JCE-side name; fullClassName gives the Java class name.
     */
    public String className() {
        return "Show.NrDataObj";
    }

    public String fullClassName() {
        return "com.duowan.Show.NrDataObj";
    }

    /**
     * These initializers run before any constructor body, even though they are placed last.
     */
    public int iPos = 0;
    public long lUserUid = 0L;
    public long lYomeId = 0L;
    public int iAmount = 0;
    public String sNickname = "";
    public String sAvatarUrl = "";
    public int iLevel = 0;
    public int iAwardType = 0;
    public int iAwardValue = 0;
    public int iOnAir = 0;
}
