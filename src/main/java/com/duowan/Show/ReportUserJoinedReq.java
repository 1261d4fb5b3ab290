/*
 * Carries lRoomId, lUid, sName, sImageUrl and iSex as a JCE struct so they can be encoded into and
 * decoded from the library's tagged binary stream. writeTo emits the fields under tags 0, 1, 3, 4
 * and 5, and readFrom looks them up under the same tags, so the two methods and the peer's schema
 * must keep those numbers in step; tag 2 is not used. equals compares the five fields in
 * declaration order, display prints them for debugging, and className and fullClassName return
 * fixed identifying names.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ReportUserJoinedReq extends JceStruct implements Cloneable {
    public long lRoomId = 0;
    public long lUid = 0;
    public String sName = "";
    public String sImageUrl = "";
    public int iSex = 0;

    /**
     * The field initializers have already run, so each setter just stores the same default again:
     * 0 for the numbers and "" for both strings.
     */
    public ReportUserJoinedReq() {
        this.setLRoomId(this.lRoomId);
        this.setLUid(this.lUid);
        this.setSName(this.sName);
        this.setSImageUrl(this.sImageUrl);
        this.setISex(this.iSex);
    }

    public ReportUserJoinedReq(long lRoomId, long lUid, String sName, String sImageUrl, int iSex) {
        this.setLRoomId(lRoomId);
        this.setLUid(lUid);
        this.setSName(sName);
        this.setSImageUrl(sImageUrl);
        this.setISex(iSex);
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

    /**
     * Fields go through JceUtil.equals in declaration order and the chain returns false at the
     * first mismatch; null or an object of another class is never equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            ReportUserJoinedReq req = (ReportUserJoinedReq) o;
            return !JceUtil.equals(this.lRoomId, req.lRoomId)
                    ? false
                    : (!JceUtil.equals(this.lUid, req.lUid)
                    ? false
                    : (!JceUtil.equals(this.sName, req.sName)
                    ? false
                    : (!JceUtil.equals(this.sImageUrl, req.sImageUrl)
                    ? false
                    : JceUtil.equals(this.iSex, req.iSex))));
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone makes a shallow copy; because the class implements Cloneable the catch branch
     * is not reached, and o would stay null if it were.
     */
    @Override
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return o;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // Numeric fields are always written, so a value of 0 still appears on the wire under its
        // tag.
        stream.write(this.lRoomId, 0);
        stream.write(this.lUid, 1);
        // A null string is left out entirely, so a reader finds tag 3 absent rather than an empty
        // string.
        if (this.sName != null) {
            stream.write(this.sName, 3);
        }

        if (this.sImageUrl != null) {
            stream.write(this.sImageUrl, 4);
        }

        stream.write(this.iSex, 5);
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Each numeric read passes the field's current value as its default, and required is
        // false, so a missing tag leaves the field unchanged, e.g. lRoomId stays 0 on a new
        // instance.
        this.setLRoomId(stream.read(this.lRoomId, 0, false));
        this.setLUid(stream.read(this.lUid, 1, false));
        // readString is given no default, so sName and sImageUrl take whatever the stream returns
        // for a missing tag instead of keeping their previous content.
        this.setSName(stream.readString(3, false));
        this.setSImageUrl(stream.readString(4, false));
        this.setISex(stream.read(this.iSex, 5, false));
    }

    @Override
    public void display(StringBuilder builder, int level) {
        // Appends each field with its label to builder at the given nesting level, in the same
        // order as the wire tags.
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lRoomId, "lRoomId");
        displayer.display(this.lUid, "lUid");
        displayer.display(this.sName, "sName");
        displayer.display(this.sImageUrl, "sImageUrl");
        displayer.display(this.iSex, "iSex");
    }

    public String className() {
        return "Show.ReportUserJoinedReq";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.ReportUserJoinedReq";
    }
}
