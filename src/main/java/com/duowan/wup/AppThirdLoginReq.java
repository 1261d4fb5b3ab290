/*
 * Holds a third-party login request, identified by openId and openType plus an optional
 * accessToken and extra string parameters, and converts it to and from the tagged JCE binary form.
 * writeTo emits tags 0 to 8 in field order; header, protoInfo, openId, openType and needCookie are
 * always written, while deviceInfo, bizAppids, accessToken and thirdParams are skipped when null.
 * readFrom mirrors this: tags 0, 1, 3 and 4 are required and the rest optional. Nested types are
 * decoded against static prototypes built on first use and shared by all instances.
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
import java.util.HashMap;
import java.util.Map;

/**
 * 第三方登陆
 */
@SuppressWarnings("all")
public final class AppThirdLoginReq extends JceStruct implements Cloneable {

    public RequestHeader header = null;

    public ProtoInfo protoInfo = null;

    public DeviceInfo deviceInfo = null;

    public String openId = "";

    public int openType = 0;

    public ArrayList<String> bizAppids = null;

    public boolean needCookie = true;

    /**
     * Empty by default; only an explicit null makes writeTo leave out tag 7.
     */
    public String accessToken = "";

    /**
     * Null by default, so tag 8 is omitted unless a map is supplied.
     */
    public Map<String, String> thirdParams = null;

    public AppThirdLoginReq() {

    }

    public AppThirdLoginReq(RequestHeader header, ProtoInfo protoInfo, DeviceInfo deviceInfo, String openId, int openType, ArrayList<String> bizAppids, boolean needCookie, String accessToken, Map<String, String> thirdParams) {
        this.header = header;
        this.protoInfo = protoInfo;
        this.deviceInfo = deviceInfo;
        this.openId = openId;
        this.openType = openType;
        this.bizAppids = bizAppids;
        this.needCookie = needCookie;
        this.accessToken = accessToken;
        this.thirdParams = thirdParams;

    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        AppThirdLoginReq that = (AppThirdLoginReq) o;

        // Compares all nine fields, including the primitives openType and needCookie, through
        // JceUtil.equals; the getClass check above rejects null and other types before the cast.
        return JceUtil.equals(header, that.header)
                && JceUtil.equals(protoInfo, that.protoInfo)
                && JceUtil.equals(deviceInfo, that.deviceInfo)
                && JceUtil.equals(openId, that.openId)
                && JceUtil.equals(openType, that.openType)
                && JceUtil.equals(bizAppids, that.bizAppids)
                && JceUtil.equals(needCookie, that.needCookie)
                && JceUtil.equals(accessToken, that.accessToken)
                && JceUtil.equals(thirdParams, that.thirdParams);

    }

    @Override
    public int hashCode() {
        // Every instance hashes to 0 after a stack trace is printed, which keeps equal objects on
        // equal hashes.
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
            // Shallow copy: nested structs, bizAppids and thirdParams stay shared with the
            // original.
            o = (AppThirdLoginReq) super.clone();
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
        // deviceInfo is optional in this message, so a null value is skipped and readFrom reads
        // tag 2 with the required flag off.
        if (null != deviceInfo) {
            _os.write(deviceInfo, 2);
        }
        _os.write(openId, 3);
        _os.write(openType, 4);
        if (null != bizAppids) {
            _os.write(bizAppids, 5);
        }
        _os.write(needCookie, 6);
        if (null != accessToken) {
            _os.write(accessToken, 7);
        }
        if (null != thirdParams) {
            _os.write(thirdParams, 8);
        }
    }

    /**
     * Type prototypes for the nested reads in readFrom, created lazily and reused across all
     * instances.
     */
    static RequestHeader cache_header;

    static ProtoInfo cache_protoInfo;

    static DeviceInfo cache_deviceInfo;

    static ArrayList<String> cache_bizAppids;

    static Map<String, String> cache_thirdParams;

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
        this.header = (RequestHeader) _is.read(cache_header, 0, true);
        if (null == cache_protoInfo) {
            cache_protoInfo = new ProtoInfo();
        }
        this.protoInfo = (ProtoInfo) _is.read(cache_protoInfo, 1, true);
        if (null == cache_deviceInfo) {
            cache_deviceInfo = new DeviceInfo();
        }
        this.deviceInfo = (DeviceInfo) _is.read(cache_deviceInfo, 2, false);
        this.openId = _is.readString(3, true);
        // The current openType is passed as the default, but the required flag makes a missing tag
        // 4 fail the read.
        this.openType = _is.read(openType, 4, true);
        if (null == cache_bizAppids) {
            cache_bizAppids = new ArrayList<String>();
            // The one empty-string element tells the reader the list's element type.
            cache_bizAppids.add("");
        }
        this.bizAppids = (ArrayList<String>) _is.read(cache_bizAppids, 5, false);
        this.needCookie = _is.read(needCookie, 6, false);
        this.accessToken = _is.readString(7, false);
        if (null == cache_thirdParams) {
            cache_thirdParams = new HashMap<String, String>();
            // One empty key and value give the reader the key and value types of the map.
            cache_thirdParams.put("", "");
        }
        this.thirdParams = (Map<String, String>) _is.read(cache_thirdParams, 8, false);

    }

    /**
     * for toString
     *
     * @param _os
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints every field by name at the given indent level, in tag order.
        JceDisplayer jceDisplayer = new JceDisplayer(_os, _level);
        jceDisplayer.display(header, "header");
        jceDisplayer.display(protoInfo, "protoInfo");
        jceDisplayer.display(deviceInfo, "deviceInfo");
        jceDisplayer.display(openId, "openId");
        jceDisplayer.display(openType, "openType");
        jceDisplayer.display(bizAppids, "bizAppids");
        jceDisplayer.display(needCookie, "needCookie");
        jceDisplayer.display(accessToken, "accessToken");
        jceDisplayer.display(thirdParams, "thirdParams");

    }

}
