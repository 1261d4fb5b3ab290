/*
 * Carries a reply with a return code, a room id, a user id, a name, an image URL, a sex code and a
 * country, and converts it to and from the TAF library's JCE tagged binary form. writeTo emits the
 * seven fields under tags 0 to 6 in declaration order. readFrom reads the same tags back through
 * the setters, so both methods and any peer must keep identical tag numbers. equals compares all
 * seven fields, and display renders them as indented name/value text.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class NoticeMcResponse extends JceStruct implements Cloneable {
    public int iRet = 0;
    public long lRoomId = 0L;
    public long lUid = 0L;
    public String sName = "";
    public String sImageUrl = "";
    public int iSex = 0;
    public String sCountry = "";

    public int getIRet() {
        return this.iRet;
    }

    public void setIRet(int iRet) {
        this.iRet = iRet;
    }

    public long getLRoomId() {
        return this.lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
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

    public int getISex() {
        return this.iSex;
    }

    public void setISex(int iSex) {
        this.iSex = iSex;
    }

    public String getSCountry() {
        return this.sCountry;
    }

    public void setSCountry(String sCountry) {
        this.sCountry = sCountry;
    }

    /**
     * Each setter is handed the field's own initialiser, so a new instance holds 0 in every number
     * and an empty, non-null string in every text field.
     */
    public NoticeMcResponse() {
        this.setIRet(this.iRet);
        this.setLRoomId(this.lRoomId);
        this.setLUid(this.lUid);
        this.setSName(this.sName);
        this.setSImageUrl(this.sImageUrl);
        this.setISex(this.iSex);
        this.setSCountry(this.sCountry);
    }

    /**
     * Strings are stored as given, null included; writeTo later leaves a null string out of its
     * output.
     */
    public NoticeMcResponse(int iRet, long lRoomId, long lUid, String sName, String sImageUrl, int iSex, String sCountry) {
        this.setIRet(iRet);
        this.setLRoomId(lRoomId);
        this.setLUid(lUid);
        this.setSName(sName);
        this.setSImageUrl(sImageUrl);
        this.setISex(iSex);
        this.setSCountry(sCountry);
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            NoticeMcResponse other = (NoticeMcResponse)o;
            // Checks fields in tag order and returns false at the first difference; it returns
            // true only when all seven match.
            return !JceUtil.equals(this.iRet, other.iRet)?false:(!JceUtil.equals(this.lRoomId, other.lRoomId)?false:(!JceUtil.equals(this.lUid, other.lUid)?false:(!JceUtil.equals(this.sName, other.sName)?false:(!JceUtil.equals(this.sImageUrl, other.sImageUrl)?false:(!JceUtil.equals(this.iSex, other.iSex)?false:JceUtil.equals(this.sCountry, other.sCountry))))));
        } else {
            return false;
        }
    }

    /**
     * Always returns 0 after printing the stack trace of an exception it throws and catches
     * itself, so equal instances always share a hash code.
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
            // If super.clone throws CloneNotSupportedException, the exception is swallowed and
            // null is returned.
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return copy;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.iRet, 0);
        stream.write(this.lRoomId, 1);
        stream.write(this.lUid, 2);
        // A null string is skipped rather than written, so its tag is simply absent from the
        // stream.
        if(null != this.sName) {
            stream.write(this.sName, 3);
        }

        if(null != this.sImageUrl) {
            stream.write(this.sImageUrl, 4);
        }

        stream.write(this.iSex, 5);
        if(null != this.sCountry) {
            stream.write(this.sCountry, 6);
        }

    }

    public void readFrom(JceInputStream stream) {
        // The current field value is passed as the fallback and false marks the tag optional, so
        // an absent tag keeps the value already held; on a new instance, a stream lacking tag 0
        // leaves iRet at 0.
        this.setIRet(stream.read(this.iRet, 0, false));
        this.setLRoomId(stream.read(this.lRoomId, 1, false));
        this.setLUid(stream.read(this.lUid, 2, false));
        // String reads pass no fallback value, so an absent tag sets the field to whatever
        // readString yields for a missing optional tag rather than keeping the old string.
        this.setSName(stream.readString(3, false));
        this.setSImageUrl(stream.readString(4, false));
        this.setISex(stream.read(this.iSex, 5, false));
        this.setSCountry(stream.readString(6, false));
    }

    public void display(StringBuilder builder, int level) {

        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iRet, "iRet");
        displayer.display(this.lRoomId, "lRoomId");
        displayer.display(this.lUid, "lUid");
        displayer.display(this.sName, "sName");
        displayer.display(this.sImageUrl, "sImageUrl");
        displayer.display(this.iSex, "iSex");
        displayer.display(this.sCountry, "sCountry");
    }

    public String className() {
        return "Show.NoticeMcResponse";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.NoticeMcResponse";
    }

}
