/*
 * Carries a registration request with mobile, password and smsCode strings plus request, protocol
 * and device metadata, and encodes it to and decodes it from the tagged JCE format. Only header,
 * protoInfo and mobile are required on read. writeTo skips each null optional field, so its tag is
 * simply absent from the message. smsCode at tag 5 pushes bizAppids to tag 6 and needCookie to tag
 * 7, so these tags differ from the login request, and each struct's writeTo and readFrom must
 * agree only among themselves. Here sessionData is a String rather than a byte array.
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

public final class AppMobileRegisterReq extends JceStruct implements Cloneable
{
    static RequestHeader cache_header;
    public RequestHeader header = null;

    static ProtoInfo cache_protoInfo;
    public ProtoInfo protoInfo = null;

    static DeviceInfo cache_deviceInfo;
    public DeviceInfo deviceInfo = null;

    public String mobile = "";

    public String password = "";

    public String smsCode = "";

    static ArrayList<String> cache_bizAppids;
    public ArrayList<String> bizAppids = null;

    /**
     * Defaults to true and is kept when tag 7 is missing, because readFrom passes the current
     * value as the fallback.
     */
    public boolean needCookie = true;

    /**
     * A plain string here, written under tag 8 only when non-null and read back with readString.
     */
    public String sessionData = "";

    public AppMobileRegisterReq()
    {
    }

    public AppMobileRegisterReq(RequestHeader header, ProtoInfo protoInfo, DeviceInfo deviceInfo, String mobile, String password, String smsCode, ArrayList<String> bizAppids, boolean needCookie, String sessionData)
    {
        this.header = header;
        this.protoInfo = protoInfo;
        this.deviceInfo = deviceInfo;
        this.mobile = mobile;
        this.password = password;
        this.smsCode = smsCode;
        this.bizAppids = bizAppids;
        this.needCookie = needCookie;
        this.sessionData = sessionData;
    }

    /**
     * Equal when all nine serialised fields match under JceUtil.equals, including password and
     * smsCode.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppMobileRegisterReq op = (AppMobileRegisterReq) o;
        return JceUtil.equals(this.header, op.header) && JceUtil.equals(this.protoInfo, op.protoInfo) && JceUtil.equals(this.deviceInfo, op.deviceInfo) && JceUtil.equals(this.mobile, op.mobile) && JceUtil.equals(this.password, op.password) && JceUtil.equals(this.smsCode, op.smsCode) && JceUtil.equals(this.bizAppids, op.bizAppids) && JceUtil.equals(this.needCookie, op.needCookie) && JceUtil.equals(this.sessionData, op.sessionData);
    }

    @Override
    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        } catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares header, protoInfo, deviceInfo and the
     * bizAppids list with the original.
     */
    @Override
    public Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        } catch (CloneNotSupportedException ex)
        {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os)
    {
        // header, protoInfo and mobile are written unconditionally because readFrom requires tags
        // 0, 1 and 3.
        _os.write(this.header, 0);
        _os.write(this.protoInfo, 1);
        // deviceInfo is optional here, unlike in the login request, so a null value leaves tag 2
        // out of the message.
        if (null != this.deviceInfo)
        {
            _os.write(this.deviceInfo, 2);
        }
        _os.write(this.mobile, 3);
        if (null != this.password)
        {
            _os.write(this.password, 4);
        }
        if (null != this.smsCode)
        {
            _os.write(this.smsCode, 5);
        }
        if (null != this.bizAppids)
        {
            _os.write(this.bizAppids, 6);
        }
        _os.write(this.needCookie, 7);
        if (null != this.sessionData)
        {
            _os.write(this.sessionData, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Static template built once on the first read and then shared by every instance.
        if (cache_header == null)
        {
            cache_header = new RequestHeader();
        }
        this.header = (RequestHeader) _is.read(cache_header, 0, true);

        if (cache_protoInfo == null)
        {
            cache_protoInfo = new ProtoInfo();
        }
        this.protoInfo = (ProtoInfo) _is.read(cache_protoInfo, 1, true);

        if (cache_deviceInfo == null)
        {
            cache_deviceInfo = new DeviceInfo();
        }
        // Read with required false, matching the null check on tag 2 in writeTo.
        this.deviceInfo = (DeviceInfo) _is.read(cache_deviceInfo, 2, false);

        this.mobile = _is.readString(3, true);

        this.password = _is.readString(4, false);

        this.smsCode = _is.readString(5, false);

        if (cache_bizAppids == null)
        {
            cache_bizAppids = new ArrayList<String>();
            // The single empty string gives the stream an element to take the list's element type
            // from.
            cache_bizAppids.add("");
        }
        this.bizAppids = (ArrayList<String>) _is.read(cache_bizAppids, 6, false);

        // Passing needCookie as the default keeps its current value, true on a fresh instance,
        // when tag 7 is missing.
        this.needCookie = _is.read(needCookie, 7, false);

        this.sessionData = _is.readString(8, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.header, "header");
        _ds.display(this.protoInfo, "protoInfo");
        _ds.display(this.deviceInfo, "deviceInfo");
        _ds.display(this.mobile, "mobile");
        _ds.display(this.password, "password");
        _ds.display(this.smsCode, "smsCode");
        _ds.display(this.bizAppids, "bizAppids");
        _ds.display(this.needCookie, "needCookie");
        _ds.display(this.sessionData, "sessionData");
    }
}
