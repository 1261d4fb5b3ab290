/*
 * Carries a request header, protocol and device info, a user id and an otp string, and converts
 * them to and from JCE tags 0 to 4. Fields are also reached through getters and setters, and both
 * constructors and readFrom assign through the setters. header, uid and otp are required on read.
 * protoInfo and deviceInfo are optional: writeTo skips them when null, and readFrom reads them
 * with the required flag off.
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

@SuppressWarnings("all")
public final class AppUnbindMobileSmscodeReq extends JceStruct implements Cloneable {

    public RequestHeader header = null;

    public ProtoInfo protoInfo = null;

    public DeviceInfo deviceInfo = null;

    public long uid = 0L;

    public String otp = "";


    public AppUnbindMobileSmscodeReq() {
        // Passes each field's own initial value back to its setter, so a new instance holds null
        // structs, uid 0 and an empty otp.
        this.setHeader(header);
        this.setProtoInfo(protoInfo);
        this.setDeviceInfo(deviceInfo);
        this.setUid(uid);
        this.setOtp(otp);

    }

    public AppUnbindMobileSmscodeReq(RequestHeader header, ProtoInfo protoInfo, DeviceInfo deviceInfo, long uid, String otp) {
        // Stores the given references as they are, through the setters.
        this.setHeader(header);
        this.setProtoInfo(protoInfo);
        this.setDeviceInfo(deviceInfo);
        this.setUid(uid);
        this.setOtp(otp);

    }

    public RequestHeader getHeader() {
        return header;
    }

    public void setHeader(RequestHeader header) {
        this.header = header;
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

    public String getOtp() {
        return otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        AppUnbindMobileSmscodeReq that = (AppUnbindMobileSmscodeReq) o;

        // Compares all five fields through JceUtil.equals, with uid compared as a long.
        return JceUtil.equals(header, that.header)
                && JceUtil.equals(protoInfo, that.protoInfo)
                && JceUtil.equals(deviceInfo, that.deviceInfo)
                && JceUtil.equals(uid, that.uid)
                && JceUtil.equals(otp, that.otp);

    }

    /**
     * All instances hash to 0 once the stack trace is printed, which keeps equal objects on equal
     * hashes.
     */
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
            // Shallow copy through Object.clone; the header and info structs are shared with the
            // original.
            o = (AppUnbindMobileSmscodeReq) super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }


    /**
     * 写入数据
     *
     * @param _os
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        // header, uid and otp are written unconditionally, matching their required reads.
        _os.write(header, 0);
        if (null != protoInfo) {
            _os.write(protoInfo, 1);
        }
        if (null != deviceInfo) {
            _os.write(deviceInfo, 2);
        }
        _os.write(uid, 3);
        _os.write(otp, 4);
    }

    /**
     * Prototypes for the reads of tags 0 to 2, created on first use and shared by every instance.
     */
    static RequestHeader cache_header;

    static ProtoInfo cache_proto;

    static DeviceInfo cache_device;

    /**
     * 读取数据
     *
     * @param _is
     */
    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_header) {
            cache_header = new RequestHeader();
        }
        this.setHeader((RequestHeader) _is.read(cache_header, 0, true));
        if (null == cache_proto) {
            cache_proto = new ProtoInfo();
        }
        this.setProtoInfo((ProtoInfo) _is.read(cache_proto, 1, false));
        if (null == cache_device) {
            cache_device = new DeviceInfo();
        }
        this.setDeviceInfo((DeviceInfo) _is.read(cache_device, 2, false));
        // The current uid is passed as the default, but tag 3 is required, so a missing uid makes
        // the read fail.
        this.setUid(_is.read(uid, 3, true));
        this.setOtp(_is.readString(4, true));

    }

    /**
     * for toString
     *
     * @param _os
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints each field by name at the given indent level, in tag order.
        JceDisplayer jceDisplayer = new JceDisplayer(_os, _level);
        jceDisplayer.display(header, "header");
        jceDisplayer.display(protoInfo, "protoInfo");
        jceDisplayer.display(deviceInfo, "deviceInfo");
        jceDisplayer.display(uid, "uid");
        jceDisplayer.display(otp, "otp");

    }

    /**
     * Short name with the wup prefix; fullClassName adds the full Java package.
     */
    public String className() {
        return "wup.AppUnbindMobileSmscodeReq";
    }

    public String fullClassName() {
        return "com.duowan.wup.AppUnbindMobileSmscodeReq";
    }

}
