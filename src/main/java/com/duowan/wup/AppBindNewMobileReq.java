/*
 * Carries a request header, optional protocol and device info, a uid and three strings (newmobile,
 * smscode and sessionData), and converts them to and from the JCE tagged format at tags 0 to 6.
 * Only protoInfo and deviceInfo are optional: writeTo skips them when null, and readFrom reads
 * them with isRequire false. The header, uid and strings are required in both directions. Decoding
 * uses static prototypes that are shared by every instance and built on the first read, and the
 * tag numbers in writeTo and readFrom must match.
 */
package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import huya.com.libcommon.http.udb.util.DeviceInfo;
import huya.com.libcommon.http.udb.util.ProtoInfo;
import huya.com.libcommon.http.udb.util.RequestHeader;

public final class AppBindNewMobileReq extends JceStruct implements Cloneable {
    public RequestHeader header;
    public ProtoInfo protoInfo;
    public DeviceInfo deviceInfo;
    public long uid;
    public String newmobile;
    public String smscode;
    public String sessionData;

    /**
     * protoInfo and deviceInfo may stay null, since writeTo then omits tags 1 and 2. The header
     * starts null, uid starts at 0, and the three strings start empty.
     */
    public AppBindNewMobileReq() {
        this.header = null;
        this.protoInfo = null;
        this.deviceInfo = null;
        this.uid = 0L;
        this.newmobile = "";
        this.smscode = "";
        this.sessionData = "";
        this.setHeader(this.header);
        this.setProtoInfo(this.protoInfo);
        this.setDeviceInfo(this.deviceInfo);
        this.setUid(this.uid);
        this.setNewmobile(this.newmobile);
        this.setSmscode(this.smscode);
        this.setSessionData(this.sessionData);
    }

    /**
     * Defaults are set first and then overwritten by the arguments through the setters, which
     * store null unchanged.
     */
    public AppBindNewMobileReq(RequestHeader header, ProtoInfo protoInfo, DeviceInfo deviceInfo, long uid, String newmobile, String smscode, String sessionData) {
        this.header = null;
        this.protoInfo = null;
        this.deviceInfo = null;
        this.uid = 0L;
        this.newmobile = "";
        this.smscode = "";
        this.sessionData = "";
        this.setHeader(header);
        this.setProtoInfo(protoInfo);
        this.setDeviceInfo(deviceInfo);
        this.setUid(uid);
        this.setNewmobile(newmobile);
        this.setSmscode(smscode);
        this.setSessionData(sessionData);
    }

    public RequestHeader getHeader() {
        return this.header;
    }

    public void setHeader(RequestHeader header) {
        this.header = header;
    }

    public ProtoInfo getProtoInfo() {
        return this.protoInfo;
    }

    public void setProtoInfo(ProtoInfo protoInfo) {
        this.protoInfo = protoInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return this.deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNewmobile() {
        return this.newmobile;
    }

    public void setNewmobile(String newmobile) {
        this.newmobile = newmobile;
    }

    public String getSmscode() {
        return this.smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public String getSessionData() {
        return this.sessionData;
    }

    public void setSessionData(String sessionData) {
        this.sessionData = sessionData;
    }

    /**
     * Requires exactly the same class, then compares all seven fields in declaration order with
     * JceUtil.equals. The first mismatch ends the check.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            AppBindNewMobileReq other = (AppBindNewMobileReq)obj;
            return !JceUtil.equals(this.header, other.header) ? false : (!JceUtil.equals(this.protoInfo, other.protoInfo) ? false : (!JceUtil.equals(this.deviceInfo, other.deviceInfo) ? false : (!JceUtil.equals(this.uid, other.uid) ? false : (!JceUtil.equals(this.newmobile, other.newmobile) ? false : (!JceUtil.equals(this.smscode, other.smscode) ? false : JceUtil.equals(this.sessionData, other.sessionData))))));
        } else {
            return false;
        }
    }

    /**
     * Returns 0 for every instance after printing a stack trace, so equal objects still share a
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

    /**
     * A CloneNotSupportedException from super.clone() is caught and turned into a null result.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    /**
     * Example: with protoInfo null and deviceInfo set, the output holds tags 0, 2, 3, 4, 5 and 6.
     * When readFrom reads it back, tag 1 is absent, but because tag 1 is read as optional,
     * decoding carries on.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.header, 0);
        if (this.protoInfo != null) {
            _os.write(this.protoInfo, 1);
        }

        if (this.deviceInfo != null) {
            _os.write(this.deviceInfo, 2);
        }

        _os.write(this.uid, 3);
        _os.write(this.newmobile, 4);
        _os.write(this.smscode, 5);
        _os.write(this.sessionData, 6);
    }

    /**
     * Static templates for tags 0 to 2. They are built lazily on the first readFrom and shared by
     * all instances of the class.
     */
    static RequestHeader cache_header = null;
    static ProtoInfo cache_proto = null;
    static DeviceInfo cache_device = null;

    /**
     * Tag 0 and tags 3 to 6 are read as required, and tags 1 and 2 as optional, matching the
     * conditional writes in writeTo.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_header == null) {
            cache_header = new RequestHeader();
        }

        this.setHeader((RequestHeader)_is.read(cache_header, 0, true));
        if (cache_proto == null) {
            cache_proto = new ProtoInfo();
        }

        // isRequire is false here and at tag 2, so a message without these tags still decodes.
        this.setProtoInfo((ProtoInfo)_is.read(cache_proto, 1, false));
        if (cache_device == null) {
            cache_device = new DeviceInfo();
        }

        this.setDeviceInfo((DeviceInfo)_is.read(cache_device, 2, false));
        // uid is required even though writeTo always sends it, so input from another encoder that
        // lacks tag 3 is not taken as a full request.
        this.setUid(_is.read(this.uid, 3, true));
        this.setNewmobile(_is.readString(4, true));
        this.setSmscode(_is.readString(5, true));
        this.setSessionData(_is.readString(6, true));
    }

    /**
     * Appends all seven fields with their labels at nesting level _level, in the same order as the
     * tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.header, "header");
        _ds.display(this.protoInfo, "protoInfo");
        _ds.display(this.deviceInfo, "deviceInfo");
        _ds.display(this.uid, "uid");
        _ds.display(this.newmobile, "newmobile");
        _ds.display(this.smscode, "smscode");
        _ds.display(this.sessionData, "sessionData");
    }

    /**
     * Returns the JCE type name; fullClassName returns the Java name with the com.duowan prefix.
     */
    public String className() {
        return "wup.AppBindNewMobileReq";
    }

    public String fullClassName() {
        return "com.duowan.wup.AppBindNewMobileReq";
    }
}
