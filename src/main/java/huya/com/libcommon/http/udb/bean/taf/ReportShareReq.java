/*
 * Holds a share report as a Jce struct: a UserId, a room id and a share channel string. writeTo
 * puts user, room id and channel under tags 0, 1 and 2, and it omits user or channel when they are
 * null. readFrom reads the same tags, using a static UserId shared by all instances that it
 * creates on the first read. equals compares all three fields, and hashCode returns 0 for all
 * instances.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ReportShareReq extends JceStruct implements Cloneable {

    public UserId user = null;

    /**
     * 房间号
     */
    public long lRoomId = 0L;

    /**
     * 分享渠道
     */
    public String sShareType = "";


    /**
     * The setters receive the initializers, so a new object has a null user, room 0 and an empty
     * channel.
     */
    public ReportShareReq() {
        setUser(this.user);
        setLRoomId(this.lRoomId);
        setSShareType(this.sShareType);
    }

    public ReportShareReq(UserId user, long lRoomId, String sShareType) {
        setUser(user);
        setLRoomId(lRoomId);
        setSShareType(sShareType);
    }


    public UserId getUser() {
        return user;
    }

    public void setUser(UserId user) {
        this.user = user;
    }

    public long getLRoomId() {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public String getSShareType() {
        return sShareType;
    }

    public void setSShareType(String sShareType) {
        this.sShareType = sShareType;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReportShareReq that = (ReportShareReq) o;

        // The user field may be null on either side, and it is compared through JceUtil.
        if (!JceUtil.equals(user, that.user)) return false;
        if (!JceUtil.equals(lRoomId, that.lRoomId)) return false;
        return JceUtil.equals(sShareType, that.sShareType);
    }

    @Override
    public int hashCode() {
        // Each call prints a stack trace and yields 0, so every instance hashes alike.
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
            // Null is returned only when super.clone throws CloneNotSupportedException.
            o = super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null user is left out, so tag 0 can be missing while tag 1 is always written.
        if (null != this.user) {
            _os.write(this.user, 0);
        }
        _os.write(lRoomId, 1);
        if (null != this.sShareType) {
            _os.write(sShareType, 2);
        }
    }

    /**
     * Static and shared by every instance; it starts null and is assigned on the first readFrom.
     */
    static UserId cache_user = null;

    @Override
    public void readFrom(JceInputStream _is) {
        // Built once and reused by every later decode of any ReportShareReq.
        if (null == cache_user) {
            cache_user = new UserId();
        }
        // The UserId the stream returns for tag 0 replaces the current user.
        setUser((UserId) _is.read(cache_user, 0, false));
        setLRoomId(_is.read(lRoomId, 1, false));
        // The channel is read as an optional string at tag 2, matching writeTo's null skip.
        setSShareType(_is.readString(2, false));
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(user, "user");
        _ds.display(lRoomId, "lRoomId");
        _ds.display(sShareType, "sShareType");
    }

    public String className() {
        return "Show.ReportShareReq";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.ReportShareReq";
    }
}
