/*
 * Carries a signature string for a user identified by a UserId, encoded with JCE as tag 0 for the
 * user and tag 1 for the signature. Both fields are optional on the wire: writeTo skips a null
 * one, and readFrom reads both tags without requiring them. The UserId's type comes from a static
 * template instance.
 */
package com.duowan.Show;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class AutographReq extends JceStruct implements Cloneable {
    /**
     * Template shared by all instances and created on the first readFrom; it only tells the stream
     * which struct type to decode at tag 0.
     */
    static UserId cache_tId;
    /**
     * Null by default, so a freshly built request encodes only tag 1 until a user is set.
     */
    public UserId tId = null;//用户信息
    public String sAutograph = "";//用户签名
    public AutographReq() {
        this.setTId(this.tId);
        this.setSAutograph(this.sAutograph);
    }
    public AutographReq(UserId tId, String sAutograph) {
        this.setTId(tId);
        this.setSAutograph(sAutograph);
    }
    public UserId getTId() {
        return this.tId;
    }
    public void setTId(UserId tId) {
        this.tId = tId;
    }
    public String getSAutograph() {
        return this.sAutograph;
    }
    public void setSAutograph(String sAutograph) {
        this.sAutograph = sAutograph;
    }
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        AutographReq t = (AutographReq) o;
        return (  (JceUtil.equals(this.tId, t.tId))  && (JceUtil.equals(this.sAutograph, t.sAutograph))  );
    }
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
        }
        return o;
    }
    public void writeTo(JceOutputStream _os) {
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        if (null != this.sAutograph) {
            _os.write(this.sAutograph, 1);
        }
    }
    public void readFrom(JceInputStream _is) {
        // The template is created once and then reused, so later decodes skip the allocation.
        if (AutographReq.cache_tId == null) {
            AutographReq.cache_tId = new UserId();
        }
        this.setTId((UserId) _is.read(AutographReq.cache_tId, 0, false));
        this.setSAutograph(_is.readString(1, false));
    }
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Emits both fields with their labels in tag order.
        _ds.display(this.tId, "tId");
        _ds.display(this.sAutograph, "sAutograph");
    }
    public String className() {
        return "Show.AutographReq";
    }
    public String fullClassName() {
        return "com.duowan.Show.AutographReq";
    }
}
