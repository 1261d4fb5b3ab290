/*
 * Holds a countdown notice for a room: a room id, a type and a countdown value. It moves them
 * through the JCE tagged binary format. writeTo and readFrom pair each field with tags 0, 1 and 2
 * in declaration order, so both methods must keep the same numbering. equals compares all three
 * values, while hashCode ignores them.
 */
package com.dallevex.niko.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class NrCountDownNotice extends JceStruct
        implements Cloneable {

    /**
     * Field initializers have already set these values, so the calls only reassign 0 to each
     * field.
     */
    public NrCountDownNotice() {
        this.setLRoomId(this.lRoomId);
        this.setIType(this.iType);
        this.setICountDown(this.iCountDown);
    }

    public NrCountDownNotice(long lRoomId, int iType, int iCountDown) {
        this.setLRoomId(lRoomId);
        this.setIType(iType);
        this.setICountDown(iCountDown);
    }

    public long getLRoomId() {
        return this.lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public int getIType() {
        return this.iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public int getICountDown() {
        return this.iCountDown;
    }

    public void setICountDown(int iCountDown) {
        this.iCountDown = iCountDown;
    }

    public boolean equals(Object other) {
        Object o = (Object) this;
        if (o == other) {
            return true;
        } else if (other != null && o.getClass() == other.getClass()) {
            NrCountDownNotice o1 = (NrCountDownNotice) other;
            return JceUtil.equals(this.lRoomId, o1.lRoomId) && JceUtil.equals(this.iType, o1.iType)
                    && JceUtil.equals(this.iCountDown, o1.iCountDown);
        } else {
            return false;
        }
    }

    /**
     * Every call prints a stack trace and returns the constant 0, which keeps equal notices
     * hashing alike.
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
        Object o = null;

        try {
            // If the superclass throws CloneNotSupportedException, the empty handler lets the
            // method return null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.lRoomId, 0);
        _os.write(this.iType, 1);
        _os.write(this.iCountDown, 2);
    }

    /**
     * Each read is optional, so a tag missing from the stream leaves the field at the value passed
     * in, which is its current value.
     */
    public void readFrom(JceInputStream _is) {
        this.setLRoomId(_is.read(this.lRoomId, 0, false));
        this.setIType(_is.read(this.iType, 1, false));
        this.setICountDown(_is.read(this.iCountDown, 2, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lRoomId, "lRoomId");
        _ds.display(this.iType, "iType");
        _ds.display(this.iCountDown, "iCountDown");
    }

    /**
     * This returns the JCE-side name with the Show prefix, while fullClassName names the Java
     * class.
     */
    public String className() {
        return "Show.NrCountDownNotice";
    }

    public String fullClassName() {
        return "com.dallevex.niko.taf.NrCountDownNotice";
    }

    public long lRoomId = 0L;
    public int iType = 0;
    public int iCountDown = 0;
}
