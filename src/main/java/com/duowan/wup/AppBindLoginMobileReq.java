/*
 * Carries a request header, protocol and device info, a uid, an optional byte array otp and four
 * strings, and converts them to and from the JCE tagged binary format of the TAF library. writeTo
 * emits the fields at tags 0 to 8 in declaration order. readFrom reads them back by the same tags,
 * so the tag numbers in the two methods must stay in step. Nested structs are decoded through
 * static prototype objects that are created on the first read and shared by every instance of the
 * class. equals and display cover all nine fields, while hashCode ignores them.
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

public final class AppBindLoginMobileReq extends JceStruct implements Cloneable {
    public RequestHeader header;
    public ProtoInfo protoInfo;
    public DeviceInfo deviceInfo;
    public long uid;
    public byte[] otp;
    public String mobile;
    public String smscode;
    public String sha1Psw;
    public String sessionData;

    /**
     * Object fields start null and strings start empty. Tags 0–2 are required, so header, protoInfo
     * and deviceInfo have to be set before the request is written; the rest, left unchanged, send
     * empty strings at tags 5–8 and omit tag 4.
     */
    public AppBindLoginMobileReq() {
        this.header = null;
        this.protoInfo = null;
        this.deviceInfo = null;
        this.uid = 0L;
        this.otp = null;
        this.mobile = "";
        this.smscode = "";
        this.sha1Psw = "";
        this.sessionData = "";
        // These setter calls reassign the values just stored, so the object ends up in exactly the
        // state the field assignments above produced.
        this.setHeader(this.header);
        this.setProtoInfo(this.protoInfo);
        this.setDeviceInfo(this.deviceInfo);
        this.setUid(this.uid);
        this.setOtp(this.otp);
        this.setMobile(this.mobile);
        this.setSmscode(this.smscode);
        this.setSha1Psw(this.sha1Psw);
        this.setSessionData(this.sessionData);
    }

    /**
     * Each field is first reset to its default and then overwritten by the matching argument
     * through its setter. The setters do no checking, so a null struct or string argument is
     * stored as null.
     */
    public AppBindLoginMobileReq(RequestHeader header, ProtoInfo protoInfo, DeviceInfo deviceInfo, long uid, byte[] otp, String mobile, String smscode, String sha1Psw, String sessionData) {
        this.header = null;
        this.protoInfo = null;
        this.deviceInfo = null;
        this.uid = 0L;
        this.otp = null;
        this.mobile = "";
        this.smscode = "";
        this.sha1Psw = "";
        this.sessionData = "";
        this.setHeader(header);
        this.setProtoInfo(protoInfo);
        this.setDeviceInfo(deviceInfo);
        this.setUid(uid);
        this.setOtp(otp);
        this.setMobile(mobile);
        this.setSmscode(smscode);
        this.setSha1Psw(sha1Psw);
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

    public byte[] getOtp() {
        return this.otp;
    }

    public void setOtp(byte[] otp) {
        this.otp = otp;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSmscode() {
        return this.smscode;
    }

    public void setSmscode(String smscode) {
        this.smscode = smscode;
    }

    public String getSha1Psw() {
        return this.sha1Psw;
    }

    public void setSha1Psw(String sha1Psw) {
        this.sha1Psw = sha1Psw;
    }

    public String getSessionData() {
        return this.sessionData;
    }

    public void setSessionData(String sessionData) {
        this.sessionData = sessionData;
    }

    /**
     * Two requests are equal only when they are of exactly the same class and all nine fields
     * match under JceUtil.equals. The fields are checked in declaration order and the check stops
     * at the first mismatch.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            AppBindLoginMobileReq other = (AppBindLoginMobileReq)obj;
            return !JceUtil.equals(this.header, other.header) ? false : (!JceUtil.equals(this.protoInfo, other.protoInfo) ? false : (!JceUtil.equals(this.deviceInfo, other.deviceInfo) ? false : (!JceUtil.equals(this.uid, other.uid) ? false : (!JceUtil.equals(this.otp, other.otp) ? false : (!JceUtil.equals(this.mobile, other.mobile) ? false : (!JceUtil.equals(this.smscode, other.smscode) ? false : (!JceUtil.equals(this.sha1Psw, other.sha1Psw) ? false : JceUtil.equals(this.sessionData, other.sessionData))))))));
        } else {
            return false;
        }
    }

    /**
     * Returns 0 on every call after printing a stack trace. Equal instances therefore still share
     * a hash code, but every instance falls into the same hash bucket.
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
     * Delegates to super.clone(). If that throws CloneNotSupportedException, the exception is
     * swallowed and null is returned.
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
     * Fields go out in ascending tag order, matching readFrom. Of the nine fields only otp is
     * written conditionally, so with otp null the encoded message has tags 0, 1, 2, 3, 5, 6, 7 and
     * 8 and no tag 4.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.header, 0);
        _os.write(this.protoInfo, 1);
        _os.write(this.deviceInfo, 2);
        _os.write(this.uid, 3);
        if (this.otp != null) {
            _os.write(this.otp, 4);
        }

        _os.write(this.mobile, 5);
        _os.write(this.smscode, 6);
        _os.write(this.sha1Psw, 7);
        _os.write(this.sessionData, 8);
    }

    /**
     * Prototypes handed to the input stream as the template for the struct type read at tags 0 to
     * 2. Because they are static, one set is shared by every instance, and each is built lazily
     * the first time readFrom needs it.
     */
    static RequestHeader cache_header = null;
    static ProtoInfo cache_proto = null;
    static DeviceInfo cache_device = null;
    /**
     * A one-byte array used in the same way as the template for the optional otp field at tag 4.
     */
    static byte[] cache_otp = null;

    /**
     * Tags 0 to 3 and 5 to 8 are read with isRequire true, and only tag 4 with false. Each decoded
     * value replaces the current field through its setter, so reading into a reused object
     * overwrites every field.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_header == null) {
            cache_header = new RequestHeader();
        }

        this.setHeader((RequestHeader)_is.read(cache_header, 0, true));
        if (cache_proto == null) {
            cache_proto = new ProtoInfo();
        }

        this.setProtoInfo((ProtoInfo)_is.read(cache_proto, 1, true));
        if (cache_device == null) {
            cache_device = new DeviceInfo();
        }

        this.setDeviceInfo((DeviceInfo)_is.read(cache_device, 2, true));
        this.setUid(_is.read(this.uid, 3, true));
        if (cache_otp == null) {
            cache_otp = new byte[1];
            cache_otp[0] = 0;
        }

        // This is the only optional read in this struct, and it pairs with writeTo skipping tag 4
        // when otp is null.
        this.setOtp(_is.read(cache_otp, 4, false));
        this.setMobile(_is.readString(5, true));
        this.setSmscode(_is.readString(6, true));
        this.setSha1Psw(_is.readString(7, true));
        this.setSessionData(_is.readString(8, true));
    }

    /**
     * Appends each field with its label to the builder at nesting level _level, in the same order
     * as the tags.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.header, "header");
        _ds.display(this.protoInfo, "protoInfo");
        _ds.display(this.deviceInfo, "deviceInfo");
        _ds.display(this.uid, "uid");
        _ds.display(this.otp, "otp");
        _ds.display(this.mobile, "mobile");
        _ds.display(this.smscode, "smscode");
        _ds.display(this.sha1Psw, "sha1Psw");
        _ds.display(this.sessionData, "sessionData");
    }

    /**
     * Returns the JCE type name, which is the Java name without its com.duowan. prefix;
     * fullClassName returns the complete name.
     */
    public String className() {
        return "wup.AppBindLoginMobileReq";
    }

    public String fullClassName() {
        return "com.duowan.wup.AppBindLoginMobileReq";
    }
}
