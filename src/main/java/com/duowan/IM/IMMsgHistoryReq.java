/*
 * Holds a request made of a user identity struct and a sync key string, and turns it into and out
 * of the tagged binary form of the JceStruct base class. writeTo puts the identity at tag 0 and
 * the key at tag 1, and leaves out either one when it is null. readFrom reads the same two tags
 * back through the setters, so the tag numbers in both methods must stay in step. A static UserId,
 * created on the first read, is shared by every instance as the template for tag 0.
 */
package com.duowan.IM;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class IMMsgHistoryReq extends JceStruct implements Cloneable {

    /**
     * Null until the first readFrom call, which creates it once; every later read by any instance
     * reuses it as the struct passed in for tag 0.
     */
    static UserId cache_tUserId = null;

    /**
     * The identity starts null, so writeTo leaves out tag 0. The key starts empty rather than
     * null, so tag 1 is written even for a default request.
     */
    public IMMsgHistoryReq() {
        this.tUserId = null;
        this.sSyncKey = "";
    }

    public UserId tUserId;
    public String sSyncKey;

    /**
     * Both references are stored as given, and a null argument means writeTo leaves out that tag.
     */
    public IMMsgHistoryReq(UserId tUserId, String sSyncKey) {
        this.tUserId = tUserId;
        this.sSyncKey = sSyncKey;
    }

    public UserId getTUserId() {
        return this.tUserId;
    }

    public void setTUserId(UserId userId) {
        this.tUserId = userId;
    }

    public String getSSyncKey() {
        return this.sSyncKey;
    }

    public void setSSyncKey(String sSyncKey) {
        this.sSyncKey = sSyncKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        IMMsgHistoryReq iMMsgHistoryReq = (IMMsgHistoryReq) obj;
        return JceUtil.equals(this.tUserId, iMMsgHistoryReq.tUserId) && JceUtil.equals(this.sSyncKey, iMMsgHistoryReq.sSyncKey);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override // java.lang.Object
    public Object clone() {
        try {
            // super.clone makes a shallow copy, so the clone shares the same UserId object. The
            // Cloneable marker on this class keeps the catch branch from being reached.
            return (IMMsgHistoryReq) super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void writeTo(JceOutputStream jceOutputStream) {
        // Example: with tUserId null and sSyncKey "k", the output holds only tag 1.
        UserId userId = this.tUserId;
        if (userId != null) {
            jceOutputStream.write((JceStruct) userId, 0);
        }
        String syncKey = this.sSyncKey;
        if (syncKey != null) {
            jceOutputStream.write(syncKey, 1);
        }
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void readFrom(JceInputStream jceInputStream) {
        if (cache_tUserId == null) {
            cache_tUserId = new UserId();
        }
        // The false argument makes tag 0 optional, and the struct the stream returns replaces
        // tUserId through the setter.
        setTUserId((UserId) jceInputStream.read((JceStruct) cache_tUserId, 0, false));
        setSSyncKey(jceInputStream.readString(1, false));
    }

    @Override // com.duowan.taf.jce.JceStruct
    public void display(StringBuilder sb, int level) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, level);
        jceDisplayer.display((JceStruct) this.tUserId, "tUserId");
        jceDisplayer.display(this.sSyncKey, "sSyncKey");
    }

    public String className() {
        return "Show.IMMsgHistoryReq";
    }

    public String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.IMMsgHistoryReq";
    }
}
