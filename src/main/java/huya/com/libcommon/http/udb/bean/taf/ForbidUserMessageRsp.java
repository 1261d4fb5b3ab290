/*
 * Holds a response with an int code, a forbidden uid, a room id and a long lTimeS, and converts it
 * to and from JCE tagged binary at tags 0 to 3. Every field is a primitive, so writeTo always
 * emits all four tags. readFrom reads them back in the same order through the setters, and each
 * read falls back to the field's current value when its tag is missing. The class has no static
 * state.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * Not declared final; since equals compares getClass(), an instance of a subclass is never equal
 * to a plain ForbidUserMessageRsp.
 */
public class ForbidUserMessageRsp extends JceStruct implements Cloneable
{
    public ForbidUserMessageRsp()
    {
        // Matches the field initializers, so every field of a no-arg instance is zero.
        this.iCode = 0;
        this.lForbidUid = 0L;
        this.lRoomId = 0L;
        this.lTimeS = 0L;
    }

    public ForbidUserMessageRsp(int iCode, long lForbidUid, long lRoomId, long lTimeS)
    {
        this.iCode = iCode;
        this.lForbidUid = lForbidUid;
        this.lRoomId = lRoomId;
        this.lTimeS = lTimeS;
    }

    public int getICode() {
        return iCode;
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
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

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        ForbidUserMessageRsp other = (ForbidUserMessageRsp)o;
        return (JceUtil.equals(this.iCode, other.iCode)) && (JceUtil.equals(this.lForbidUid, other.lForbidUid)) && (JceUtil.equals(this.lRoomId, other.lRoomId)) && (JceUtil.equals(this.lTimeS, other.lTimeS));
    }

    /**
     * Prints a stack trace and returns 0 for every instance, which still agrees with equals.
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
            // Shallow copy; with only primitive fields, the copy is fully independent.
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream jceOutputStream)
    {
        // No null checks are needed, because a primitive is always present, so all four tags are
        // written every time.
        jceOutputStream.write(this.iCode, 0);
        jceOutputStream.write(this.lForbidUid, 1);
        jceOutputStream.write(this.lRoomId, 2);
        jceOutputStream.write(this.lTimeS, 3);
    }

    public void readFrom(JceInputStream jceInputStream)
    {
        // Passing the current value as the default means a missing tag 0 keeps iCode; for example,
        // a fresh object keeps 0.
        setICode(jceInputStream.read(this.iCode, 0, false));
        setLForbidUid(jceInputStream.read(this.lForbidUid, 1, false));
        setLRoomId(jceInputStream.read(this.lRoomId, 2, false));
        setLTimeS(jceInputStream.read(this.lTimeS, 3, false));
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer displayer = new JceDisplayer(stringBuilder, level);
        displayer.display(this.iCode, "iCode");
        displayer.display(this.lForbidUid, "lForbidUid");
        displayer.display(this.lRoomId, "lRoomId");
        displayer.display(this.lTimeS, "lTimeS");
    }

    public String className() {
        return "Nimo.ForbidUserMessageRsp";
    }

    public String fullClassName() {
        // Returns the com.duowan-prefixed name, while className returns the shorter Nimo-prefixed
        // form.
        return "com.duowan.Nimo.ForbidUserMessageRsp";
    }

    public int iCode = 0;

    public long lForbidUid = 0L;

    public long lRoomId = 0L;

    public long lTimeS = 0L;
}
