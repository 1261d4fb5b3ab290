/*
 * Carries a room id, a user id, a URL string and a type code as JCE tags 0 to 3. The string sits
 * at tag 2, between numeric tags, so writeTo and readFrom must use exactly the same numbering for
 * each field.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 发包结束信息上报
 */
public final class ReportForwardEndReq extends JceStruct implements Cloneable {
    public long lRoomId = 0L;
    public long lUid = 0L;
    public String sUrl = "";
    public int iType = 0;

    /**
     * Runs the initializers through the setters, giving zero ids, an empty sUrl and type 0.
     */
    public ReportForwardEndReq() {
        setLRoomId(lRoomId);
        setLUid(lUid);
        setSUrl(sUrl);
        setIType(iType);
    }

    public ReportForwardEndReq(long lRoomId, long lUid, String sUrl, int iType) {
        setLRoomId(lRoomId);
        setLUid(lUid);
        setSUrl(sUrl);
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

    public String getSUrl() {
        return sUrl;
    }

    public void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    /**
     * Equal only for the same class when all four fields match, sUrl included.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReportForwardEndReq other = (ReportForwardEndReq) o;
        return JceUtil.equals(lRoomId, other.lRoomId) && JceUtil.equals(lUid, other.lUid) && JceUtil.equals(sUrl, other.sUrl) && JceUtil.equals(iType, other.iType);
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
     * When sUrl is null, tag 2 is skipped and tag 3 still follows, so readers see a gap in the
     * tags rather than an empty string.
     */
    public void writeTo(JceOutputStream os) {
        os.write(lRoomId, 0);
        os.write(lUid, 1);
        if (null != sUrl) os.write(sUrl, 2);
        os.write(iType, 3);
    }

    /**
     * Tags are read in ascending order matching writeTo; each is optional, so a missing number
     * keeps its current value.
     */
    public void readFrom(JceInputStream is) {
        setLRoomId(is.read(lRoomId, 0, false));
        setLUid(is.read(lUid, 1, false));
        setSUrl(is.readString(2, false));
        setIType(is.read(iType, 3, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(lRoomId, "lRoomId");
        _ds.display(lUid, "lUid");
        _ds.display(sUrl, "sUrl");
        _ds.display(iType, "iType");
    }

    /**
     * Fixed literals, unaffected if the class is renamed or moved.
     */
    public String className() {
        return "Show.ReportForwardEndReq";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.ReportForwardEndReq";
    }
}
