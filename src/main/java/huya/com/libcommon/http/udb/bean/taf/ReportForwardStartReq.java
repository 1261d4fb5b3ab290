/*
 * Carries a room id, a user id, a result code and a URL string as JCE tags 0 to 3. writeTo,
 * readFrom and display handle them in that order. Only the URL is conditional: writeTo leaves it
 * out when it is null.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 发包开始上报
 */
public final class ReportForwardStartReq extends JceStruct implements Cloneable {
    public long lRoomId = 0L;
    public long lUid = 0L;
    public int iRet = 0;
    public String sUrl = "";

    /**
     * Passes the initializers through the setters, so ids and iRet start at 0 and sUrl is empty.
     */
    public ReportForwardStartReq() {
        setLRoomId(lRoomId);
        setLUid(lUid);
        setIRet(iRet);
        setSUrl(sUrl);
    }

    public ReportForwardStartReq(long lRoomId, long lUid, int iRet, String sUrl) {
        setLRoomId(lRoomId);
        setLUid(lUid);
        setIRet(iRet);
        setSUrl(sUrl);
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

    public int getIRet() {
        return iRet;
    }

    public void setIRet(int iRet) {
        this.iRet = iRet;
    }

    public String getSUrl() {
        return sUrl;
    }

    public void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    /**
     * Equal only for the same class when both ids, iRet and sUrl all match.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReportForwardStartReq other = (ReportForwardStartReq) o;
        return JceUtil.equals(lRoomId, other.lRoomId) && JceUtil.equals(lUid, other.lUid) && JceUtil.equals(iRet, other.iRet) && JceUtil.equals(sUrl, other.sUrl);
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
     * The three numeric values are written unconditionally and the trailing URL at tag 3 only when
     * non-null, so a null sUrl shortens the encoding by that one field.
     */
    public void writeTo(JceOutputStream os) {
        os.write(lRoomId, 0);
        os.write(lUid, 1);
        os.write(iRet, 2);
        if (null != sUrl) os.write(sUrl, 3);
    }

    /**
     * Every read is optional and falls back to the current value, so input holding only tags 0 to
     * 2 leaves sUrl as it was.
     */
    public void readFrom(JceInputStream is) {
        setLRoomId(is.read(lRoomId, 0, false));
        setLUid(is.read(lUid, 1, false));
        setIRet(is.read(iRet, 2, false));
        setSUrl(is.readString(3, false));
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(lRoomId, "lRoomId");
        _ds.display(lUid, "lUid");
        _ds.display(iRet, "iRet");
        _ds.display(sUrl, "sUrl");
    }

    /**
     * Both names are literals and do not follow a rename or move of the class.
     */
    public String className() {
        return "Show.ReportForwardStartReq";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.ReportForwardStartReq";
    }
}
