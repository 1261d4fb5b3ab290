/*
 * Carries six error-report fields and maps them to JCE tags 0 to 5 in declaration order. writeTo,
 * readFrom and display all walk the fields in that same order. The five numeric fields are written
 * every time, while sMessage is written only when it is non-null.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 发送错误信息的上报
 */
public final class ReportErrorEventReq extends JceStruct implements Cloneable {
    //CDN来源
    public int iCdn = 0;
    //房间ID
    public long lRoomId = 0L;
    //uid
    public long lUid = 0L;
    //类型
    public int iType = 0;
    //code
    public int iCode = 0;
    //信息描述
    public String sMessage = "";

    /**
     * Feeds each initializer back through its setter, so a new report has zero for every number
     * and an empty sMessage.
     */
    public ReportErrorEventReq() {
        setICdn(iCdn);
        setLRoomId(lRoomId);
        setLUid(lUid);
        setIType(iType);
        setICode(iCode);
        setSMessage(sMessage);
    }

    /**
     * Accepts sMessage as given, including null; a null message is later left out by writeTo.
     */
    public ReportErrorEventReq(int iCdn, long lRoomId, long lUid, int iType, int iCode, String sMessage) {
        setICdn(iCdn);
        setLRoomId(lRoomId);
        setLUid(lUid);
        setIType(iType);
        setICode(iCode);
        setSMessage(sMessage);
    }

    public int getICdn() {
        return iCdn;
    }

    public void setICdn(int iCdn) {
        this.iCdn = iCdn;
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

    public int getICode() {
        return iCode;
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    public String getSMessage() {
        return sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    /**
     * Equal only for the same class with all six fields matching; sMessage is compared through
     * JceUtil.equals, with no separate null check here.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReportErrorEventReq other = (ReportErrorEventReq) o;
        return JceUtil.equals(iCdn, other.iCdn) && JceUtil.equals(lRoomId, other.lRoomId) && JceUtil.equals(lUid, other.lUid) && JceUtil.equals(iType, other.iType) && JceUtil.equals(iCode, other.iCode) && JceUtil.equals(sMessage, other.sMessage);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone copies each field, and since they are primitives or an immutable String, the
     * clone shares no mutable state with this object.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {}
        return o;
    }

    public void writeTo(JceOutputStream os) {
        os.write(iCdn, 0);
        os.write(lRoomId, 1);
        os.write(lUid, 2);
        os.write(iType, 3);
        os.write(iCode, 4);
        if (null != sMessage) os.write(sMessage, 5);
    }

    /**
     * Each call passes the current value as the fallback, so a tag absent from the input leaves
     * its field unchanged; a new object keeps zeros there.
     */
    public void readFrom(JceInputStream is) {
        setICdn(is.read(iCdn, 0, false));
        setLRoomId(is.read(lRoomId, 1, false));
        setLUid(is.read(lUid, 2, false));
        setIType(is.read(iType, 3, false));
        setICode(is.read(iCode, 4, false));
        setSMessage(is.readString(5, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(iCdn, "iCdn");
        _ds.display(lRoomId, "lRoomId");
        _ds.display(lUid, "lUid");
        _ds.display(iType, "iType");
        _ds.display(iCode, "iCode");
        _ds.display(sMessage, "sMessage");
    }

    /**
     * These names are literals and do not follow a rename or move of the class.
     */
    public String className() {
        return "Show.ReportErrorEventReq";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.ReportErrorEventReq";
    }
}
