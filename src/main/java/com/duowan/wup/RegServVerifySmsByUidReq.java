/*
 * Request bean with three nested header structs at tags 0 to 2, a uid at tag 3, and smsCode and
 * sessionData strings at tags 4 and 5. writeTo emits them in tag order and drops null references.
 * readFrom reads the same tags in the same order, and display names each field for toString.
 */
package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class RegServVerifySmsByUidReq extends JceStruct {
    public huya.com.libcommon.http.udb.util.RequestHeader header = null;
    public huya.com.libcommon.http.udb.util.ProtoInfo protoInfo = null;
    public huya.com.libcommon.http.udb.util.DeviceInfo deviceInfo = null;
    public long uid = 0;
    public String smsCode = "";
    public String sessionData = "";

    public huya.com.libcommon.http.udb.util.RequestHeader getHeader() {
        return header;
    }

    public void setHeader(huya.com.libcommon.http.udb.util.RequestHeader header) {
        this.header = header;
    }

    public huya.com.libcommon.http.udb.util.ProtoInfo getProtoInfo() {
        return protoInfo;
    }

    public void setProtoInfo(huya.com.libcommon.http.udb.util.ProtoInfo protoInfo) {
        this.protoInfo = protoInfo;
    }

    public huya.com.libcommon.http.udb.util.DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(huya.com.libcommon.http.udb.util.DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getSessionData() {
        return sessionData;
    }

    public void setSessionData(String sessionData) {
        this.sessionData = sessionData;
    }

    /**
     * Each object is created once in readFrom while null, is shared across every instance of this
     * class, and is used only as the argument to the input stream's read for its tag.
     */
    static huya.com.libcommon.http.udb.util.RequestHeader cache_header;
    static huya.com.libcommon.http.udb.util.ProtoInfo cache_protoInfo;
    static huya.com.libcommon.http.udb.util.DeviceInfo cache_deviceInfo;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (header != null) _os.write(header, 0);
        if (protoInfo != null) _os.write(protoInfo, 1);
        if (deviceInfo != null) _os.write(deviceInfo, 2);
        // uid always goes out. Zero costs just the head byte 0x3C, 100000 uses head 0x32 and four
        // bytes, and 5,000,000,000 uses head 0x33 and eight.
        _os.write(uid, 3);
        // Only null strings are omitted; an empty smsCode still costs two bytes, head 0x46 and
        // length 0.
        if (smsCode != null) _os.write(smsCode, 4);
        if (sessionData != null) _os.write(sessionData, 5);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_header == null) cache_header = new huya.com.libcommon.http.udb.util.RequestHeader();
        header = (huya.com.libcommon.http.udb.util.RequestHeader) _is.read(cache_header, 0, false);
        if (cache_protoInfo == null) cache_protoInfo = new huya.com.libcommon.http.udb.util.ProtoInfo();
        protoInfo = (huya.com.libcommon.http.udb.util.ProtoInfo) _is.read(cache_protoInfo, 1, false);
        if (cache_deviceInfo == null) cache_deviceInfo = new huya.com.libcommon.http.udb.util.DeviceInfo();
        deviceInfo = (huya.com.libcommon.http.udb.util.DeviceInfo) _is.read(cache_deviceInfo, 2, false);
        uid = _is.read(uid, 3, false);
        smsCode = _is.readString(4, false);
        // sessionData comes back from tag 5, the tag writeTo used for it.
        sessionData = _is.readString(5, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(header, "header");
        _ds.display(protoInfo, "protoInfo");
        _ds.display(deviceInfo, "deviceInfo");
        _ds.display(uid, "uid");
        _ds.display(smsCode, "smsCode");
        _ds.display(sessionData, "sessionData");
    }
}
