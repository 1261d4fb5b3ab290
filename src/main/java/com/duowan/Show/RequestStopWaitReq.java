/*
 * Carries a UserId sUser under tag 0 and a long lRoomId under tag 1 as a JCE struct. writeTo omits
 * a null sUser and always writes lRoomId. readFrom needs a UserId prototype for tag 0, which it
 * creates once in a static field shared by all instances before the first decode, then reads
 * lRoomId with its current value as fallback.
 */
package com.duowan.Show;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RequestStopWaitReq extends JceStruct implements Cloneable {
    /**
     * Prototype handed to the stream for decoding sUser; stays null until readFrom first runs.
     */
    static UserId cache_sUser = null;
    public UserId sUser = null;
    public long lRoomId = 0;

    /**
     * Leaves sUser null and lRoomId 0.
     */
    public RequestStopWaitReq() {
        this.setSUser(this.sUser);
        this.setLRoomId(this.lRoomId);
    }

    public RequestStopWaitReq(UserId sUser, long lRoomId) {
        this.setSUser(sUser);
        this.setLRoomId(lRoomId);
    }

    public UserId getSUser() {
        return this.sUser;
    }

    public void setSUser(UserId sUser) {
        this.sUser = sUser;
    }

    public long getLRoomId() {
        return this.lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    /**
     * Compares sUser through JceUtil.equals and then lRoomId, returning false at the first
     * difference.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            RequestStopWaitReq req = (RequestStopWaitReq) o;
            return !JceUtil.equals(this.sUser, req.sUser)
                    ? false
                    : JceUtil.equals(this.lRoomId, req.lRoomId);
        } else {
            return false;
        }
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

    /**
     * Object.clone shares the sUser reference between original and copy rather than duplicating
     * it.
     */
    @Override
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return o;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // Skipping a null sUser means a reader finds tag 0 absent, while tag 1 is written whatever
        // its value.
        if (this.sUser != null) {
            stream.write(this.sUser, 0);
        }

        stream.write(this.lRoomId, 1);
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // The prototype must be present before tag 0 is read; it is created once and reused
        // afterwards.
        if (cache_sUser == null) {
            cache_sUser = new UserId();
        }

        this.setSUser((UserId) stream.read(cache_sUser, 0, false));
        // With required false, a missing tag 1 leaves lRoomId at the value it already had.
        this.setLRoomId(stream.read(this.lRoomId, 1, false));
    }

    @Override
    public void display(StringBuilder builder, int level) {
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.sUser, "sUser");
        displayer.display(this.lRoomId, "lRoomId");
    }

    public String className() {
        return "Show.RequestStopWaitReq";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.RequestStopWaitReq";
    }
}
