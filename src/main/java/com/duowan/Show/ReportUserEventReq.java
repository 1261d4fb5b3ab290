/*
 * Holds one user event report as a Jce struct: a room id, a uid, an int type and a message.
 * writeTo puts the four values under tags 0 to 3, and readFrom reads them back from the same tags,
 * so the two methods must change together. display prints the fields in that same order. Both
 * constructors pass every value through the setters. equals compares all four fields, while
 * hashCode returns 0 for every instance.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ReportUserEventReq extends JceStruct implements Cloneable {

    /**
     * 房间号
     */
    public long lRoomId = 0L;

    /**
     * uid
     */
    public long lUid = 0L;

    /**
     * Travels under tag 2; the code puts no range on it.
     */
    public int iType = 0;

    /**
     * Travels under tag 3; if it is null, it is left out of the stream.
     */
    public String sMessage = "";


    /**
     * Each setter gets the field's own initializer value, so a new object holds 0, 0, 0 and an
     * empty message.
     */
    public ReportUserEventReq() {
        setLRoomId(this.lRoomId);
        setLUid(this.lUid);
        setIType(this.iType);
        setSMessage(this.sMessage);
    }

    public ReportUserEventReq(long lRoomId, long lUid, int iType, String sMessage) {
        setLRoomId(lRoomId);
        setLUid(lUid);
        setIType(iType);
        setSMessage(sMessage);
    }


    public long getLRoomId() {
        return lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public String getSMessage() {
        return sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Null or an object of any other class is never equal.
        if (o == null || getClass() != o.getClass()) return false;

        ReportUserEventReq that = (ReportUserEventReq) o;

        if (!JceUtil.equals(lRoomId, that.lRoomId)) return false;
        if (!JceUtil.equals(lUid, that.lUid)) return false;
        if (!JceUtil.equals(iType, that.iType)) return false;
        return JceUtil.equals(sMessage, that.sMessage);
    }

    @Override
    public int hashCode() {
        // Every call builds and catches an exception, prints its stack trace and returns 0, so all
        // instances share one hash value, which still agrees with equals.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // If super.clone throws CloneNotSupportedException, the empty catch lets null be
            // returned.
            o = super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lRoomId, 0);
        _os.write(lUid, 1);
        _os.write(iType, 2);
        // A null message is skipped, so tag 3 is simply missing and readFrom treats it as
        // optional.
        if (null != this.sMessage) {
            _os.write(sMessage, 3);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each read passes the current field value as the fallback and false for "not required",
        // so a missing tag leaves that field as it was; the tag numbers must match writeTo.
        setLRoomId(_is.read(lRoomId, 0, false));
        setLUid(_is.read(lUid, 1, false));
        setIType(_is.read(iType, 2, false));
        setSMessage(_is.readString(3, false));
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lRoomId, "lRoomId");
        _ds.display(lUid, "lUid");
        _ds.display(iType, "iType");
        _ds.display(sMessage, "sMessage");
    }

    public String className() {
        return "Show.ReportUserEventReq";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.ReportUserEventReq";
    }
}
