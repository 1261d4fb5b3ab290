/*
 * Carries a request with a room id, a user id, a name, an image URL, a sex code and a country, and
 * converts it to and from JCE tagged binary form. writeTo and readFrom use tags 0 to 5 in
 * declaration order and must keep matching numbers. The fields are those of NoticeMcResponse
 * without its return code, so each shared field sits one tag lower: lRoomId is tag 0 here but tag
 * 1 there. equals compares all six fields, and display prints them in tag order.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class NoticeMcRequest extends JceStruct implements Cloneable {
    public long lRoomId = 0L;
    public long lUid = 0L;
    public String sName = "";
    public String sImageUrl = "";
    public int iSex = 0;
    public String sCountry = "";

    /**
     * Each setter receives the field's own initialiser, so a new instance holds 0 in every number
     * and an empty string in every text field.
     */
    public NoticeMcRequest() {
        setLRoomId(this.lRoomId);
        setLUid(this.lUid);
        setSName(this.sName);
        setSImageUrl(this.sImageUrl);
        setISex(this.iSex);
        setSCountry(this.sCountry);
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
     * Arguments are stored as given; a null string here causes writeTo to omit that tag.
     */
    public NoticeMcRequest(long lRoomId, long lUid, String sName, String sImageUrl, int iSex, String sCountry) {
        this.setLRoomId(lRoomId);
        this.setLUid(lUid);
        this.setSName(sName);
        this.setSImageUrl(sImageUrl);
        this.setISex(iSex);
        this.setSCountry(sCountry);
    }

    public boolean equals(Object o) {
        if(this == o) {
            return true;
        } else if(o != null && this.getClass() == o.getClass()) {
            NoticeMcRequest other = (NoticeMcRequest)o;
            // Compares the six fields in tag order and returns false at the first mismatch.
            return !JceUtil.equals(this.lRoomId, other.lRoomId)?false:(!JceUtil.equals(this.lUid, other.lUid)?false:(!JceUtil.equals(this.sName, other.sName)?false:(!JceUtil.equals(this.sImageUrl, other.sImageUrl)?false:(!JceUtil.equals(this.iSex, other.iSex)?false:JceUtil.equals(this.sCountry, other.sCountry)))));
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
            // A CloneNotSupportedException is swallowed, and null is returned in its place.
            copy = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return copy;
    }

    public void writeTo(JceOutputStream stream) {
        // Tag numbers follow field order starting at 0; readFrom depends on the same numbering.
        stream.write(this.lRoomId, 0);
        stream.write(this.lUid, 1);
        // A null string is skipped, leaving its tag absent from the stream.
        if(null != this.sName) {
            stream.write(this.sName, 2);
        }

        if(null != this.sImageUrl) {
            stream.write(this.sImageUrl, 3);
        }

        stream.write(this.iSex, 4);
        if(null != this.sCountry) {
            stream.write(this.sCountry, 5);
        }

    }

    public void readFrom(JceInputStream stream) {
        // Numeric reads pass the current value as the fallback and mark the tag optional, so a
        // missing tag leaves the field unchanged; a stream without tag 4 keeps iSex at 0 on a new
        // instance.
        this.setLRoomId(stream.read(this.lRoomId, 0, false));
        this.setLUid(stream.read(this.lUid, 1, false));
        // String reads pass no fallback value, so a missing tag sets the field to readString's
        // result for an absent optional tag instead of keeping the old value.
        this.setSName(stream.readString(2, false));
        this.setSImageUrl(stream.readString(3, false));
        this.setISex(stream.read(this.iSex, 4, false));
        this.setSCountry(stream.readString(5, false));
    }

    public void display(StringBuilder builder, int level) {


        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.lRoomId, "lRoomId");
        displayer.display(this.lUid, "lUid");
        displayer.display(this.sName, "sName");
        displayer.display(this.sImageUrl, "sImageUrl");
        displayer.display(this.iSex, "iSex");
        displayer.display(this.sCountry, "sCountry");
    }

    public String className() {
        return "Show.NoticeMcRequest";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.NoticeMcRequest";
    }

}
