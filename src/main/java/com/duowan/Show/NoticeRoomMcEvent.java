/*
 * Carries a room event record of twelve fields, including a type, an index, a user id, a name, an
 * image URL, a reason, a stream key, a sex code, a room id, a country, a level and a JSON string,
 * and converts it to and from JCE tagged binary form. writeTo and readFrom map the fields
 * one-to-one onto tags 0 to 11 in declaration order, so a field's position in both methods fixes
 * its wire tag. Four fields are strings and may be omitted from output when null; the rest are
 * ints or longs and are always written. equals checks all twelve fields, and display prints them
 * in the same order.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class NoticeRoomMcEvent extends JceStruct implements Cloneable {
    public int type = 0;
    public int iIndex = 0;
    public long lUid = 0L;
    public String sName = "";
    public String sImageUrl = "";
    public int iReason = 0;
    /**
     * Held and serialised as a long under tag 6, so it is read through the numeric overload with a
     * long fallback, not through readString.
     */
    public long sStreamKey = 0L;
    public int iSex = 0;
    public long lRoomId = 0L;
    public String sCountry = "";
    public int iLevel = 0;
    public String sJson = "";

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIIndex() {
        return this.iIndex;
    }

    public void setIIndex(int iIndex) {
        this.iIndex = iIndex;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSName() {
        return this.sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public String getSImageUrl() {
        return this.sImageUrl;
    }

    public void setSImageUrl(String sImageUrl) {
        this.sImageUrl = sImageUrl;
    }

    public int getIReason() {
        return this.iReason;
    }

    public void setIReason(int iReason) {
        this.iReason = iReason;
    }

    public long getSStreamKey() {
        return this.sStreamKey;
    }

    public void setSStreamKey(long sStreamKey) {
        this.sStreamKey = sStreamKey;
    }

    public int getISex() {
        return this.iSex;
    }

    public void setISex(int iSex) {
        this.iSex = iSex;
    }

    public long getLRoomId() {
        return this.lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public String getSCountry() {
        return this.sCountry;
    }

    public void setSCountry(String sCountry) {
        this.sCountry = sCountry;
    }

    public int getILevel() {
        return this.iLevel;
    }

    public void setILevel(int iLevel) {
        this.iLevel = iLevel;
    }

    public String getSJson() {
        return this.sJson;
    }

    public void setSJson(String sJson) {
        this.sJson = sJson;
    }

    /**
     * Each setter is handed the field's own initialiser, so a new instance holds 0 in all eight
     * numeric fields and empty strings in the four text fields.
     */
    public NoticeRoomMcEvent() {
        this.setType(this.type);
        this.setIIndex(this.iIndex);
        this.setLUid(this.lUid);
        this.setSName(this.sName);
        this.setSImageUrl(this.sImageUrl);
        this.setIReason(this.iReason);
        this.setSStreamKey(this.sStreamKey);
        this.setISex(this.iSex);
        this.setLRoomId(this.lRoomId);
        this.setSCountry(this.sCountry);
        this.setILevel(this.iLevel);
        this.setSJson(this.sJson);
    }

    /**
     * Parameters follow tag order 0 to 11; many share a type, so swapping two ints such as type
     * and iIndex still compiles but writes each value under the other's tag.
     */
    public NoticeRoomMcEvent(int type, int iIndex, long lUid, String sName, String sImageUrl, int iReason, long sStreamKey, int iSex, long lRoomId, String sCountry, int iLevel, String sJson) {
        this.setType(type);
        this.setIIndex(iIndex);
        this.setLUid(lUid);
        this.setSName(sName);
        this.setSImageUrl(sImageUrl);
        this.setIReason(iReason);
        this.setSStreamKey(sStreamKey);
        this.setISex(iSex);
        this.setLRoomId(lRoomId);
        this.setSCountry(sCountry);
        this.setILevel(iLevel);
        this.setSJson(sJson);
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            NoticeRoomMcEvent other = (NoticeRoomMcEvent)o;
            // Compares the twelve fields in tag order and returns false at the first mismatch; for
            // example, two events differing only in sJson pass eleven checks and fail the last.
            return !JceUtil.equals(this.type, other.type)?false:(!JceUtil.equals(this.iIndex, other.iIndex)?false:(!JceUtil.equals(this.lUid, other.lUid)?false:(!JceUtil.equals(this.sName, other.sName)?false:(!JceUtil.equals(this.sImageUrl, other.sImageUrl)?false:(!JceUtil.equals(this.iReason, other.iReason)?false:(!JceUtil.equals(this.sStreamKey, other.sStreamKey)?false:(!JceUtil.equals(this.iSex, other.iSex)?false:(!JceUtil.equals(this.lRoomId, other.lRoomId)?false:(!JceUtil.equals(this.sCountry, other.sCountry)?false:(!JceUtil.equals(this.iLevel, other.iLevel)?false:JceUtil.equals(this.sJson, other.sJson)))))))))));
        } else {
            return false;
        }
    }

    /**
     * Returns 0 for every instance after printing a stack trace, so equal instances always share a
     * hash code.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object copy = null;

        try {
            // A CloneNotSupportedException is swallowed here, leaving copy as null for the return.
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return copy;
    }

    /**
     * Writes tags 0 to 11 in ascending order, with the four strings at tags 3, 4, 9 and 11 between
     * the numeric fields.
     */
    public void writeTo(JceOutputStream stream) {
        stream.write(this.type, 0);
        stream.write(this.iIndex, 1);
        stream.write(this.lUid, 2);
        // Null strings are skipped, so their tags are absent from the stream.
        if(null != this.sName) {
            stream.write(this.sName, 3);
        }

        if(null != this.sImageUrl) {
            stream.write(this.sImageUrl, 4);
        }

        stream.write(this.iReason, 5);
        stream.write(this.sStreamKey, 6);
        stream.write(this.iSex, 7);
        stream.write(this.lRoomId, 8);
        if(null != this.sCountry) {
            stream.write(this.sCountry, 9);
        }

        stream.write(this.iLevel, 10);
        if(null != this.sJson) {
            stream.write(this.sJson, 11);
        }

    }

    public void readFrom(JceInputStream stream) {
        // Numeric reads pass the current value as the fallback and mark the tag optional, so an
        // absent tag keeps the field's present value; a stream lacking tag 10 leaves iLevel at 0
        // on a new instance.
        this.setType(stream.read(this.type, 0, false));
        this.setIIndex(stream.read(this.iIndex, 1, false));
        this.setLUid(stream.read(this.lUid, 2, false));
        // String reads pass no fallback, so an absent tag sets the field to whatever readString
        // yields for a missing optional tag rather than keeping the old value.
        this.setSName(stream.readString(3, false));
        this.setSImageUrl(stream.readString(4, false));
        this.setIReason(stream.read(this.iReason, 5, false));
        // The long overload is chosen because the current value is a long, and that value is also
        // the fallback for an absent tag 6.
        this.setSStreamKey(stream.read(this.sStreamKey, 6, false));
        this.setISex(stream.read(this.iSex, 7, false));
        this.setLRoomId(stream.read(this.lRoomId, 8, false));
        this.setSCountry(stream.readString(9, false));
        this.setILevel(stream.read(this.iLevel, 10, false));
        this.setSJson(stream.readString(11, false));
    }

    public void display(StringBuilder builder, int level) {

        // Appends each field under its name at the given indentation level, in the same order used
        // on the wire.
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.type, "type");
        displayer.display(this.iIndex, "iIndex");
        displayer.display(this.lUid, "lUid");
        displayer.display(this.sName, "sName");
        displayer.display(this.sImageUrl, "sImageUrl");
        displayer.display(this.iReason, "iReason");
        displayer.display(this.sStreamKey, "sStreamKey");
        displayer.display(this.iSex, "iSex");
        displayer.display(this.lRoomId, "lRoomId");
        displayer.display(this.sCountry, "sCountry");
        displayer.display(this.iLevel, "iLevel");
        displayer.display(this.sJson, "sJson");
    }

    public String className() {
        return "Show.NoticeRoomMcEvent";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.NoticeRoomMcEvent";
    }

}
