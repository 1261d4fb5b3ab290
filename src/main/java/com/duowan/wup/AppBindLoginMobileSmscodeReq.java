/*
 * Carries a request header, protocol and device info, a uid and two strings, otp and mobile, and
 * converts them to and from the JCE tagged format at tags 0 to 5. Unlike the byte-array otp in
 * AppBindLoginMobileReq, otp here is a string and is required. As a result, writeTo writes all six
 * tags without any null check, and readFrom reads all six with isRequire true. Struct fields are
 * decoded through static prototypes that are built on the first read and shared by every instance.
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

public final class AppBindLoginMobileSmscodeReq extends JceStruct implements Cloneable {
    public RequestHeader header;
    public ProtoInfo protoInfo;
    public DeviceInfo deviceInfo;
    public long uid;
    public String otp;
    public String mobile;

    /**
     * Struct fields start null and need to be set before writeTo, since tags 0 to 2 are written
     * unconditionally. uid starts at 0, and otp and mobile start empty.
     */
    public AppBindLoginMobileSmscodeReq() {
        this.header = null;
        this.protoInfo = null;
        this.deviceInfo = null;
        this.uid = 0L;
        this.otp = "";
        this.mobile = "";
        this.setHeader(this.header);
        this.setProtoInfo(this.protoInfo);
        this.setDeviceInfo(this.deviceInfo);
        this.setUid(this.uid);
        this.setOtp(this.otp);
        this.setMobile(this.mobile);
    }

    /**
     * Each field is reset to its default and then replaced by the matching argument. The setters
     * accept null without checking.
     */
    public AppBindLoginMobileSmscodeReq(RequestHeader header, ProtoInfo protoInfo, DeviceInfo deviceInfo, long uid, String otp, String mobile) {
        this.header = null;
        this.protoInfo = null;
        this.deviceInfo = null;
        this.uid = 0L;
        this.otp = "";
        this.mobile = "";
        this.setHeader(header);
        this.setProtoInfo(protoInfo);
        this.setDeviceInfo(deviceInfo);
        this.setUid(uid);
        this.setOtp(otp);
        this.setMobile(mobile);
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

    public String getOtp() {
        return this.otp;
    }

    public void setOtp(String otp) {
        this.otp = otp;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Compares all six fields in declaration order with JceUtil.equals and stops at the first
     * difference. The other object must be of exactly this class.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            AppBindLoginMobileSmscodeReq other = (AppBindLoginMobileSmscodeReq)obj;
            return !JceUtil.equals(this.header, other.header) ? false : (!JceUtil.equals(this.protoInfo, other.protoInfo) ? false : (!JceUtil.equals(this.deviceInfo, other.deviceInfo) ? false : (!JceUtil.equals(this.uid, other.uid) ? false : (!JceUtil.equals(this.otp, other.otp) ? false : JceUtil.equals(this.mobile, other.mobile)))));
        } else {
            return false;
        }
    }

    /**
     * Returns 0 for every instance and prints a stack trace on each call, which keeps it
     * consistent with equals.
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
     * Swallows CloneNotSupportedException from super.clone() and returns null in that case.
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
     * Tags 0 to 5 are written in ascending order with no optional fields. They must stay in step
     * with readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.header, 0);
        _os.write(this.protoInfo, 1);
        _os.write(this.deviceInfo, 2);
        _os.write(this.uid, 3);
        _os.write(this.otp, 4);
        _os.write(this.mobile, 5);
    }

    /**
     * Static prototypes handed to the stream as templates for tags 0 to 2. They are created lazily
     * by readFrom and shared across all instances.
     */
    static RequestHeader cache_header = null;
    static ProtoInfo cache_proto = null;
    static DeviceInfo cache_device = null;

    /**
     * Each of tags 0 to 5 is read with isRequire true. The results replace the current fields
     * through the setters, in tag order.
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
        this.setOtp(_is.readString(4, true));
        this.setMobile(_is.readString(5, true));
    }

    /**
     * Appends the six fields with their labels at nesting level _level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.header, "header");
        _ds.display(this.protoInfo, "protoInfo");
        _ds.display(this.deviceInfo, "deviceInfo");
        _ds.display(this.uid, "uid");
        _ds.display(this.otp, "otp");
        _ds.display(this.mobile, "mobile");
    }
}
