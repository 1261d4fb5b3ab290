/*
 * Builds an apply request from a UserId, a media type, a media name and a cover type, and
 * serializes it to JCE tags 0 to 3. writeTo skips tId and sMediaName when null. readFrom decodes
 * tId through a static UserId prototype that is created on the first read and reused afterwards.
 * equals matches all four fields, and display lists them by name.
 */
package com.dallevex.niko.taf;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ApplyReq extends JceStruct implements Cloneable {
    public UserId tId = null;
    public int iMediaType = 0;
    public String sMediaName = "";
    public int iCoverType = 0;

    /**
     * Runs the initializers through the setters, leaving a null tId, zero types and an empty media
     * name.
     */
    public ApplyReq() {
        setTId(this.tId);
        setIMediaType(this.iMediaType);
        setSMediaName(this.sMediaName);
        setICoverType(this.iCoverType);
    }

    /**
     * Arguments are stored unchecked; a null userId or mediaName just drops tag 0 or tag 2 from
     * writeTo's output.
     */
    public ApplyReq(UserId userId, int mediaType, String mediaName, int coverType) {
        setTId(userId);
        setIMediaType(mediaType);
        setSMediaName(mediaName);
        setICoverType(coverType);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public int getIMediaType() {
        return this.iMediaType;
    }

    public void setIMediaType(int mediaType) {
        this.iMediaType = mediaType;
    }

    public String getSMediaName() {
        return this.sMediaName;
    }

    public void setSMediaName(String mediaName) {
        this.sMediaName = mediaName;
    }

    public int getICoverType() {
        return this.iCoverType;
    }

    public void setICoverType(int coverType) {
        this.iCoverType = coverType;
    }

    /**
     * Equal only when tId, iMediaType, sMediaName and iCoverType all match under JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ApplyReq applyReq = (ApplyReq) obj;
        return (!JceUtil.equals(this.tId, applyReq.tId)) || (!JceUtil.equals(this.iMediaType, applyReq.iMediaType)) || (!JceUtil.equals(this.sMediaName, applyReq.sMediaName)) || (!JceUtil.equals(this.iCoverType, applyReq.iCoverType)) ? false : true;
    }

    /**
     * Always prints a stack trace and returns 0.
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
     * Returns null when super.clone throws CloneNotSupportedException.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // The two reference fields are null-guarded; iMediaType and iCoverType under tags 1 and 3
        // are always written.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        jceOutputStream.write(this.iMediaType, 1);
        if (this.sMediaName != null) {
            jceOutputStream.write(this.sMediaName, 2);
        }
        jceOutputStream.write(this.iCoverType, 3);
    }

    // Prototype instance the input stream uses to decode the nested struct
    static UserId cache_tId;

    public void readFrom(JceInputStream jceInputStream) {
        // Created once on the first decode, then shared by every later readFrom call.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        // Tags are read in writeTo's order, each passed false so it may be absent.
        setIMediaType(jceInputStream.read(this.iMediaType, 1, false));
        setSMediaName(jceInputStream.readString(2, false));
        setICoverType(jceInputStream.read(this.iCoverType, 3, false));
    }

    public void display(StringBuilder sb, int level) {
        // Appends the four fields by name at the given nesting level.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.iMediaType, "iMediaType");
        jceDisplayer.display(this.sMediaName, "sMediaName");
        jceDisplayer.display(this.iCoverType, "iCoverType");
    }

    public String className() {
        return "Show.ApplyReq";
    }

    public String fullClassName() {
        return "com.dallevex.niko.taf.ApplyReq";
    }
}
