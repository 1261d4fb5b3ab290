/*
 * Holds a watch report as a Jce struct: a UserId and a room id. writeTo puts user under tag 0,
 * only when it is non-null, and always puts the room id under tag 1. readFrom reads both tags
 * back, using a static UserId that every instance shares and that the first read creates. equals
 * compares both fields, and hashCode returns 0 for all instances.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ReportUserActWatchReq extends JceStruct implements Cloneable {

    public UserId user = null;

    /**
     * 房间号
     */
    public long lRoomId = 0L;


    /**
     * The setters get the initializers, giving a null user and room 0.
     */
    public ReportUserActWatchReq() {
        setUser(this.user);
        setLRoomId(this.lRoomId);
    }

    public ReportUserActWatchReq(UserId user, long lRoomId) {
        setUser(user);
        setLRoomId(lRoomId);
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


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReportUserActWatchReq that = (ReportUserActWatchReq) o;

        // A null user on either side is compared through JceUtil, not dereferenced.
        if (!JceUtil.equals(user, that.user)) return false;
        return JceUtil.equals(lRoomId, that.lRoomId);
    }

    @Override
    public int hashCode() {
        try {
            // A stack trace is printed on every call, and 0 is returned for all objects.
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
            // Null is returned only if super.clone throws CloneNotSupportedException.
            o = super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Skipping a null user leaves tag 0 out, and readFrom reads tag 0 as optional.
        if (null != this.user) {
            _os.write(this.user, 0);
        }
        _os.write(lRoomId, 1);
    }

    /**
     * A single static UserId shared across instances; it stays null until some instance first
     * calls readFrom.
     */
    static UserId cache_user = null;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_user) {
            cache_user = new UserId();
        }
        // The object the stream returns for tag 0 becomes user, replacing the old reference.
        setUser((UserId) _is.read(cache_user, 0, false));
        setLRoomId(_is.read(lRoomId, 1, false));
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(user, "user");
        _ds.display(lRoomId, "lRoomId");
    }

    public String className() {
        return "Show.ReportUserActWatchReq";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.ReportUserActWatchReq";
    }
}
