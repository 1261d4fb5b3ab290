/*
 * Holds a notice of four numbers for a room: a room id, a type, a position and a change. It
 * encodes them to and decodes them from the JCE tagged binary format. writeTo and readFrom use the
 * same tags, 0 to 3 in field order, so a new field needs one fresh tag used in both methods.
 * display prints the same fields as debug text. equals compares all four fields, but hashCode uses
 * none of them.
 */
package com.dallevex.niko.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class NrAnchorPosChangeNotice extends JceStruct
        implements Cloneable {

    /**
     * Field initializers run before this body, even though the fields are declared at the end of
     * the class, so these calls only store the defaults of 0 again.
     */
    public NrAnchorPosChangeNotice() {
        this.setLRoomId(this.lRoomId);
        this.setIType(this.iType);
        this.setIPos(this.iPos);
        this.setIChange(this.iChange);
    }

    public NrAnchorPosChangeNotice(long lRoomId, int iType, int iPos, int iChange) {
        this.setLRoomId(lRoomId);
        this.setIType(iType);
        this.setIPos(iPos);
        this.setIChange(iChange);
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

    public int getIPos() {
        return this.iPos;
    }

    public void setIPos(int iPos) {
        this.iPos = iPos;
    }

    public int getIChange() {
        return this.iChange;
    }

    public void setIChange(int iChange) {
        this.iChange = iChange;
    }

    /**
     * Two notices are equal only when they have the same runtime class and all four values match.
     */
    public boolean equals(Object other) {
        Object o = (Object) this;
        if (o == other) {
            return true;
        } else if (other != null && o.getClass() == other.getClass()) {
            NrAnchorPosChangeNotice o1 = (NrAnchorPosChangeNotice) other;
            return JceUtil.equals(this.lRoomId, o1.lRoomId) && JceUtil.equals(this.iType, o1.iType)
                    && JceUtil.equals(this.iPos, o1.iPos) && JceUtil.equals(this.iChange, o1.iChange);
        } else {
            return false;
        }
    }

    /**
     * Every call prints a stack trace and returns 0, so every instance gets the same hash and any
     * two equal notices always agree.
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
            // If the superclass refuses the copy, the exception is swallowed and the method
            // returns null.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return o;
    }

    public void writeTo(JceOutputStream _os) {
        _os.write(this.lRoomId, 0);
        _os.write(this.iType, 1);
        _os.write(this.iPos, 2);
        _os.write(this.iChange, 3);
    }

    /**
     * The false flag makes each tag optional, so when a tag is missing from the stream the read
     * hands back the current field value and the field keeps it.
     */
    public void readFrom(JceInputStream _is) {
        this.setLRoomId(_is.read(this.lRoomId, 0, false));
        this.setIType(_is.read(this.iType, 1, false));
        this.setIPos(_is.read(this.iPos, 2, false));
        this.setIChange(_is.read(this.iChange, 3, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lRoomId, "lRoomId");
        _ds.display(this.iType, "iType");
        _ds.display(this.iPos, "iPos");
        _ds.display(this.iChange, "iChange");
    }

    /**
     * This is the name on the JCE side, with the Show prefix; fullClassName gives the Java class
     * name.
     */
    public String className() {
        return "Show.NrAnchorPosChangeNotice";
    }

    public String fullClassName() {
        return "com.dallevex.niko.taf.NrAnchorPosChangeNotice";
    }

    public long lRoomId = 0L;
    public int iType = 0;
    public int iPos = 0;
    public int iChange = 0;
}
