/*
 * Carries a room id and a user id as JCE tags 0 and 1. writeTo writes them, readFrom reads them
 * back through the setters, and display prints them in the same order.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 信道关闭信息上报
 */
public final class ReportChannelCloseReq extends JceStruct implements Cloneable {
    public long lRoomId = 0L;
    public long lUid = 0L;

    /**
     * Reapplies the zero initializers through the setters, so a new request starts with both ids
     * at 0.
     */
    public ReportChannelCloseReq() {
        setLRoomId(lRoomId);
        setLUid(lUid);
    }

    public ReportChannelCloseReq(long lRoomId, long lUid) {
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
     * Equal only for the same class with matching room and user ids.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReportChannelCloseReq other = (ReportChannelCloseReq) o;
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
     * Both values are written even when zero, so the encoded form contains tags 0 and 1 every
     * time.
     */
    public void writeTo(JceOutputStream os) {
        os.write(lRoomId, 0);
        os.write(lUid, 1);
    }

    /**
     * Neither tag is required; a missing one leaves the field at the value it already held, which
     * is 0 on a new object.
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
        return "Show.ReportChannelCloseReq";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.ReportChannelCloseReq";
    }
}
