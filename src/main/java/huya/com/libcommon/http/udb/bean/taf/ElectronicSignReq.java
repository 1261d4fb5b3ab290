/*
 * Carries a UserId at tag 0 and a result string at tag 1, serialized in the JCE tagged format.
 * Both fields are optional in either direction: writeTo skips a field that is null, and readFrom
 * reads both tags as not required. readFrom stores the decoded values through the setters and
 * reuses a static UserId prototype that it creates on first use. equals compares both fields, and
 * className and fullClassName return fixed type names.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ElectronicSignReq extends JceStruct implements Cloneable {
    /**
     * Prototype that tells the stream which struct type to decode at tag 0; it is created on the
     * first readFrom call and shared by every instance.
     */
    static UserId cache_tId;
    public String sResult = "";
    public UserId tId = null;

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ElectronicSignReq electronicSignReq = (ElectronicSignReq) obj;
        if (JceUtil.equals(this.tId, electronicSignReq.tId) && JceUtil.equals(this.sResult, electronicSignReq.sResult)) {
            return true;
        }
        return false;
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // Each field is written only when it is non-null. For example, an instance with tId null
        // writes only tag 1.
        if (this.tId != null) {
            jceOutputStream.write(this.tId, 0);
        }
        if (this.sResult != null) {
            jceOutputStream.write(this.sResult, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        // Both reads pass false for the required flag, so a stream that lacks tag 0 or tag 1 is
        // still decoded.
        setTId((UserId) jceInputStream.read(cache_tId, 0, false));
        setSResult(jceInputStream.readString(1, false));
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.tId, "tId");
        jceDisplayer.display(this.sResult, "sResult");
    }

    /**
     * Passes the field initializers back through the setters, so a new instance starts with tId
     * null and sResult empty.
     */
    public ElectronicSignReq() {
        setTId(this.tId);
        setSResult(this.sResult);
    }

    public ElectronicSignReq(UserId userId, String sResult) {
        setTId(userId);
        setSResult(sResult);
    }

    public UserId getTId() {
        return this.tId;
    }

    public void setTId(UserId userId) {
        this.tId = userId;
    }

    public String getSResult() {
        return this.sResult;
    }

    public void setSResult(String sResult) {
        this.sResult = sResult;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone makes a shallow copy, so the copy and the original share the same UserId
     * object.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    /**
     * The short name uses a different prefix from the Java package that fullClassName returns, so
     * the two strings must be changed separately.
     */
    public String className() {
        return "Show.ElectronicSignReq";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.ElectronicSignReq";
    }
}
