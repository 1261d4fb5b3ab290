/*
 * Holds the fields of a request that pairs an SMS code and session data for one user id with a
 * request header, protocol info and device info. writeTo encodes them under tags 0 to 5, and
 * readFrom decodes the same tags. Tags 0, 3, 4 and 5 are required on read, while tags 1 and 2 are
 * optional. The three nested structs are decoded against static template instances created lazily
 * on first use.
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

public final class AppUnbindMobileSmscodeVerifyReq extends JceStruct implements Cloneable {
    /**
     * Static templates, one per nested struct type, shared by all instances. readFrom creates each
     * on first use and passes it to the stream to name the type to decode.
     */
    static RequestHeader cache_header;
    static ProtoInfo cache_proto;
    static DeviceInfo cache_device;
    /**
     * writeTo emits this at tag 0 with no null check, and readFrom requires that tag.
     */
    public RequestHeader header = null;
    public ProtoInfo protoInfo = null;//统一协议信息
    public DeviceInfo deviceInfo = null;//统一设备信息
    public long uid = 0L;//用户标识
    public String smscode = "";//短信验证码
    /**
     * Like smscode, this is written unconditionally and read as required, at tag 5.
     */
    public String sessionData = "";
    /**
     * Routes the defaults through the setters, leaving the three struct fields null, uid at 0 and
     * both strings empty.
     */
    public AppUnbindMobileSmscodeVerifyReq() {
        this.setHeader(this.header);
        this.setProtoInfo(this.protoInfo);
        this.setDeviceInfo(this.deviceInfo);
        this.setUid(this.uid);
        this.setSmscode(this.smscode);
        this.setSessionData(this.sessionData);
    }
    public AppUnbindMobileSmscodeVerifyReq(RequestHeader header, ProtoInfo protoInfo, DeviceInfo deviceInfo, long uid, String smscode, String sessionData) {
        this.setHeader(header);
        this.setProtoInfo(protoInfo);
        this.setDeviceInfo(deviceInfo);
        this.setUid(uid);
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
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        AppUnbindMobileSmscodeVerifyReq t = (AppUnbindMobileSmscodeVerifyReq) o;
        return (  (JceUtil.equals(this.header, t.header))  && (JceUtil.equals(this.protoInfo, t.protoInfo))  && (JceUtil.equals(this.deviceInfo, t.deviceInfo))  && (JceUtil.equals(this.uid, t.uid))  && (JceUtil.equals(this.smscode, t.smscode))  && (JceUtil.equals(this.sessionData, t.sessionData))  );
    }
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
        }
        return o;
    }
    public void writeTo(JceOutputStream _os) {
        // Tags 0, 3, 4 and 5 are written unconditionally to pair with the required reads; tags 1
        // and 2 appear only when their struct is non-null.
        _os.write(this.header, 0);
        if (null != this.protoInfo) {
            _os.write(this.protoInfo, 1);
        }
        if (null != this.deviceInfo) {
            _os.write(this.deviceInfo, 2);
        }
        _os.write(this.uid, 3);
        _os.write(this.smscode, 4);
        _os.write(this.sessionData, 5);
    }
    public void readFrom(JceInputStream _is) {
        if (AppUnbindMobileSmscodeVerifyReq.cache_header == null) {
            AppUnbindMobileSmscodeVerifyReq.cache_header = new RequestHeader();
        }
        // true marks the tag as required: if tag 0 is missing, the stream raises an error instead
        // of returning a default, so decoding stops before any later field is set.
        this.setHeader((RequestHeader) _is.read(AppUnbindMobileSmscodeVerifyReq.cache_header, 0, true));
        if (AppUnbindMobileSmscodeVerifyReq.cache_proto == null) {
            AppUnbindMobileSmscodeVerifyReq.cache_proto = new ProtoInfo();
        }
        // Optional, so an absent protocol or device tag does not stop the required fields that
        // follow from being decoded.
        this.setProtoInfo((ProtoInfo) _is.read(AppUnbindMobileSmscodeVerifyReq.cache_proto, 1, false));
        if (AppUnbindMobileSmscodeVerifyReq.cache_device == null) {
            AppUnbindMobileSmscodeVerifyReq.cache_device = new DeviceInfo();
        }
        this.setDeviceInfo((DeviceInfo) _is.read(AppUnbindMobileSmscodeVerifyReq.cache_device, 2, false));
        // The current uid is passed as the default, but because the tag is required it only
        // selects the long overload.
        this.setUid(_is.read(this.uid, 3, true));
        this.setSmscode(_is.readString(4, true));
        this.setSessionData(_is.readString(5, true));
    }
    public void display(StringBuilder _os, int _level) {
        // Lists all six fields in tag order, nested structs included.
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.header, "header");
        _ds.display(this.protoInfo, "protoInfo");
        _ds.display(this.deviceInfo, "deviceInfo");
        _ds.display(this.uid, "uid");
        _ds.display(this.smscode, "smscode");
        _ds.display(this.sessionData, "sessionData");
    }
    public String className() {
        return "wup.AppUnbindMobileSmscodeVerifyReq";
    }
    public String fullClassName() {
        return "com.duowan.wup.AppUnbindMobileSmscodeVerifyReq";
    }
}
