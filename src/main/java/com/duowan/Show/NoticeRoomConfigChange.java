/*
 * Carries a room configuration change made of a room id, a type code, an integer value and a
 * string value, and converts it to and from JCE tagged binary form. writeTo and readFrom both use
 * tags 1 to 4, with nothing under tag 0, and they must keep these numbers in step with each other
 * and with peers. equals compares all four fields, and display prints them in tag order.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 房间配置变化通知
 *
 */
public final class NoticeRoomConfigChange extends JceStruct implements Cloneable {
    public long lRoomId = 0L;
    public int iType = 0;
    /**
     * An int field, written and read as an integer under tag 3.
     */
    public int bValue = 0;
    public String sValue = "";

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

    public int getBValue() {
        return this.bValue;
    }

    public void setBValue(int bValue) {
        this.bValue = bValue;
    }

    public String getSValue() {
        return this.sValue;
    }

    public void setSValue(String sValue) {
        this.sValue = sValue;
    }

    /**
     * Each setter receives the field's own initialiser, so a new instance holds 0, 0, 0 and an
     * empty string.
     */
    public NoticeRoomConfigChange() {
        this.setLRoomId(this.lRoomId);
        this.setIType(this.iType);
        this.setBValue(this.bValue);
        this.setSValue(this.sValue);
    }

    public NoticeRoomConfigChange(long lRoomId, int iType, int bValue, String sValue) {
        this.setLRoomId(lRoomId);
        this.setIType(iType);
        this.setBValue(bValue);
        this.setSValue(sValue);
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            NoticeRoomConfigChange other = (NoticeRoomConfigChange)o;
            // Compares lRoomId, iType, bValue and sValue in that order, returning false at the
            // first mismatch.
            return !JceUtil.equals(this.lRoomId, other.lRoomId)?false:(!JceUtil.equals(this.iType, other.iType)?false:(!JceUtil.equals(this.bValue, other.bValue)?false:JceUtil.equals(this.sValue, other.sValue)));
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
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return copy;
    }

    public void writeTo(JceOutputStream stream) {
        // Tags start at 1, and readFrom looks up the same numbers; shifting one side alone would
        // make each field fall back to its default on read.
        stream.write(this.lRoomId, 1);
        stream.write(this.iType, 2);
        stream.write(this.bValue, 3);
        // A null sValue is not written, so tag 4 is absent from the stream.
        if(null != this.sValue) {
            stream.write(this.sValue, 4);
        }

    }

    public void readFrom(JceInputStream stream) {
        // Each numeric read passes the current value as its fallback with the tag marked optional,
        // so a missing tag leaves that field unchanged.
        this.setLRoomId(stream.read(this.lRoomId, 1, false));
        this.setIType(stream.read(this.iType, 2, false));
        this.setBValue(stream.read(this.bValue, 3, false));
        this.setSValue(stream.readString(4, false));
    }

    public void display(StringBuilder builder, int level) {


        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lRoomId, "lRoomId");
        displayer.display(this.iType, "iType");
        displayer.display(this.bValue, "bValue");
        displayer.display(this.sValue, "sValue");
    }

    public String className() {
        return "Show.NoticeRoomConfigChange";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.NoticeRoomConfigChange";
    }

}
