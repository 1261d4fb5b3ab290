/*
 * Holds a notice that names a forbidden uid and its nick, a room id and a long lTimeS, and
 * converts them to and from JCE tagged binary at tags 0 to 3. writeTo always emits the three longs
 * and emits sForbidNick only when it is non-null. readFrom restores the fields in tag order
 * through the setters. The class holds no static state, because no field is a struct or a list.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ForbidUserMessageNotice extends JceStruct implements Cloneable
{
    public ForbidUserMessageNotice()
    {
        // Matches the field initializers: three zeros and an empty nick.
        this.lForbidUid = 0L;
        this.lRoomId = 0L;
        this.lTimeS = 0L;
        this.sForbidNick = "";
    }

    public ForbidUserMessageNotice(long lForbidUid, long lRoomId, long lTimeS, String sForbidNick)
    {
        this.lForbidUid = lForbidUid;
        this.lRoomId = lRoomId;
        this.lTimeS = lTimeS;
        this.sForbidNick = sForbidNick;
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

    public String getSForbidNick() {
        return sForbidNick;
    }

    public void setSForbidNick(String sForbidNick) {
        this.sForbidNick = sForbidNick;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        ForbidUserMessageNotice other = (ForbidUserMessageNotice)o;
        return (JceUtil.equals(this.lForbidUid, other.lForbidUid)) && (JceUtil.equals(this.lRoomId, other.lRoomId)) && (JceUtil.equals(this.lTimeS, other.lTimeS)) && (JceUtil.equals(this.sForbidNick, other.sForbidNick));
    }

    /**
     * Prints a stack trace and returns 0 for every instance, so equal notices always hash alike.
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
            // Shallow copy; every field is a primitive or an immutable string, so the copy can be
            // changed on its own.
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream jceOutputStream)
    {
        jceOutputStream.write(this.lForbidUid, 0);
        jceOutputStream.write(this.lRoomId, 1);
        jceOutputStream.write(this.lTimeS, 2);
        // A null nick drops tag 3 from the output; the other three tags are always present.
        if (this.sForbidNick != null)
            jceOutputStream.write(this.sForbidNick, 3);
    }

    public void readFrom(JceInputStream jceInputStream)
    {
        // Each long read passes the current value as its default, so a missing tag keeps it; for
        // example, lTimeS set to 60 stays 60 if tag 2 is absent.
        setLForbidUid(jceInputStream.read(this.lForbidUid, 0, false));
        setLRoomId(jceInputStream.read(this.lRoomId, 1, false));
        setLTimeS(jceInputStream.read(this.lTimeS, 2, false));
        // No default is passed here, so a missing tag 3 does not keep the earlier nick.
        setSForbidNick(jceInputStream.readString(3, false));
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer displayer = new JceDisplayer(stringBuilder, level);
        displayer.display(this.lForbidUid, "lForbidUid");
        displayer.display(this.lRoomId, "lRoomId");
        displayer.display(this.lTimeS, "lTimeS");
        displayer.display(this.sForbidNick, "sForbidNick");
    }

    public String className() {
        return "Nimo.ForbidUserMessageNotice";
    }

    /**
     * Returns the Java class path, unlike className, which returns the Nimo-prefixed name.
     */
    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.ForbidUserMessageNotice";
    }

    public long lForbidUid = 0L;

    public long lRoomId = 0L;

    public long lTimeS = 0L;

    public String sForbidNick = "";
}
