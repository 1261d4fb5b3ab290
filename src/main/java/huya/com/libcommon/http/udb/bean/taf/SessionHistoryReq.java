/*
 * Pairs a UserId with a sync-key string and encodes them as a JCE struct under tags 0 and 1. Both
 * fields are references, so writeTo writes nothing at all when both are null. readFrom reads both
 * tags as optional, decoding the user through a static template built on first use.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class SessionHistoryReq extends JceStruct implements Cloneable {
    static UserId cache_tUserId;
    public UserId tUserId;
    public String sSyncKey;

    /**
     * A default request has no user and an empty sync key, so only tag 1 is written.
     */
    public SessionHistoryReq() {
        this.tUserId = null;
        this.sSyncKey = "";
        this.setTUserId(this.tUserId);
        this.setSSyncKey(this.sSyncKey);
    }

    public SessionHistoryReq(UserId tUserId, String sSyncKey) {
        this.tUserId = null;
        this.sSyncKey = "";
        this.setTUserId(tUserId);
        this.setSSyncKey(sSyncKey);
    }

    public UserId getTUserId() {
        return this.tUserId;
    }

    public void setTUserId(UserId tUserId) {
        this.tUserId = tUserId;
    }

    public String getSSyncKey() {
        return this.sSyncKey;
    }

    public void setSSyncKey(String sSyncKey) {
        this.sSyncKey = sSyncKey;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            SessionHistoryReq other = (SessionHistoryReq) o;
            // Two requests are equal only when both the user (compared through JceUtil.equals) and
            // the sync key match.
            return !JceUtil.equals(this.tUserId, other.tUserId) ? false : JceUtil.equals(this.sSyncKey, other.sSyncKey);
        } else {
            return false;
        }
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object cloned = null;

        try {
            cloned = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return cloned;
    }

    public void writeTo(JceOutputStream stream) {
        if (this.tUserId != null) {
            stream.write(this.tUserId, 0);
        }

        if (this.sSyncKey != null) {
            stream.write(this.sSyncKey, 1);
        }

    }

    public void readFrom(JceInputStream stream) {
        // The UserId template is built on the first decode and then shared by all instances of
        // this class.
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }

        this.setTUserId((UserId) stream.read(cache_tUserId, 0, false));
        // Unlike the numeric reads elsewhere, readString takes only the tag and the required flag,
        // with no current value.
        this.setSSyncKey(stream.readString(1, false));
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.tUserId, "tUserId");
        displayer.display(this.sSyncKey, "sSyncKey");
    }

    public String className() {
        return "Nimo.SessionHistoryReq";
    }

    public String fullClassName() {
        return "com.duowan.Nimo.SessionHistoryReq";
    }
}
