/*
 * Holds a password login request and converts it to and from the tagged JCE binary form. writeTo
 * emits the fields under tags 0 to 6 in declaration order, and readFrom reads the same tags back,
 * treating 0 through 4 as required and 5 and 6 as optional. Nested structs and the list are
 * decoded against static prototype objects that are built on first use and shared by all
 * instances. equals compares every field, and display prints them in tag order for toString.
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

import java.util.ArrayList;

/**
 * 密码登陆
 */
@SuppressWarnings("all")
public final class AppPasswordLoginReq extends JceStruct implements Cloneable {

    public RequestHeader header = null;

    public ProtoInfo protoInfo = null;

    public DeviceInfo deviceInfo = null;

    public String user = "";

    public String password = "";

    /**
     * Null by default, in which case writeTo leaves tag 5 out of the output entirely.
     */
    public ArrayList<String> bizAppids = null;

    /**
     * Defaults to true; readFrom passes the current value into the read of tag 6 as the default
     * for a stream that lacks it.
     */
    public boolean needCookie = true;


    public AppPasswordLoginReq() {

    }

    public AppPasswordLoginReq(RequestHeader header, ProtoInfo protoInfo, DeviceInfo deviceInfo, String user, String password, ArrayList<String> bizAppids, boolean needCookie) {
        this.header = header;
        this.protoInfo = protoInfo;
        this.deviceInfo = deviceInfo;
        this.user = user;
        this.password = password;
        this.bizAppids = bizAppids;
        this.needCookie = needCookie;

    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        AppPasswordLoginReq that = (AppPasswordLoginReq) o;

        return JceUtil.equals(header, that.header)
                && JceUtil.equals(protoInfo, that.protoInfo)
                && JceUtil.equals(deviceInfo, that.deviceInfo)
                && JceUtil.equals(user, that.user)
                && JceUtil.equals(password, that.password)
                && JceUtil.equals(bizAppids, that.bizAppids)
                && JceUtil.equals(needCookie, that.needCookie);

    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0; the exception is thrown and caught here only to print a
        // stack trace, so equal objects still get equal hashes.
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
            // Object.clone makes a shallow copy, so the header, info structs and bizAppids list
            // are shared with the original; because the class implements Cloneable, the catch
            // cannot run and o is not left null.
            o = (AppPasswordLoginReq) super.clone();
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
        _os.write(header, 0);
        _os.write(protoInfo, 1);
        _os.write(deviceInfo, 2);
        _os.write(user, 3);
        _os.write(password, 4);
        // A null list is skipped instead of written, matching the optional read of tag 5 in
        // readFrom.
        if (null != bizAppids) {
            _os.write(bizAppids, 5);
        }
        _os.write(needCookie, 6);
    }

    /**
     * Prototype instances handed to JceInputStream.read so it knows which type to decode for each
     * nested field; each is created once on first read and then reused by every instance.
     */
    static RequestHeader cache_header;

    static ProtoInfo cache_protoInfo;

    static DeviceInfo cache_deviceInfo;

    static ArrayList<String> cache_bizAppids;

    /**
     * 读取数据
     *
     * @param _is
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // Tags 0 to 4 are read as required, so a stream lacking any of them makes the read fail
        // instead of leaving the defaults.
        if (null == cache_header) {
            cache_header = new RequestHeader();
        }
        this.header = (RequestHeader) _is.read(cache_header, 0, true);
        if (null == cache_protoInfo) {
            cache_protoInfo = new ProtoInfo();
        }
        this.protoInfo = (ProtoInfo) _is.read(cache_protoInfo, 1, true);
        if (null == cache_deviceInfo) {
            cache_deviceInfo = new DeviceInfo();
        }
        this.deviceInfo = (DeviceInfo) _is.read(cache_deviceInfo, 2, true);
        this.user = _is.readString(3, true);
        this.password = _is.readString(4, true);
        if (null == cache_bizAppids) {
            // The single empty-string element gives the reader the element type of the list.
            cache_bizAppids = new ArrayList<String>();
            cache_bizAppids.add("");
        }
        this.bizAppids = (ArrayList<String>) _is.read(cache_bizAppids, 5, false);
        this.needCookie = _is.read(needCookie, 6, false);

    }

    /**
     * for toString
     *
     * @param _os
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        // Writes each field with its name at the given indent level, in the same order as the
        // tags.
        JceDisplayer jceDisplayer = new JceDisplayer(_os, _level);
        jceDisplayer.display(header, "header");
        jceDisplayer.display(protoInfo, "protoInfo");
        jceDisplayer.display(deviceInfo, "deviceInfo");
        jceDisplayer.display(user, "user");
        jceDisplayer.display(password, "password");
        jceDisplayer.display(bizAppids, "bizAppids");
        jceDisplayer.display(needCookie, "needCookie");

    }

    /**
     * Short name with the wup prefix, next to fullClassName, which adds the full Java package.
     */
    public String className() {
        return "wup.AppPasswordLoginReq";
    }

    public String fullClassName() {
        return "com.duowan.wup.AppPasswordLoginReq";
    }

}
