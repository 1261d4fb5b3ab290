/*
 * Holds a request that names a user, a forbidden uid, a room id, a long lTimeS and a reason
 * string, and converts it to and from JCE tagged binary at tags 0 to 4. writeTo skips user and
 * sReason when they are null and always writes the three longs. readFrom reads the same tags in
 * the same order. It decodes the user through the static cache_user template, which is shared by
 * every instance and created on first use.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ForbidUserMessageReq extends JceStruct implements Cloneable
{
    /**
     * Lazily created on the first readFrom and then reused; it tells the stream which struct type
     * sits at tag 0.
     */
    static UserId cache_user;

    public ForbidUserMessageReq()
    {
        // user starts null, so a default request leaves tag 0 out until setUser is called.
        this.user = null;
        this.lForbidUid = 0L;
        this.lRoomId = 0L;
        this.lTimeS = 0L;
        this.sReason = "";
    }

    public ForbidUserMessageReq(UserId user, long lForbidUid, long lRoomId, long lTimeS, String sReason)
    {
        this.user = user;
        this.lForbidUid = lForbidUid;
        this.lRoomId = lRoomId;
        this.lTimeS = lTimeS;
        this.sReason = sReason;
    }

    public UserId getUser() {
        return user;
    }

    public void setUser(UserId user) {
        this.user = user;
    }

    public long getLForbidUid() {
        return lForbidUid;
    }

    public void setLForbidUid(long lForbidUid) {
        this.lForbidUid = lForbidUid;
    }

    public long getLRoomId() {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public long getLTimeS() {
        return lTimeS;
    }

    public void setLTimeS(long lTimeS) {
        this.lTimeS = lTimeS;
    }

    public String getSReason() {
        return sReason;
    }

    public void setSReason(String sReason) {
        this.sReason = sReason;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        ForbidUserMessageReq other = (ForbidUserMessageReq)o;
        return (JceUtil.equals(this.user, other.user)) && (JceUtil.equals(this.lForbidUid, other.lForbidUid)) && (JceUtil.equals(this.lRoomId, other.lRoomId)) && (JceUtil.equals(this.lTimeS, other.lTimeS)) && (JceUtil.equals(this.sReason, other.sReason));
    }

    /**
     * Prints a stack trace and returns 0 for every instance, so equal requests always share a hash
     * code.
     */
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception e) {
            e.printStackTrace(); }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone and the source point at the same UserId, so changes made
            // inside it show through both.
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream jceOutputStream)
    {
        // Skipping a null user means tag 0 is absent; the peer then sees only tags 1 to 4.
        if (this.user != null)
            jceOutputStream.write(this.user, 0);
        jceOutputStream.write(this.lForbidUid, 1);
        jceOutputStream.write(this.lRoomId, 2);
        jceOutputStream.write(this.lTimeS, 3);
        // A null reason is left out in the same way, leaving tag 4 absent.
        if (this.sReason != null)
            jceOutputStream.write(this.sReason, 4);
    }

    public void readFrom(JceInputStream jceInputStream)
    {
        // Must run before the read below, which needs a non-null template to decode the struct.
        if (cache_user == null) {
            cache_user = new UserId();
        }
        setUser((UserId)jceInputStream.read(cache_user, 0, false));
        // The current value is passed as the default, so a missing tag 1 keeps lForbidUid as it
        // was, and the same holds for tags 2 and 3.
        setLForbidUid(jceInputStream.read(this.lForbidUid, 1, false));
        setLRoomId(jceInputStream.read(this.lRoomId, 2, false));
        setLTimeS(jceInputStream.read(this.lTimeS, 3, false));
        // readString is given no default, so a missing tag 4 does not keep the earlier reason.
        setSReason(jceInputStream.readString(4, false));
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer displayer = new JceDisplayer(stringBuilder, level);
        displayer.display(this.user, "user");
        displayer.display(this.lForbidUid, "lForbidUid");
        displayer.display(this.lRoomId, "lRoomId");
        displayer.display(this.lTimeS, "lTimeS");
        displayer.display(this.sReason, "sReason");
    }

    /**
     * The short Nimo-prefixed name; fullClassName returns the Java class path.
     */
    public String className() {
        return "Nimo.ForbidUserMessageReq";
    }
    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.ForbidUserMessageReq";
    }

    public UserId user = null;

    public long lForbidUid = 0L;

    public long lRoomId = 0L;

    public long lTimeS = 0L;

    public String sReason = "";
}
