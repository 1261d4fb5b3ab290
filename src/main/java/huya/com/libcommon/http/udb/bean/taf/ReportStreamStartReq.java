/*
 * Holds a start-of-stream report as a Jce struct: a room id, an anchor uid and an int type.
 * writeTo puts them under tags 0, 1 and 2, and readFrom reads the same tags, using the current
 * values as fallbacks. The constructors set every field through the setters. equals checks all
 * three fields, and hashCode gives 0 for all instances.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ReportStreamStartReq extends JceStruct implements Cloneable {

    /**
     * 房间号
     */
    public long lRoomId = 0L;

    /**
     * 主播uid
     */
    public long lUid = 0L;

    /**
     * Sent as tag 2; the code sets no limits on its value.
     */
    public int iType = 0;


    /**
     * Each setter receives the field's initializer, so a fresh object holds zeros.
     */
    public ReportStreamStartReq() {
        setLRoomId(this.lRoomId);
        setLUid(this.lUid);
        setIType(this.iType);
    }

    public ReportStreamStartReq(long lRoomId, long lUid, int iType) {
        setLRoomId(lRoomId);
        setLUid(lUid);
        setIType(iType);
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

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Two objects are equal only if they share the exact class and all three values match.
        if (o == null || getClass() != o.getClass()) return false;

        ReportStreamStartReq that = (ReportStreamStartReq) o;

        if (!JceUtil.equals(lRoomId, that.lRoomId)) return false;
        if (!JceUtil.equals(lUid, that.lUid)) return false;
        return JceUtil.equals(iType, that.iType);
    }

    @Override
    public int hashCode() {
        // Each call prints a stack trace and returns 0, so every instance hashes the same.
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
            // A CloneNotSupportedException from super.clone is swallowed, and null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The tag order 0, 1, 2 must stay in step with readFrom.
        _os.write(lRoomId, 0);
        _os.write(lUid, 1);
        _os.write(iType, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // A missing tag returns the current value passed in, so that field is left unchanged.
        setLRoomId(_is.read(lRoomId, 0, false));
        setLUid(_is.read(lUid, 1, false));
        setIType(_is.read(iType, 2, false));
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lRoomId, "lRoomId");
        _ds.display(lUid, "lUid");
        _ds.display(iType, "iType");
    }

    public String className() {
        return "Show.ReportStreamStartReq";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.ReportStreamStartReq";
    }
}
