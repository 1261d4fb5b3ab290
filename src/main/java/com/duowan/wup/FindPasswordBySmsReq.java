/*
 * Holds a request that carries header, protocol and device structs plus mobile, new-password,
 * SMS-code and session strings, and moves it to and from JCE tagged streams. writeTo emits each
 * field under its tag. readFrom rebuilds the fields in the same order, using lazily built static
 * templates to read the three struct fields. display renders every field into a StringBuilder, and
 * equals compares the same seven fields.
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
 * Tags are header 0, protoInfo 1, deviceInfo 2, mobile 3, newPassword 4, smsCode 5 and sessionData
 * 6. writeTo, readFrom and display all follow this order and numbering.
 */
public final class FindPasswordBySmsReq extends JceStruct implements Cloneable {
    /**
     * Static templates passed to read to name the struct type of tags 0, 1 and 2. Each is created
     * once on first use and shared by all instances.
     */
    static DeviceInfo cache_deviceInfo;
    static RequestHeader cache_header;
    static ProtoInfo cache_protoInfo;
    /**
     * Unset fields keep these defaults: null structs and empty strings. The three struct fields
     * are skipped by writeTo while null.
     */
    public DeviceInfo deviceInfo = null;
    public RequestHeader header = null;
    public String mobile = "";
    public String newPassword = "";
    public ProtoInfo protoInfo = null;
    public String sessionData = "";
    public String smsCode = "";

    /**
     * Leaves header, protoInfo and deviceInfo null and the strings empty.
     */
    public FindPasswordBySmsReq() {
    }

    /**
     * Stores each argument as given, with no copying or null checks. Null values for tags 1, 2, 4,
     * 5 and 6 are later left out by writeTo.
     */
    public FindPasswordBySmsReq(RequestHeader header, ProtoInfo protoInfo, DeviceInfo deviceInfo, String mobile, String newPassword, String smsCode, String sessionData) {
        this.header = header;
        this.protoInfo = protoInfo;
        this.deviceInfo = deviceInfo;
        this.mobile = mobile;
        this.newPassword = newPassword;
        this.smsCode = smsCode;
        this.sessionData = sessionData;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so comparing classes here accepts exactly the same objects as an
        // instanceof check would.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FindPasswordBySmsReq findPasswordBySmsReq = (FindPasswordBySmsReq) obj;
        // All seven fields take part, each compared through JceUtil.equals.
        if (JceUtil.equals(this.header, findPasswordBySmsReq.header) && JceUtil.equals(this.protoInfo, findPasswordBySmsReq.protoInfo) && JceUtil.equals(this.deviceInfo, findPasswordBySmsReq.deviceInfo) && JceUtil.equals(this.mobile, findPasswordBySmsReq.mobile) && JceUtil.equals(this.newPassword, findPasswordBySmsReq.newPassword) && JceUtil.equals(this.smsCode, findPasswordBySmsReq.smsCode) && JceUtil.equals(this.sessionData, findPasswordBySmsReq.sessionData)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares the header, protoInfo and deviceInfo
     * objects with the original.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // The class implements Cloneable, so Object.clone does not take this branch.
            return null;
        }
    }

    /**
     * header and mobile are written without a null check; the other fields are skipped when null.
     */
    public void writeTo(JceOutputStream jceOutputStream) {
        // Tag 0 is written unconditionally because readFrom requires it.
        jceOutputStream.write(this.header, 0);
        if (this.protoInfo != null) {
            jceOutputStream.write(this.protoInfo, 1);
        }
        if (this.deviceInfo != null) {
            jceOutputStream.write(this.deviceInfo, 2);
        }
        // mobile is written unconditionally because readFrom treats tag 3 as required.
        jceOutputStream.write(this.mobile, 3);
        if (this.newPassword != null) {
            jceOutputStream.write(this.newPassword, 4);
        }
        if (this.smsCode != null) {
            jceOutputStream.write(this.smsCode, 5);
        }
        if (this.sessionData != null) {
            jceOutputStream.write(this.sessionData, 6);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        // The template is built only on the first read and then reused. Its contents only tell
        // read which struct type to decode.
        if (cache_header == null) {
            cache_header = new RequestHeader();
        }
        // Required read (true). Both header and mobile (tag 3) are read as required, unlike tags
        // 1, 2, 4, 5 and 6.
        this.header = (RequestHeader) jceInputStream.read(cache_header, 0, true);
        if (cache_protoInfo == null) {
            cache_protoInfo = new ProtoInfo();
        }
        // Optional read (false), so a stream without tag 1 is still accepted.
        this.protoInfo = (ProtoInfo) jceInputStream.read(cache_protoInfo, 1, false);
        if (cache_deviceInfo == null) {
            cache_deviceInfo = new DeviceInfo();
        }
        this.deviceInfo = (DeviceInfo) jceInputStream.read(cache_deviceInfo, 2, false);
        // Required read of tag 3, matching the unconditional write in writeTo.
        this.mobile = jceInputStream.readString(3, true);
        // Tags 4 to 6 are optional, pairing with the null-guarded writes in writeTo.
        this.newPassword = jceInputStream.readString(4, false);
        this.smsCode = jceInputStream.readString(5, false);
        this.sessionData = jceInputStream.readString(6, false);
    }

    public void display(StringBuilder sb, int i) {
        // i is passed straight to JceDisplayer as the starting level for the field lines, and the
        // fields are shown in tag order.
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.header, "header");
        jceDisplayer.display(this.protoInfo, "protoInfo");
        jceDisplayer.display(this.deviceInfo, "deviceInfo");
        jceDisplayer.display(this.mobile, "mobile");
        jceDisplayer.display(this.newPassword, "newPassword");
        jceDisplayer.display(this.smsCode, "smsCode");
        jceDisplayer.display(this.sessionData, "sessionData");
    }
}
