/*
 * Holds a room id and a host uid as a two-field Jce struct for a start report. writeTo writes tag
 * 0 then tag 1, and readFrom reads the same tags with the current values as fallbacks. The
 * constructors go through the setters. equals checks both ids, and hashCode returns 0 for every
 * object.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ReportMixStartReq extends JceStruct implements Cloneable {

    /**
     * 房间号
     */
    public long lRoomId = 0L;

    /**
     * 主持人uid
     */
    public long lUid = 0L;


    /**
     * Calls each setter with the field's initializer, so both ids start at 0.
     */
    public ReportMixStartReq() {
        setLRoomId(this.lRoomId);
        setLUid(this.lUid);
    }

    public ReportMixStartReq(long lRoomId, long lUid) {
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


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only the exact class with equal room id and uid counts as equal.
        if (o == null || getClass() != o.getClass()) return false;

        ReportMixStartReq that = (ReportMixStartReq) o;

        if (!JceUtil.equals(lRoomId, that.lRoomId)) return false;
        return JceUtil.equals(lUid, that.lUid);
    }

    @Override
    public int hashCode() {
        // The exception is thrown and caught right here; its stack trace is printed and 0 is
        // always returned.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // On CloneNotSupportedException the catch does nothing and the method returns null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The tag numbers must match those in readFrom, or the values land in the wrong fields.
        _os.write(lRoomId, 0);
        _os.write(lUid, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // A missing tag returns the passed-in current value, so the field keeps what it held.
        setLRoomId(_is.read(lRoomId, 0, false));
        setLUid(_is.read(lUid, 1, false));
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lRoomId, "lRoomId");
        _ds.display(lUid, "lUid");
    }

    public String className() {
        return "Show.ReportMixStartReq";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.ReportMixStartReq";
    }
}
