/*
 * Holds a leave-mic report as a Jce struct: a room id, the uid of the user leaving and a country
 * or region string. writeTo puts the three values under tags 0, 1 and 2, and it drops the country
 * when it is null. readFrom reads the same tags back as optional, so the two must change together.
 * equals compares all three fields, and hashCode returns 0 for every instance.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ReportUserDownMcReq extends JceStruct implements Cloneable {

    /**
     * 房间号
     */
    public long lRoomId = 0L;

    /**
     * 下麦的用户uid
     */
    public long lUid = 0L;

    /**
     * 国家/地区标识
     */
    public String sCountry = "";


    /**
     * The setters receive the initializers, so a new object has ids of 0 and an empty country
     * string.
     */
    public ReportUserDownMcReq() {
        setLRoomId(this.lRoomId);
        setLUid(this.lUid);
        setSCountry(this.sCountry);
    }

    public ReportUserDownMcReq(long lRoomId, long lUid, String sCountry) {
        setLRoomId(lRoomId);
        setLUid(lUid);
        setSCountry(sCountry);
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

    public String getSCountry() {
        return sCountry;
    }

    public void setSCountry(String sCountry) {
        this.sCountry = sCountry;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality needs the exact class, and null never matches.
        if (o == null || getClass() != o.getClass()) return false;

        ReportUserDownMcReq that = (ReportUserDownMcReq) o;

        if (!JceUtil.equals(lRoomId, that.lRoomId)) return false;
        if (!JceUtil.equals(lUid, that.lUid)) return false;
        // A null country on either side is compared through JceUtil.
        return JceUtil.equals(sCountry, that.sCountry);
    }

    @Override
    public int hashCode() {
        // The exception only prints a stack trace; every instance hashes to 0.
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
            // The empty catch turns a CloneNotSupportedException into a null return.
            o = super.clone();
        } catch (CloneNotSupportedException e) {

        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lRoomId, 0);
        _os.write(lUid, 1);
        // A null country is not written, so tag 2 is absent from the stream.
        if (null != this.sCountry) {
            _os.write(sCountry, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The two ids keep their current values when their tags are missing, and the country is
        // read as an optional string at tag 2.
        setLRoomId(_is.read(lRoomId, 0, false));
        setLUid(_is.read(lUid, 1, false));
        setSCountry(_is.readString(2, false));
    }


    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lRoomId, "lRoomId");
        _ds.display(lUid, "lUid");
        _ds.display(sCountry, "sCountry");
    }

    public String className() {
        return "Show.ReportUserDownMcReq";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.ReportUserDownMcReq";
    }
}
