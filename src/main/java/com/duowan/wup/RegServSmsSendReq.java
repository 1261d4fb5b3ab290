/*
 * Request bean with three nested header structs at tags 0 to 2, a mobile string at tag 3 and an
 * int smsType at tag 4. They are written in tag order with null references skipped and read back
 * by the same tags.
 */
package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class RegServSmsSendReq extends JceStruct {
    public huya.com.libcommon.http.udb.util.RequestHeader header = null;
    public huya.com.libcommon.http.udb.util.ProtoInfo protoInfo = null;
    public huya.com.libcommon.http.udb.util.DeviceInfo deviceInfo = null;
    public String mobile = "";
    public int smsType = 0;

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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Created lazily in readFrom and shared by all instances of the class, these objects serve
     * only as the argument given to the input stream's read for tags 0 to 2.
     */
    static huya.com.libcommon.http.udb.util.RequestHeader cache_header;
    static huya.com.libcommon.http.udb.util.ProtoInfo cache_protoInfo;
    static huya.com.libcommon.http.udb.util.DeviceInfo cache_deviceInfo;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (header != null) _os.write(header, 0);
        if (protoInfo != null) _os.write(protoInfo, 1);
        if (deviceInfo != null) _os.write(deviceInfo, 2);
        // An empty mobile is still sent; only null leaves tag 3 out.
        if (mobile != null) _os.write(mobile, 3);
        // smsType is always written. 0 becomes the lone head byte 0x4C, 2 becomes 0x40 0x02, and
        // 1000 uses head 0x41 plus two bytes.
        _os.write(smsType, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_header == null) cache_header = new huya.com.libcommon.http.udb.util.RequestHeader();
        header = (huya.com.libcommon.http.udb.util.RequestHeader) _is.read(cache_header, 0, false);
        if (cache_protoInfo == null) cache_protoInfo = new huya.com.libcommon.http.udb.util.ProtoInfo();
        protoInfo = (huya.com.libcommon.http.udb.util.ProtoInfo) _is.read(cache_protoInfo, 1, false);
        if (cache_deviceInfo == null) cache_deviceInfo = new huya.com.libcommon.http.udb.util.DeviceInfo();
        deviceInfo = (huya.com.libcommon.http.udb.util.DeviceInfo) _is.read(cache_deviceInfo, 2, false);
        mobile = _is.readString(3, false);
        // The current smsType is handed to the read call together with tag 4, and the return
        // becomes the new value.
        smsType = _is.read(smsType, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(header, "header");
        _ds.display(protoInfo, "protoInfo");
        _ds.display(deviceInfo, "deviceInfo");
        _ds.display(mobile, "mobile");
        _ds.display(smsType, "smsType");
    }
}
