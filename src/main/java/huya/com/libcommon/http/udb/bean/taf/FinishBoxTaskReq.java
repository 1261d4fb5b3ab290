/*
 * Holds a request to finish a box task, made up of a user, a room id, a task id and a source type,
 * and converts it to and from the JCE tagged binary format. writeTo puts the fields under fixed
 * tags 0 to 3, and readFrom reads those same tags back through the setters, so both sides must
 * keep this tag numbering. The static cache_user is shared by every instance and is used only by
 * readFrom, as the template for decoding the user struct.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class FinishBoxTaskReq extends JceStruct implements Cloneable
{
    /**
     * Created on the first readFrom and reused after that; the stream is given it to know which
     * struct type to decode at tag 0.
     */
    static UserId cache_user;

    public FinishBoxTaskReq()
    {
        // Repeats the field initializers, so a no-arg instance starts with user null and every
        // number zero.
        this.user = null;
        this.lRoomId = 0L;
        this.iTaskId = 0;
        this.iFromType = 0;
    }

    public FinishBoxTaskReq(UserId user, long lRoomId, int iTaskId, int iFromType)
    {
        this.user = user;
        this.lRoomId = lRoomId;
        this.iTaskId = iTaskId;
        this.iFromType = iFromType;
    }

    public UserId getUser()
    {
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

    public int getITaskId() {
        return iTaskId;
    }

    public void setITaskId(int iTaskId) {
        this.iTaskId = iTaskId;
    }

    public int getIFromType() {
        return iFromType;
    }

    public void setIFromType(int iFromType) {
        this.iFromType = iFromType;
    }

    public boolean equals(Object o)
    {
        if (this == o)
            return true;
        if ((o == null) || (getClass() != o.getClass()))
            return false;
        FinishBoxTaskReq other = (FinishBoxTaskReq)o;
        return (JceUtil.equals(this.user, other.user)) && (JceUtil.equals(this.lRoomId, other.lRoomId)) && (JceUtil.equals(this.iTaskId, other.iTaskId)) && (JceUtil.equals(this.iFromType, other.iFromType));
    }

    /**
     * Prints a stack trace and returns 0 for every instance, so objects that equals treats as
     * equal still share a hash code.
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
            // Shallow copy, so the clone shares the same UserId object. The class implements
            // Cloneable, so the catch is not reached and o comes back non-null.
            o = super.clone();
        }
        catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream jceOutputStream)
    {
        // A null user is skipped, so tag 0 is missing from the output; the three primitive fields
        // are always written.
        if (this.user != null)
            jceOutputStream.write(this.user, 0);
        jceOutputStream.write(this.lRoomId, 1);
        jceOutputStream.write(this.iTaskId, 2);
        jceOutputStream.write(this.iFromType, 3);
    }

    public void readFrom(JceInputStream jceInputStream)
    {
        if (cache_user == null) {
            cache_user = new UserId();
        }
        setUser((UserId)jceInputStream.read(cache_user, 0, false));
        // Each numeric read passes the current value as its default, so a missing optional tag
        // leaves the field unchanged; for example, a fresh object keeps lRoomId 0 if tag 1 is
        // absent.
        setLRoomId(jceInputStream.read(this.lRoomId, 1, false));
        setITaskId(jceInputStream.read(this.iTaskId, 2, false));
        setIFromType(jceInputStream.read(this.iFromType, 3, false));
    }

    public void display(StringBuilder stringBuilder, int level) {
        JceDisplayer displayer = new JceDisplayer(stringBuilder, level);
        displayer.display(this.user, "user");
        displayer.display(this.lRoomId, "lRoomId");
        displayer.display(this.iTaskId, "iTaskId");
        displayer.display(this.iFromType, "iFromType");
    }

    /**
     * The short JCE name; fullClassName returns the namespaced form.
     */
    public String className() {
        return "Nimo.FinishBoxTaskReq";
    }
    public String fullClassName() {
        return "com.duowan.Nimo.FinishBoxTaskReq";
    }

    public UserId user = null;

    public long lRoomId = 0L;

    public int iTaskId = 0;

    public int iFromType = 0;
}
