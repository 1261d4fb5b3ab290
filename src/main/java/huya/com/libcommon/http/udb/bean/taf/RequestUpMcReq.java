/*
 * Carries a nine-field request message that is written to and read from the TAF JCE tagged binary
 * format. Each field has a fixed tag from 0 to 8, and writeTo and readFrom must agree on those
 * tags. Callers fill the object through the full constructor or the setters. writeTo then always
 * emits the primitive fields and emits the object fields only when they are non-null, and readFrom
 * reverses this with every tag optional. The only state shared between instances is the static
 * UserId used when reading tag 1.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RequestUpMcReq extends JceStruct implements Cloneable {

    /**
     * Created on the first readFrom, then reused by every instance as the UserId object handed to
     * the stream for tag 1; it is never written out itself.
     */
    static UserId cache_sUser;
    public int iType = 0;

    public int getIType() {
        return this.iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    /**
     * Defaults to null, unlike the string fields, so a freshly built request omits tag 1 when
     * written.
     */
    public UserId sUser = null;

    public UserId getSUser() {
        return this.sUser;
    }

    public void setSUser(UserId sUser) {
        this.sUser = sUser;
    }

    public long lRoomId = 0;

    public long getLRoomId() {
        return this.lRoomId;
    }

    public void setLRoomId(long lRoomId) {
        this.lRoomId = lRoomId;
    }

    public String sName = "";

    public String getSName() {
        return this.sName;
    }

    public void setSName(String sName) {
        this.sName = sName;
    }

    public String sImageUrl = "";

    public String getSImageUrl() {
        return this.sImageUrl;
    }

    public void setSImageUrl(String sImageUrl) {
        this.sImageUrl = sImageUrl;
    }

    public int iSex = 0;

    public int getISex() {
        return this.iSex;
    }

    public void setISex(int iSex) {
        this.iSex = iSex;
    }

    public String sCountry = "";

    public String getSCountry() {
        return this.sCountry;
    }

    public void setSCountry(String sCountry) {
        this.sCountry = sCountry;
    }

    public int iDevice = 0;

    public int getIDevice() {
        return this.iDevice;
    }

    public void setIDevice(int iDevice) {
        this.iDevice = iDevice;
    }

    public String sVersion = "";

    public String getSVersion() {
        return this.sVersion;
    }

    public void setSVersion(String sVersion) {
        this.sVersion = sVersion;
    }

    /**
     * Each setter stores the field's own initializer value back into it, so the object ends with
     * iType 0, lRoomId 0, sUser null and empty strings.
     */
    public RequestUpMcReq() {
        this.setIType(this.iType);
        this.setSUser(this.sUser);
        this.setLRoomId(this.lRoomId);
        this.setSName(this.sName);
        this.setSImageUrl(this.sImageUrl);
        this.setISex(this.iSex);
        this.setSCountry(this.sCountry);
        this.setIDevice(this.iDevice);
        this.setSVersion(this.sVersion);
    }

    /**
     * Arguments are stored as given, including null references; writeTo later skips a null string
     * or sUser rather than rejecting it.
     */
    public RequestUpMcReq(int iType, UserId sUser, long lRoomId, String sName, String sImageUrl, int iSex, String sCountry, int iDevice, String sVersion) {
        this.setIType(iType);
        this.setSUser(sUser);
        this.setLRoomId(lRoomId);
        this.setSName(sName);
        this.setSImageUrl(sImageUrl);
        this.setISex(iSex);
        this.setSCountry(sCountry);
        this.setIDevice(iDevice);
        this.setSVersion(sVersion);
    }

    /**
     * Requires the exact same runtime class, then compares all nine fields through JceUtil.equals
     * in tag order, stopping at the first mismatch.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (null == obj || getClass() != obj.getClass()) return false;
        RequestUpMcReq other = (RequestUpMcReq) obj;

        return
                (JceUtil.equals(this.iType, other.iType)) &&
                        (JceUtil.equals(this.sUser, other.sUser)) &&
                        (JceUtil.equals(this.lRoomId, other.lRoomId)) &&
                        (JceUtil.equals(this.sName, other.sName)) &&
                        (JceUtil.equals(this.sImageUrl, other.sImageUrl)) &&
                        (JceUtil.equals(this.iSex, other.iSex)) &&
                        (JceUtil.equals(this.sCountry, other.sCountry)) &&
                        (JceUtil.equals(this.iDevice, other.iDevice)) &&
                        (JceUtil.equals(this.sVersion, other.sVersion));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone makes a shallow copy, so the copy and the original share the same sUser and
     * string references.
     */
    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * Tags are written in ascending order from 0 to 8. For example, a default-constructed request
     * yields tags 0, 2, 3, 4, 5, 6, 7 and 8, with tag 1 absent because sUser is null.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iType, 0);
        if (null != this.sUser) {
            _os.write(this.sUser, 1);
        }
        _os.write(this.lRoomId, 2);
        if (null != this.sName) {
            _os.write(this.sName, 3);
        }
        if (null != this.sImageUrl) {
            _os.write(this.sImageUrl, 4);
        }
        _os.write(this.iSex, 5);
        if (null != this.sCountry) {
            _os.write(this.sCountry, 6);
        }
        _os.write(this.iDevice, 7);
        if (null != this.sVersion) {
            _os.write(this.sVersion, 8);
        }
    }

    /**
     * Every read passes required as false. For primitive tags the current field value is supplied
     * as the fallback, so a missing tag leaves that field unchanged.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.setIType(_is.read(this.iType, 0, false));
        // The template is built lazily here, so cache_sUser stays null until some instance has run
        // readFrom.
        if (cache_sUser == null) {
            cache_sUser = new UserId();
        }
        this.setSUser((UserId) _is.read(cache_sUser, 1, false));
        this.setLRoomId(_is.read(this.lRoomId, 2, false));
        this.setSName(_is.readString(3, false));
        this.setSImageUrl(_is.readString(4, false));
        this.setISex(_is.read(this.iSex, 5, false));
        this.setSCountry(_is.readString(6, false));
        this.setIDevice(_is.read(this.iDevice, 7, false));
        this.setSVersion(_is.readString(8, false));
    }

    /**
     * Appends each field under its name to the builder, indented by _level, in the same order as
     * the tags.
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iType, "iType");
        _ds.display(this.sUser, "sUser");
        _ds.display(this.lRoomId, "lRoomId");
        _ds.display(this.sName, "sName");
        _ds.display(this.sImageUrl, "sImageUrl");
        _ds.display(this.iSex, "iSex");
        _ds.display(this.sCountry, "sCountry");
        _ds.display(this.iDevice, "iDevice");
        _ds.display(this.sVersion, "sVersion");
    }

    public String className() {
        return "Show.RequestUpMcReq";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.RequestUpMcReq";
    }
}
