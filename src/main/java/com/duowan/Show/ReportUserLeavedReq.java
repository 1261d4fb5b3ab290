/*
 * Carries lRoomId and lUid as a JCE struct with two long fields under tags 0 and 1. writeTo and
 * readFrom must use the same tags as each other and as the peer, while equals, display and the two
 * name methods cover comparison, debug output and identification.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ReportUserLeavedReq extends JceStruct implements Cloneable {
    public long lRoomId = 0;
    public long lUid = 0;

    /**
     * Re-stores the initializer values, so a new instance holds 0 in both fields.
     */
    public ReportUserLeavedReq() {
        this.setLRoomId(this.lRoomId);
        this.setLUid(this.lUid);
    }

    public ReportUserLeavedReq(long lRoomId, long lUid) {
        this.setLRoomId(lRoomId);
        this.setLUid(lUid);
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

    /**
     * Equal only to another instance of this class whose lRoomId and lUid both match; lUid is not
     * checked once lRoomId differs.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            ReportUserLeavedReq req = (ReportUserLeavedReq) o;
            return !JceUtil.equals(this.lRoomId, req.lRoomId)
                    ? false
                    : JceUtil.equals(this.lUid, req.lUid);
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
     * Object.clone copies both primitive fields, so the copy is fully independent of the original.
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
        // Both longs are always written, zeros included, so the encoded form never lacks either
        // tag.
        stream.write(this.lRoomId, 0);
        stream.write(this.lUid, 1);
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // The current field value serves as the default for each read, so a stream without tag 1
        // leaves lUid as it was, e.g. 0 on a fresh instance.
        this.setLRoomId(stream.read(this.lRoomId, 0, false));
        this.setLUid(stream.read(this.lUid, 1, false));
    }

    @Override
    public void display(StringBuilder builder, int level) {
        // Appends both fields, labelled by name, to builder at the given indent level.
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lRoomId, "lRoomId");
        displayer.display(this.lUid, "lUid");
    }

    public String className() {
        return "Show.ReportUserLeavedReq";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.ReportUserLeavedReq";
    }
}
