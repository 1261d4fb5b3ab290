/*
 * Carries a user event with a room id, a user id, a type code and a message, and converts it to
 * and from JCE tagged binary form. writeTo and readFrom use tags 0 to 3 in declaration order and
 * must keep matching numbers. A null message is left out of the output. equals compares all four
 * fields, and display prints them in tag order.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * This class is not declared final; because equals compares getClass, a subclass instance never
 * equals a NoticeUserEvent, even with identical fields.
 */
public class NoticeUserEvent extends JceStruct implements Cloneable {
    public long lRoomId = 0L;
    public long lUid = 0L;
    public int iType = 0;
    public String sMessage = "";

    public long getLRoomId() {
        return this.lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public int getIType() {
        return this.iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    /**
     * Each setter receives the field's own initialiser, so a new instance holds 0, 0, 0 and an
     * empty message.
     */
    public NoticeUserEvent() {
        this.setLRoomId(this.lRoomId);
        this.setLUid(this.lUid);
        this.setIType(this.iType);
        this.setSMessage(this.sMessage);
    }

    public NoticeUserEvent(long lRoomId, long lUid, int iType, String sMessage) {
        this.setLRoomId(lRoomId);
        this.setLUid(lUid);
        this.setIType(iType);
        this.setSMessage(sMessage);
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            NoticeUserEvent other = (NoticeUserEvent)o;
            // Compares lRoomId, lUid, iType and sMessage in order, returning false at the first
            // mismatch.
            return !JceUtil.equals(this.lRoomId, other.lRoomId)?false:(!JceUtil.equals(this.lUid, other.lUid)?false:(!JceUtil.equals(this.iType, other.iType)?false:JceUtil.equals(this.sMessage, other.sMessage)));
        } else {
            return false;
        }
    }

    /**
     * Returns 0 for every instance after printing a stack trace, so equal instances always share a
     * hash code.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public Object clone() {
        Object copy = null;

        try {
            // A CloneNotSupportedException is swallowed, and null is returned in its place.
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return copy;
    }

    public void writeTo(JceOutputStream stream) {
        stream.write(this.lRoomId, 0);
        stream.write(this.lUid, 1);
        stream.write(this.iType, 2);
        // A null message is not written, so tag 3 is absent from the stream.
        if(null != this.sMessage) {
            stream.write(this.sMessage, 3);
        }

    }

    public void readFrom(JceInputStream stream) {
        // Numeric reads pass the current value as the fallback and mark the tag optional, so a
        // missing tag leaves that field unchanged.
        this.setLRoomId(stream.read(this.lRoomId, 0, false));
        this.setLUid(stream.read(this.lUid, 1, false));
        this.setIType(stream.read(this.iType, 2, false));
        // The message read passes no fallback, so an absent tag 3 sets sMessage to readString's
        // result for a missing optional tag.
        this.setSMessage(stream.readString(3, false));
    }

    public void display(StringBuilder builder, int level) {

        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lRoomId, "lRoomId");
        displayer.display(this.lUid, "lUid");
        displayer.display(this.iType, "iType");
        displayer.display(this.sMessage, "sMessage");
    }

    public String className() {
        return "Show.NoticeUserEvent";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.NoticeUserEvent";
    }
}
