/*
 * Packs an anchor award notice into nine primitive fields on tags 0 through 8. These are an anchor
 * UID, a room id, a year, month and day held as three separate ints, a rank type, a position, an
 * award type and an award value. None of the fields can be null, so writeTo writes all nine on
 * every call and readFrom reads them back by the same tags in the same order. equals compares all
 * nine, and display prints them under their field names.
 */
package com.dallevex.niko.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class NrAnchorAwardNotice extends JceStruct implements Cloneable {

    public long lAnchorUid = 0;// 主播UID
    public long lRoomId = 0;
    public int iYear = 0;// 年
    public int iMonth = 0;// 月
    public int iDay = 0;// 日
    public int iRankType = 0;// 榜单类型
    public int iPos = 0;// 排名
    public int iAwardType = 0;
    public int iAwardValue = 0;// 值

    /**
     * Field initializers set everything to 0 before this body runs, so the setter calls leave all
     * nine fields at 0.
     */
    public NrAnchorAwardNotice() {
        setLAnchorUid(lAnchorUid);
        setLRoomId(lRoomId);
        setIYear(iYear);
        setIMonth(iMonth);
        setIDay(iDay);
        setIRankType(iRankType);
        setIPos(iPos);
        setIAwardType(iAwardType);
        setIAwardValue(iAwardValue);
    }

    /**
     * No range checks are applied. For example, iMonth 13, iDay 0 or iPos -1 is stored and later
     * serialized exactly as passed.
     */
    public NrAnchorAwardNotice(long lAnchorUid, long lRoomId, int iYear, int iMonth, int iDay, int iRankType, int iPos,
                               int iAwardType, int iAwardValue) {
        setLAnchorUid(lAnchorUid);
        setLRoomId(lRoomId);
        setIYear(iYear);
        setIMonth(iMonth);
        setIDay(iDay);
        setIRankType(iRankType);
        setIPos(iPos);
        setIAwardType(iAwardType);
        setIAwardValue(iAwardValue);
    }

    public long getLAnchorUid() {
        return this.lAnchorUid;
    }

    public void setLAnchorUid(long lAnchorUid) {
        this.lAnchorUid = lAnchorUid;
    }

    public long getLRoomId() {
        return this.lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public int getIYear() {
        return this.iYear;
    }

    public void setIYear(int iYear) {
        this.iYear = iYear;
    }

    public int getIMonth() {
        return this.iMonth;
    }

    public void setIMonth(int iMonth) {
        this.iMonth = iMonth;
    }

    public int getIDay() {
        return this.iDay;
    }

    public void setIDay(int iDay) {
        this.iDay = iDay;
    }

    public int getIRankType() {
        return this.iRankType;
    }

    public void setIRankType(int iRankType) {
        this.iRankType = iRankType;
    }

    public int getIPos() {
        return this.iPos;
    }

    public void setIPos(int iPos) {
        this.iPos = iPos;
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

    /**
     * Every one of the nine fields must match for two notices to be equal. One differing
     * iAwardValue is enough to return false.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        NrAnchorAwardNotice t = (NrAnchorAwardNotice) o;
        return (JceUtil.equals(this.lAnchorUid, t.lAnchorUid) && JceUtil.equals(this.lRoomId, t.lRoomId)
                && JceUtil.equals(this.iYear, t.iYear) && JceUtil.equals(this.iMonth, t.iMonth)
                && JceUtil.equals(this.iDay, t.iDay) && JceUtil.equals(this.iRankType, t.iRankType)
                && JceUtil.equals(this.iPos, t.iPos) && JceUtil.equals(this.iAwardType, t.iAwardType)
                && JceUtil.equals(this.iAwardValue, t.iAwardValue));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * All fields are primitives, so the shallow copy from Object.clone shares no state with the
     * original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    /**
     * Each field keeps a fixed tag from 0 to 8. Renumbering a tag here without the same change in
     * readFrom makes a round trip put values into the wrong fields or fall back to defaults.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.lAnchorUid, 0);
        _os.write(this.lRoomId, 1);
        _os.write(this.iYear, 2);
        _os.write(this.iMonth, 3);
        _os.write(this.iDay, 4);
        _os.write(this.iRankType, 5);
        _os.write(this.iPos, 6);
        _os.write(this.iAwardType, 7);
        _os.write(this.iAwardValue, 8);
    }

    /**
     * Each read passes the current field value with the false flag, so a missing tag keeps that
     * value. On a newly built notice, an absent tag 6 leaves iPos at 0.
     */
    public void readFrom(JceInputStream _is) {
        setLAnchorUid((_is.read(this.lAnchorUid, 0, false)));
        setLRoomId((_is.read(this.lRoomId, 1, false)));
        setIYear((_is.read(this.iYear, 2, false)));
        setIMonth((_is.read(this.iMonth, 3, false)));
        setIDay((_is.read(this.iDay, 4, false)));
        setIRankType((_is.read(this.iRankType, 5, false)));
        setIPos((_is.read(this.iPos, 6, false)));
        setIAwardType((_is.read(this.iAwardType, 7, false)));
        setIAwardValue((_is.read(this.iAwardValue, 8, false)));
    }

    /**
     * The fields are printed at the given indent level in the same order as their tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lAnchorUid, "lAnchorUid");
        _ds.display(this.lRoomId, "lRoomId");
        _ds.display(this.iYear, "iYear");
        _ds.display(this.iMonth, "iMonth");
        _ds.display(this.iDay, "iDay");
        _ds.display(this.iRankType, "iRankType");
        _ds.display(this.iPos, "iPos");
        _ds.display(this.iAwardType, "iAwardType");
        _ds.display(this.iAwardValue, "iAwardValue");
    }

    /**
     * The returned name uses a "Show." prefix rather than the Java package of this class.
     */
    public String className() {
        return "Show.NrAnchorAwardNotice";
    }

    public String fullClassName() {
        return "com.dallevex.niko.taf.NrAnchorAwardNotice";
    }
}
