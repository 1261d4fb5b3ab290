/*
 * Carries a room id and a user id as JCE tags 0 and 1. writeTo emits them, readFrom restores them
 * through the setters, and display lists them, all in the same order.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 信道创建信息上报
 */
public final class ReportChannelCreateReq extends JceStruct implements Cloneable {
    public long lRoomId = 0L;
    public long lUid = 0L;

    /**
     * Runs the zero initializers through the setters, so both ids begin at 0.
     */
    public ReportChannelCreateReq() {
        setLRoomId(lRoomId);
        setLUid(lUid);
    }

    public ReportChannelCreateReq(long lRoomId, long lUid) {
        setLRoomId(lRoomId);
        setLUid(lUid);
    }

    public long getLRoomId() {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    /**
     * Two requests are equal only when they share this exact class and both ids match.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReportChannelCreateReq other = (ReportChannelCreateReq) o;
        return JceUtil.equals(lRoomId, other.lRoomId) && JceUtil.equals(lUid, other.lUid);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {}
        return o;
    }

    /**
     * The writes are unconditional, so a zero room or user id is still encoded under its tag.
     */
    public void writeTo(JceOutputStream os) {
        os.write(lRoomId, 0);
        os.write(lUid, 1);
    }

    /**
     * Reads are optional and fall back to the current value, so input lacking tag 1 keeps lUid at
     * whatever it held before, 0 for a new object.
     */
    public void readFrom(JceInputStream is) {
        setLRoomId(is.read(lRoomId, 0, false));
        setLUid(is.read(lUid, 1, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(lRoomId, "lRoomId");
        _ds.display(lUid, "lUid");
    }

    public String className() {
        return "Show.ReportChannelCreateReq";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.ReportChannelCreateReq";
    }
}
