/*
 * Carries a request for an SMS code to bind a new mobile number: a request header, optional
 * protocol and device info, a user id, the mobile number and a session string. writeTo emits tags
 * 0 to 5 in field order, and readFrom reads them back in the same order. On reading, the header,
 * uid, mobile and sessionData are required, while protoInfo and deviceInfo are optional. Three
 * static prototype objects, shared by all instances, tell the stream which struct types to decode;
 * each is created the first time readFrom needs it.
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

public final class AppBindNewMobileSmscodeReq extends JceStruct implements Cloneable {

    /**
     * Lazily built prototypes that tell the stream which struct type belongs at tags 0, 1 and 2;
     * they are shared across instances.
     */
    static RequestHeader cacheHeader;
    static ProtoInfo cacheProto;
    static DeviceInfo cacheDevice;
    public RequestHeader header = null;
    public ProtoInfo protoInfo = null;
    public DeviceInfo deviceInfo = null;
    public long uid = 0;
    public String mobile = "";
    public String sessionData = "";

    /**
     * Passes each field's own initialiser through its setter, so the header, protoInfo and
     * deviceInfo start null, uid starts at 0, and mobile and sessionData start empty.
     */
    public AppBindNewMobileSmscodeReq() {
        setHeader(this.header);
        setProtoInfo(this.protoInfo);
        setDeviceInfo(this.deviceInfo);
        setUid(this.uid);
        setMobile(this.mobile);
        setSessionData(this.sessionData);
    }

    /**
     * Stores the arguments as given, in field order; no argument is checked or copied.
     */
    public AppBindNewMobileSmscodeReq(RequestHeader
                                              requestHeader, ProtoInfo protoInfo,
                                      DeviceInfo deviceInfo, long uid,
                                      String mobile, String sessionData) {
        setHeader(requestHeader);
        setProtoInfo(protoInfo);
        setDeviceInfo(deviceInfo);
        setUid(uid);
        setMobile(mobile);
        setSessionData(sessionData);
    }

    public RequestHeader getHeader() {
        return header;
    }

    public void setHeader(RequestHeader requestHeader) {
        this.header = requestHeader;
    }

    public ProtoInfo getProtoInfo() {
        return protoInfo;
    }

    public void setProtoInfo(ProtoInfo protoInfo) {
        this.protoInfo = protoInfo;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSessionData() {
        return sessionData;
    }

    public void setSessionData(String sessionData) {
        this.sessionData = sessionData;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        // Checks all six fields in order through JceUtil and returns false at the first
        // difference.
        AppBindNewMobileSmscodeReq other = (AppBindNewMobileSmscodeReq) obj;
        boolean result = true;
        result = result && JceUtil.equals(header, other.header);
        result = result && JceUtil.equals(protoInfo, other.protoInfo);
        result = result && JceUtil.equals(deviceInfo, other.deviceInfo);
        result = result && JceUtil.equals(uid, other.uid);
        result = result && JceUtil.equals(mobile, other.mobile);
        result = result && JceUtil.equals(sessionData, other.sessionData);

        return result;
    }

    @Override
    public int hashCode() {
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
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        // Tag 0 is always written; readFrom requires it.
        _os.write((JceStruct) header, 0);
        // protoInfo and deviceInfo are written only when non-null, matching their optional reads
        // at tags 1 and 2.
        if (null != protoInfo) {
            _os.write((JceStruct) protoInfo, 1);
        }
        if (null != deviceInfo) {
            _os.write((JceStruct) deviceInfo, 2);
        }
        // uid, mobile and sessionData are written with no null check at tags 3, 4 and 5, and
        // readFrom reads all three as required.
        _os.write(uid, 3);
        _os.write(mobile, 4);
        _os.write(sessionData, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cacheHeader == null) {
            cacheHeader = new RequestHeader();
        }
        // Each prototype is created just before the read that uses it, so later reads reuse the
        // same static objects.
        this.setHeader((RequestHeader) _is.read(cacheHeader, 0, true));
        if (cacheProto == null) {
            cacheProto = new ProtoInfo();
        }
        this.setProtoInfo((ProtoInfo)
                _is.read(cacheProto, 1, false));
        if (cacheDevice == null) {
            cacheDevice = new DeviceInfo();
        }
        this.setDeviceInfo((DeviceInfo) _is.read(cacheDevice, 2, false));
        // The current uid is passed as the default for tag 3.
        this.setUid(_is.read(uid, 3, true));
        this.setMobile(_is.readString(4, true));
        this.setSessionData(_is.readString(5, true));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(header, "header");
        _ds.display(protoInfo, "protoInfo");
        _ds.display(deviceInfo, "deviceInfo");
        _ds.display(uid, "uid");
        _ds.display(mobile, "mobile");
        _ds.display(sessionData, "sessionData");
    }

    /**
     * Short name without the package root; fullClassName below gives the fully qualified name.
     */
    public String className() {
        return "wup.AppBindNewMobileSmscodeReq";
    }

    public String fullClassName() {
        return "com.duowan.wup.AppBindNewMobileSmscodeReq";
    }

}
