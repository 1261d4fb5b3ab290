/*
 * Carries a UserId tId and a LocationPos tLocPos as nested JCE structs under tags 0 and 1. writeTo
 * encodes each struct that is present. readFrom decodes them using one lazily built prototype per
 * field, held in a static field and shared by every instance of the class. Both fields start null,
 * so an instance made with the no-arg constructor encodes to no fields at all.
 */
package com.duowan.Show;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ReportUserLocationReq extends JceStruct implements Cloneable {
    /**
     * Prototype instances handed to the stream so it knows which struct type to decode; created on
     * the first readFrom call and reused afterwards.
     */
    static LocationPos cache_tLocPos = null;
    static UserId cache_tId = null;
    public UserId tId = null;
    public LocationPos tLocPos = null;

    /**
     * Both setters receive null here, so tId and tLocPos stay unset until values are given.
     */
    public ReportUserLocationReq() {
        this.setTId(this.tId);
        this.setTLocPos(this.tLocPos);
    }

    public ReportUserLocationReq(UserId tId, LocationPos tLocPos) {
        this.setTId(tId);
        this.setTLocPos(tLocPos);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public LocationPos getTLocPos() {
        return this.tLocPos;
    }

    public void setTLocPos(LocationPos tLocPos) {
        this.tLocPos = tLocPos;
    }

    /**
     * Nested structs are compared through JceUtil.equals, and tLocPos is checked only when tId
     * already matches.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            ReportUserLocationReq req = (ReportUserLocationReq) o;
            return !JceUtil.equals(this.tId, req.tId)
                    ? false
                    : JceUtil.equals(this.tLocPos, req.tLocPos);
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
     * Object.clone copies references only, so the clone shares the same UserId and LocationPos
     * objects with the original.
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
        // A null nested struct is skipped, leaving its tag absent from the output.
        if (this.tId != null) {
            stream.write(this.tId, 0);
        }

        if (this.tLocPos != null) {
            stream.write(this.tLocPos, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // The prototype must exist before the read, because the stream is given it to decode tag
        // 0.
        if (cache_tId == null) {
            cache_tId = new UserId();
        }

        this.setTId((UserId) stream.read(cache_tId, 0, false));
        // Same lazy creation for the second prototype; tag 1 is read after tag 0, matching the
        // write order.
        if (cache_tLocPos == null) {
            cache_tLocPos = new LocationPos();
        }

        this.setTLocPos((LocationPos) stream.read(cache_tLocPos, 1, false));
    }

    @Override
    public void display(StringBuilder builder, int level) {
        // Nested structs are handed to the displayer, which appends them under their names at this
        // level.
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.tId, "tId");
        displayer.display(this.tLocPos, "tLocPos");
    }

    public String className() {
        return "Show.ReportUserLocationReq";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.ReportUserLocationReq";
    }
}
