/*
 * Holds a request header, protocol and device structs, and a mobile number, and moves them through
 * a JCE stream by tag number. writeTo emits the four fields in ascending tag order, and readFrom
 * decodes them in that same order. readFrom uses static templates, created lazily, to tell the
 * stream which struct type to build for each nested tag. Fields are assigned directly, and display
 * renders them in tag order for debugging.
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

/**
 * Request to send a login SMS code to a mobile number. All four tags (0 to 3) are written
 * unconditionally and read as required.
 */
public final class AppLgnMobileSendSmsReq extends JceStruct implements Cloneable {

    /**
     * Type templates for the nested structs at tags 0 to 2. They are created on first read and
     * shared across instances.
     */
    static RequestHeader cacheHeader;
    static ProtoInfo cacheProtoInfo;
    static DeviceInfo cacheDeviceInfo;
    public RequestHeader header = null;
    public ProtoInfo protoInfo = null;
    public DeviceInfo deviceInfo = null;
    /**
     * Defaults to empty, while the three struct fields start null; the no-arg constructor keeps
     * all four defaults until readFrom or direct assignment fills them.
     */
    public String mobile = "";

    public AppLgnMobileSendSmsReq() {
    }

    public AppLgnMobileSendSmsReq(RequestHeader
                                          requestHeader, ProtoInfo protoInfo,
                                  DeviceInfo deviceInfo, String mobile) {
        this.header = requestHeader;
        this.protoInfo = protoInfo;
        this.deviceInfo = deviceInfo;
        this.mobile = mobile;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so this check accepts only another AppLgnMobileSendSmsReq.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        AppLgnMobileSendSmsReq other = (AppLgnMobileSendSmsReq) obj;
        // The && chain stops at the first field that differs, so later fields are not compared.
        boolean result = true;
        result = result && JceUtil.equals(header, other.header);
        result = result && JceUtil.equals(protoInfo, other.protoInfo);
        result = result && JceUtil.equals(deviceInfo, other.deviceInfo);
        result = result && JceUtil.equals(mobile, other.mobile);

        return result;
    }

    @Override
    public int hashCode() {
        // Every call prints a stack trace and returns 0.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    @Override
    public Object clone() {
        // If super.clone throws, the empty catch leaves o null, and null is returned instead of an
        // exception.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        // No field is skipped, and readFrom requires all four tags. A stream missing any one of
        // them fails to decode.
        _os.write(header, 0);
        _os.write(protoInfo, 1);
        _os.write(deviceInfo, 2);
        _os.write(mobile, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Each template is built only once, on the first read. The stream's returned value, not
        // the template, is what gets stored in the field.
        if (cacheHeader == null) {
            cacheHeader = new RequestHeader();
        }
        this.header = (RequestHeader) _is.read(cacheHeader, 0, true);
        if (cacheProtoInfo == null) {
            cacheProtoInfo = new ProtoInfo();
        }
        this.protoInfo = (ProtoInfo) _is.read(cacheProtoInfo, 1, true);
        if (cacheDeviceInfo == null) {
            cacheDeviceInfo = new DeviceInfo();
        }
        this.deviceInfo = (DeviceInfo) _is.read(cacheDeviceInfo, 2, true);
        // A missing tag 3 fails the decode here, after the three struct fields have already been
        // replaced.
        this.mobile = _is.readString(3, true);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(header, "header");
        _ds.display(protoInfo, "protoInfo");
        _ds.display(deviceInfo, "deviceInfo");
        _ds.display(mobile, "mobile");
    }

    /**
     * Returns the short "wup." name, while fullClassName returns the package-qualified one.
     */
    public String className() {
        return "wup.AppLgnMobileSendSmsReq";
    }

    public String fullClassName() {
        return "com.duowan.wup.AppLgnMobileSendSmsReq";
    }

}
