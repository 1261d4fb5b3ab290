/*
 * Carries a room id and two stream strings and converts them to and from JCE tagged binary, with
 * the room id at tag 0 and the strings at tags 1 and 2. No field is a struct or a list, so
 * readFrom needs no static decoding template and the class holds no shared state. writeTo and
 * readFrom must keep the same tag numbers for the peer to decode the message.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ForbidPushStreamReq extends JceStruct implements Cloneable
{
    public ForbidPushStreamReq()
    {
        // Both strings start empty rather than null, so a new instance writes all three tags.
        this.lRoomId = 0L;
        this.sStreamCode = "";
        this.sStreamKey = "";
    }

    public ForbidPushStreamReq(long lRoomId, String sStreamCode, String sStreamKey)
    {
        this.lRoomId = lRoomId;
        this.sStreamCode = sStreamCode;
        this.sStreamKey = sStreamKey;
    }

    public long getLRoomId() {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public String getSStreamCode() {
        return sStreamCode;
    }

    public void setSStreamCode(String sStreamCode) {
        this.sStreamCode = sStreamCode;
    }

    public String getSStreamKey() {
        return sStreamKey;
    }

    public void setSStreamKey(String sStreamKey) {
        this.sStreamKey = sStreamKey;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        ForbidPushStreamReq other = (ForbidPushStreamReq)o;
        return (JceUtil.equals(this.lRoomId, other.lRoomId)) && (JceUtil.equals(this.sStreamCode, other.sStreamCode)) && (JceUtil.equals(this.sStreamKey, other.sStreamKey));
    }

    /**
     * Prints a stack trace and returns 0 for every instance, which stays consistent with equals.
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
            // Shallow copy; the only references it shares are immutable strings, so changing a
            // field through a setter on one object leaves the other unchanged.
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream jceOutputStream)
    {
        jceOutputStream.write(this.lRoomId, 0);
        // Either string is left out when null, while lRoomId is always written.
        if (this.sStreamCode != null)
            jceOutputStream.write(this.sStreamCode, 1);
        if (this.sStreamKey != null)
            jceOutputStream.write(this.sStreamKey, 2);
    }

    public void readFrom(JceInputStream jceInputStream)
    {
        setLRoomId(jceInputStream.read(this.lRoomId, 0, false));
        // readString is given no current value as a default, so a missing tag does not keep the
        // old string the way the numeric read does.
        setSStreamCode(jceInputStream.readString(1, false));
        setSStreamKey(jceInputStream.readString(2, false));
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer displayer = new JceDisplayer(stringBuilder, level);
        displayer.display(this.lRoomId, "lRoomId");
        displayer.display(this.sStreamCode, "sStreamCode");
        displayer.display(this.sStreamKey, "sStreamKey");
    }

    public String className() {
        return "Show.ForbidPushStreamReq";
    }

    /**
     * Returns this type's Java class path, while className returns the name with the Show prefix.
     */
    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.ForbidPushStreamReq";
    }

    public long lRoomId = 0L;

    public String sStreamCode = "";

    public String sStreamKey = "";
}
