/*
 * Carries lRoomId, lUid, sName, sImageUrl, iSex and sCountry as a JCE struct for encoding to and
 * decoding from the library's tagged binary stream. writeTo emits them under tags 0, 1, 3, 4, 5
 * and 6 and readFrom looks them up under the same tags, so both methods and the peer must agree on
 * those numbers; tag 2 is not used. Numbers are always written, while null strings are left out.
 * equals walks all six fields in order, display prints them, and className and fullClassName
 * return fixed names.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class ReportUserUpMcReq extends JceStruct implements Cloneable {

    public long lRoomId = 0;
    public long lUid = 0;
    public String sName = "";
    public String sImageUrl = "";
    public int iSex = 0;
    public String sCountry = "";

    /**
     * Initializers have already set these values, so this constructor leaves 0 in the numbers and
     * "" in the three strings.
     */
    public ReportUserUpMcReq() {
        this.setLRoomId(this.lRoomId);
        this.setLUid(this.lUid);
        this.setSName(this.sName);
        this.setSImageUrl(this.sImageUrl);
        this.setISex(this.iSex);
        this.setSCountry(this.sCountry);
    }

    public ReportUserUpMcReq(long lRoomId, long lUid, String sName, String sImageUrl, int iSex, String sCountry) {
        this.setLRoomId(lRoomId);
        this.setLUid(lUid);
        this.setSName(sName);
        this.setSImageUrl(sImageUrl);
        this.setISex(iSex);
        this.setSCountry(sCountry);
    }

    public long getLRoomId() {
        return this.lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public String getSName() {
        return this.sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public String getSImageUrl() {
        return this.sImageUrl;
    }

    public void setSImageUrl(String sImageUrl) {
        this.sImageUrl = sImageUrl;
    }

    public int getISex() {
        return this.iSex;
    }

    public void setISex(int iSex) {
        this.iSex = iSex;
    }

    public String getSCountry() {
        return this.sCountry;
    }

    public void setSCountry(String sCountry) {
        this.sCountry = sCountry;
    }

    /**
     * Fields are checked in declaration order and the chain returns at the first mismatch, e.g.
     * two objects differing only in sCountry pass the five earlier checks before returning false.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            ReportUserUpMcReq req = (ReportUserUpMcReq) o;
            return !JceUtil.equals(this.lRoomId, req.lRoomId)
                    ? false
                    : (!JceUtil.equals(this.lUid, req.lUid)
                    ? false
                    : (!JceUtil.equals(this.sName, req.sName)
                    ? false
                    : (!JceUtil.equals(this.sImageUrl, req.sImageUrl)
                    ? false
                    : (!JceUtil.equals(this.iSex, req.iSex)
                    ? false
                    : JceUtil.equals(this.sCountry, req.sCountry)))));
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
     * The fields are primitives or immutable Strings, so the shallow copy from Object.clone does
     * not share any mutable state with the original.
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
        // Tags are written in ascending order; lRoomId, lUid and iSex go out even when 0.
        stream.write(this.lRoomId, 0);
        stream.write(this.lUid, 1);
        // Each null string is skipped, leaving its tag absent instead of sending an empty value.
        if (this.sName != null) {
            stream.write(this.sName, 3);
        }

        if (this.sImageUrl != null) {
            stream.write(this.sImageUrl, 4);
        }

        stream.write(this.iSex, 5);
        // sCountry is written last under tag 6, after iSex, so the tags stay in ascending order.
        if (this.sCountry != null) {
            stream.write(this.sCountry, 6);
        }
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // Numeric reads use the current field value as their default, so missing tags 0, 1 or 5
        // leave those fields unchanged.
        this.setLRoomId(stream.read(this.lRoomId, 0, false));
        this.setLUid(stream.read(this.lUid, 1, false));
        // The string reads have no default argument, so sName, sImageUrl and sCountry take
        // whatever readString returns when their tag is missing.
        this.setSName(stream.readString(3, false));
        this.setSImageUrl(stream.readString(4, false));
        this.setISex(stream.read(this.iSex, 5, false));
        this.setSCountry(stream.readString(6, false));
    }

    @Override
    public void display(StringBuilder builder, int level) {
        // Appends all six fields, labelled by name, to builder at the given level in wire order.
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lRoomId, "lRoomId");
        displayer.display(this.lUid, "lUid");
        displayer.display(this.sName, "sName");
        displayer.display(this.sImageUrl, "sImageUrl");
        displayer.display(this.iSex, "iSex");
        displayer.display(this.sCountry, "sCountry");
    }

    public String className() {
        return "Show.ReportUserUpMcReq";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.ReportUserUpMcReq";
    }
}
