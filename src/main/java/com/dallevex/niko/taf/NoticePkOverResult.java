/*
 * Carries a cross-room id, a result code, two PkRoomScore entries named red and blue, and a reason
 * code as a JCE struct on tags 0 through 4. writeTo emits the fields in tag order. readFrom reads
 * them back with the same tags and uses two lazily created static PkRoomScore objects for the
 * nested reads. Its fields, types and tags match NoticePkResult one for one, so both classes write
 * the same byte layout for equal field values.
 */
package com.dallevex.niko.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class NoticePkOverResult extends JceStruct implements Cloneable{

    public long lCrossRoomId = 0;
    public int iResult = 0;
    public PkRoomScore tRedUser = null;
    public PkRoomScore tBlueUser = null;
    public int iReason = 0;

    /**
     * Field initializers have already run, so these calls store the same zero and null defaults
     * again.
     */
    public NoticePkOverResult() {
        setLCrossRoomId(lCrossRoomId);
        setIResult(iResult);
        setTRedUser(tRedUser);
        setTBlueUser(tBlueUser);
        setIReason(iReason);
    }
    /**
     * References are stored as given, including null sides. writeTo later skips a null side
     * instead of failing on it.
     */
    public NoticePkOverResult(long lCrossRoomId, int iResult, PkRoomScore tRedUser, PkRoomScore tBlueUser, int iReason) {
        setLCrossRoomId(lCrossRoomId);
        setIResult(iResult);
        setTRedUser(tRedUser);
        setTBlueUser(tBlueUser);
        setIReason(iReason);
    }

    public long getLCrossRoomId() {
        return this.lCrossRoomId;
    }
    public void setLCrossRoomId(long lCrossRoomId) {
        this.lCrossRoomId = lCrossRoomId;
    }

    public int getIResult() {
        return this.iResult;
    }
    public void setIResult(int iResult) {
        this.iResult = iResult;
    }

    public PkRoomScore getTRedUser() {
        return this.tRedUser;
    }
    public void setTRedUser(PkRoomScore tRedUser) {
        this.tRedUser = tRedUser;
    }

    public PkRoomScore getTBlueUser() {
        return this.tBlueUser;
    }
    public void setTBlueUser(PkRoomScore tBlueUser) {
        this.tBlueUser = tBlueUser;
    }

    public int getIReason() {
        return this.iReason;
    }
    public void setIReason(int iReason) {
        this.iReason = iReason;
    }

    /**
     * The getClass check rejects null and objects of other classes before the cast. After that,
     * all five fields must match through JceUtil.equals.
     */
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (null == o || getClass() != o.getClass())
            return false;
        NoticePkOverResult t = (NoticePkOverResult) o;
        return (JceUtil.equals(this.lCrossRoomId, t.lCrossRoomId)
                && JceUtil.equals(this.iResult, t.iResult)
                && JceUtil.equals(this.tRedUser, t.tRedUser)
                && JceUtil.equals(this.tBlueUser, t.tBlueUser)
                && JceUtil.equals(this.iReason, t.iReason));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * The copy is shallow, so the clone shares tRedUser and tBlueUser with the original. Changing
     * a score inside one object shows in the other.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.lCrossRoomId, 0);
        _os.write(this.iResult, 1);
        // The red and blue entries are optional on the wire. A null side writes nothing for its
        // tag, while tags 0, 1 and 4 are written on every call.
        if (null != this.tRedUser) {
            _os.write(this.tRedUser, 2);
        }
        if (null != this.tBlueUser) {
            _os.write(this.tBlueUser, 3);
        }
        _os.write(this.iReason, 4);
    }

    /**
     * These static objects are created on the first readFrom that finds them null and are then
     * shared across all instances. Each one is passed to the stream when its nested tag is read.
     */
    static PkRoomScore cache_tRedUser;
    static PkRoomScore cache_tBlueUser;

    /**
     * Tags are read in the same ascending order, 0 to 4, that writeTo writes them.
     */
    public void readFrom(JceInputStream _is) {
        // Each primitive read passes the current field value with the false flag, so a missing tag
        // falls back to that value. On a fresh instance that value is 0.
        setLCrossRoomId(_is.read(this.lCrossRoomId, 0, false));
        setIResult(_is.read(this.iResult, 1, false));
        if (null == cache_tRedUser) {
            cache_tRedUser = new PkRoomScore();
        }
        setTRedUser((PkRoomScore) _is.read(cache_tRedUser, 2, false));
        if (null == cache_tBlueUser) {
            cache_tBlueUser = new PkRoomScore();
        }
        setTBlueUser((PkRoomScore) _is.read(cache_tBlueUser, 3, false));
        setIReason(_is.read(this.iReason, 4, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lCrossRoomId, "lCrossRoomId");
        _ds.display(this.iResult, "iResult");
        _ds.display(this.tRedUser, "tRedUser");
        _ds.display(this.tBlueUser, "tBlueUser");
        _ds.display(this.iReason, "iReason");
    }

    public String className() {
        return "Show.NoticePkOverResult";
    }

    public String fullClassName() {
        return "com.dallevex.niko.taf.NoticePkOverResult";
    }
}
