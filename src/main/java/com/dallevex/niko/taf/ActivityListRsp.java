/*
 * Carries a response made of a status code, a message and a list of ActivityRsp entries, and
 * encodes or decodes it as JCE tagged fields 0, 1 and 2. Decoding the list relies on a static
 * one-element prototype list. That list is built lazily on the first readFrom and shared by all
 * instances, so the stream knows to decode each element as an ActivityRsp.
 */
package com.dallevex.niko.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ActivityListRsp extends JceStruct implements Cloneable {
    public int iCode = 0;
    public String sMsg = "";
    public ArrayList<ActivityRsp> vList = null;

    /**
     * Passes the initializer values through the setters, leaving code 0, an empty message and a
     * null list.
     */
    public ActivityListRsp() {
        setICode(this.iCode);
        setSMsg(this.sMsg);
        setVList(this.vList);
    }

    /**
     * Stores the given list reference as is; a null list is allowed and simply omitted by writeTo.
     */
    public ActivityListRsp(int code, String msg, ArrayList<ActivityRsp> list) {
        setICode(code);
        setSMsg(msg);
        setVList(list);
    }

    public int getICode() {
        return this.iCode;
    }

    public void setICode(int code) {
        this.iCode = code;
    }

    public String getSMsg() {
        return this.sMsg;
    }

    public void setSMsg(String msg) {
        this.sMsg = msg;
    }

    public ArrayList<ActivityRsp> getVList() {
        return this.vList;
    }

    public void setVList(ArrayList<ActivityRsp> list) {
        this.vList = list;
    }

    /**
     * Compares code, message and list through JceUtil.equals; any mismatch yields false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActivityListRsp activityListRsp = (ActivityListRsp) obj;
        return (!JceUtil.equals(this.iCode, activityListRsp.iCode)) || (!JceUtil.equals(this.sMsg, activityListRsp.sMsg)) || (!JceUtil.equals(this.vList, activityListRsp.vList)) ? false : true;
    }

    /**
     * Prints a stack trace and returns 0 on every call, so every instance hashes alike.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Yields null rather than propagating CloneNotSupportedException.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // iCode is always written under tag 0, while sMsg and vList go under tags 1 and 2 only
        // when non-null.
        jceOutputStream.write(this.iCode, 0);
        if (this.sMsg != null) {
            jceOutputStream.write(this.sMsg, 1);
        }
        if (this.vList != null) {
            jceOutputStream.write(this.vList, 2);
        }
    }

    // Prototype list whose single element tells the input stream the element type
    static ArrayList<ActivityRsp> cache_vList;

    public void readFrom(JceInputStream jceInputStream) {
        // Reads the tags in writeTo's order, passing false so each tag is optional.
        setICode(jceInputStream.read(this.iCode, 0, false));
        setSMsg(jceInputStream.readString(1, false));
        // Seeding the list with one ActivityRsp is what supplies the decoder with its element
        // type.
        if (cache_vList == null) {
            cache_vList = new ArrayList();
            ActivityRsp activityRsp = new ActivityRsp();
            cache_vList.add(activityRsp);
        }
        setVList((ArrayList) jceInputStream.read(cache_vList, 2, false));
    }

    public void display(StringBuilder sb, int level) {
        // Writes the three fields by name at the given nesting level.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display(this.iCode, "iCode");
        jceDisplayer.display(this.sMsg, "sMsg");
        jceDisplayer.display(this.vList, "vList");
    }

    public String className() {
        return "Show.ActivityListRsp";
    }

    public String fullClassName() {
        return "com.dallevex.niko.taf.ActivityListRsp";
    }
}
