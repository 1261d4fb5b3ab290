/*
 * Holds a list of MsgSession entries together with a sync key and the bOver flag, encoded as a JCE
 * struct under tags 0 to 2. writeTo writes the list and the key only when they are non-null, but
 * always writes the flag. readFrom decodes the list through a static one-element template that
 * tells the stream the element type. equals compares all three fields, and display prints them in
 * tag order.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SessionHistoryRsp extends JceStruct implements Cloneable {
    static ArrayList<MsgSession> cache_vMsgSession;
    public ArrayList<MsgSession> vMsgSession;
    public String sSyncKey;
    public boolean bOver;

    public SessionHistoryRsp() {
        this.vMsgSession = null;
        this.sSyncKey = "";
        // bOver starts as true in both constructors before the setters run. A default response
        // therefore holds a null list, an empty key and true, and writes only tags 1 and 2.
        this.bOver = true;
        this.setVMsgSession(this.vMsgSession);
        this.setSSyncKey(this.sSyncKey);
        this.setBOver(this.bOver);
    }

    /**
     * The list is stored by reference, so changes the caller makes to it later also show up here.
     */
    public SessionHistoryRsp(ArrayList<MsgSession> vMsgSession, String sSyncKey, boolean bOver) {
        this.vMsgSession = null;
        this.sSyncKey = "";
        this.bOver = true;
        this.setVMsgSession(vMsgSession);
        this.setSSyncKey(sSyncKey);
        this.setBOver(bOver);
    }

    public ArrayList<MsgSession> getVMsgSession() {
        return this.vMsgSession;
    }

    public void setVMsgSession(ArrayList<MsgSession> vMsgSession) {
        this.vMsgSession = vMsgSession;
    }

    public String getSSyncKey() {
        return this.sSyncKey;
    }

    public void setSSyncKey(String sSyncKey) {
        this.sSyncKey = sSyncKey;
    }

    public boolean getBOver() {
        return this.bOver;
    }

    public void setBOver(boolean bOver) {
        this.bOver = bOver;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            SessionHistoryRsp other = (SessionHistoryRsp) o;
            // Three fields are compared in tag order, stopping at the first mismatch. The list
            // comparison goes through JceUtil.equals.
            return !JceUtil.equals(this.vMsgSession, other.vMsgSession) ? false : (!JceUtil.equals(this.sSyncKey, other.sSyncKey) ? false : JceUtil.equals(this.bOver, other.bOver));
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
        if (this.vMsgSession != null) {
            stream.write(this.vMsgSession, 0);
        }

        if (this.sSyncKey != null) {
            stream.write(this.sSyncKey, 1);
        }

        // bOver is a primitive, so tag 2 is always present in the output, whether the flag is true
        // or false.
        stream.write(this.bOver, 2);
    }

    public void readFrom(JceInputStream stream) {
        if (cache_vMsgSession == null) {
            // a sample element tells the stream which element type to decode
            cache_vMsgSession = new ArrayList();
            ArrayList list = cache_vMsgSession;
            MsgSession session = new MsgSession();
            list.add(session);
        }

        // The template list is created on the first decode and kept in a static field shared by
        // all instances. The list returned for tag 0 becomes vMsgSession.
        this.setVMsgSession((ArrayList) stream.read(cache_vMsgSession, 0, false));
        this.setSSyncKey(stream.readString(1, false));
        // The current bOver is passed along with tag 2. After either constructor that value is
        // true unless it was set otherwise.
        this.setBOver(stream.read(this.bOver, 2, false));
    }

    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.vMsgSession, "vMsgSession");
        displayer.display(this.sSyncKey, "sSyncKey");
        displayer.display(this.bOver, "bOver");
    }

    public String className() {
        return "Nimo.SessionHistoryRsp";
    }

    public String fullClassName() {
        return "com.duowan.Nimo.SessionHistoryRsp";
    }
}
