/*
 * Packs a request made of a UserId struct plus three long values (lAnchorId, lUdbUserId and
 * lCurrentTime) into JCE tags 0 through 3 and reads them back in the same order. The nested UserId
 * is optional on the wire: writeTo omits it when null. readFrom decodes it through a static
 * prototype that is created on first use and shared across instances.
 */
package com.dallevex.niko.taf;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ActivityReq extends JceStruct implements Cloneable {
    public UserId tid = null;
    public long lAnchorId = 0;
    public long lUdbUserId = 0;
    public long lCurrentTime = 0;

    /**
     * Re-applies the field defaults through the setters, giving a null tid and three zero longs.
     */
    public ActivityReq() {
        setTid(this.tid);
        setLAnchorId(this.lAnchorId);
        setLUdbUserId(this.lUdbUserId);
        setLCurrentTime(this.lCurrentTime);
    }

    /**
     * No check is made on the values; a null userId is accepted and only affects whether tag 0 is
     * written.
     */
    public ActivityReq(UserId userId, long anchorId, long udbUserId, long currentTime) {
        setTid(userId);
        setLAnchorId(anchorId);
        setLUdbUserId(udbUserId);
        setLCurrentTime(currentTime);
    }

    public UserId getTid() {
        return this.tid;
    }

    public void setTid(UserId userId) {
        this.tid = userId;
    }

    public long getLAnchorId() {
        return this.lAnchorId;
    }

    public void setLAnchorId(long anchorId) {
        this.lAnchorId = anchorId;
    }

    public long getLUdbUserId() {
        return this.lUdbUserId;
    }

    public void setLUdbUserId(long udbUserId) {
        this.lUdbUserId = udbUserId;
    }

    public long getLCurrentTime() {
        return this.lCurrentTime;
    }

    public void setLCurrentTime(long currentTime) {
        this.lCurrentTime = currentTime;
    }

    /**
     * Equal only when tid and all three longs match under JceUtil.equals, checked in tag order.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActivityReq activityReq = (ActivityReq) obj;
        return (!JceUtil.equals(this.tid, activityReq.tid)) || (!JceUtil.equals(this.lAnchorId, activityReq.lAnchorId)) || (!JceUtil.equals(this.lUdbUserId, activityReq.lUdbUserId)) || (!JceUtil.equals(this.lCurrentTime, activityReq.lCurrentTime)) ? false : true;
    }

    /**
     * Each call prints a stack trace and returns 0.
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
     * Returns null if super.clone throws CloneNotSupportedException.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Only tid can be null, so it is the single guarded field; the three longs under tags 1 to
        // 3 are always written.
        if (this.tid != null) {
            jceOutputStream.write(this.tid, 0);
        }
        jceOutputStream.write(this.lAnchorId, 1);
        jceOutputStream.write(this.lUdbUserId, 2);
        jceOutputStream.write(this.lCurrentTime, 3);
    }

    // Prototype instance the input stream uses to decode the nested struct
    static UserId cache_tid;

    public void readFrom(JceInputStream jceInputStream) {
        // Built on the first readFrom and reused by all later decodes of any ActivityReq.
        if (cache_tid == null) {
            cache_tid = new UserId();
        }
        setTid((UserId) jceInputStream.read(cache_tid, 0, false));
        // Each long read passes the field's current value along with the same tag writeTo used.
        setLAnchorId(jceInputStream.read(this.lAnchorId, 1, false));
        setLUdbUserId(jceInputStream.read(this.lUdbUserId, 2, false));
        setLCurrentTime(jceInputStream.read(this.lCurrentTime, 3, false));
    }

    public void display(StringBuilder sb, int level) {
        // Appends all four fields by name at the given indent level.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.tid, "tid");
        jceDisplayer.display(this.lAnchorId, "lAnchorId");
        jceDisplayer.display(this.lUdbUserId, "lUdbUserId");
        jceDisplayer.display(this.lCurrentTime, "lCurrentTime");
    }

    public String className() {
        return "Show.ActivityReq";
    }

    public String fullClassName() {
        return "com.dallevex.niko.taf.ActivityReq";
    }
}
