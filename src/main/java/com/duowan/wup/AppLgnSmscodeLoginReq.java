/*
 * Holds a request carrying mobile and smscode strings plus request, protocol and device metadata,
 * and converts it to and from the tagged binary JCE encoding. writeTo emits each field under a
 * fixed numeric tag from 0 to 8, and readFrom reads the same tags back, so the two methods must
 * stay in step whenever a field is added or renumbered. The static cache_ fields are shared by
 * every instance and are created lazily during the first read. They serve only as templates that
 * tell the input stream which type to decode. display renders the same fields, in the same tag
 * order, as indented text.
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

public final class AppLgnSmscodeLoginReq extends JceStruct implements Cloneable
{
    /**
     * Shared by all instances and built lazily in readFrom, where it is passed to the stream as
     * the template for the struct at tag 0.
     */
    static RequestHeader cache_header;
    public RequestHeader header = null;

    static ProtoInfo cache_protoInfo;
    public ProtoInfo protoInfo = null;

    static DeviceInfo cache_deviceInfo;
    public DeviceInfo deviceInfo = null;

    public String mobile = "";

    public String smscode = "";

    static ArrayList<String> cache_bizAppids;
    public ArrayList<String> bizAppids = null;

    /**
     * Defaults to true, and readFrom passes the current value as the fallback for tag 6, so a
     * message without that tag leaves a fresh instance at true.
     */
    public boolean needCookie = true;

    static Map<String, String> cache_bizInfo;
    public Map<String, String> bizInfo = null;

    static byte[] cache_sessionData;
    public byte[] sessionData = null;

    public AppLgnSmscodeLoginReq()
    {
    }

    /**
     * Stores each argument by reference, so later changes to the passed list, map or array are
     * visible through this request.
     */
    public AppLgnSmscodeLoginReq(RequestHeader header, ProtoInfo protoInfo, DeviceInfo deviceInfo, String mobile, String smscode, ArrayList<String> bizAppids, boolean needCookie, Map<String, String> bizInfo, byte[] sessionData)
    {
        this.header = header;
        this.protoInfo = protoInfo;
        this.deviceInfo = deviceInfo;
        this.mobile = mobile;
        this.smscode = smscode;
        this.bizAppids = bizAppids;
        this.needCookie = needCookie;
        this.bizInfo = bizInfo;
        this.sessionData = sessionData;
    }

    /**
     * Two requests are equal when each of the nine serialised fields matches under JceUtil.equals;
     * the getClass test rejects null and other types before the cast.
     */
    @Override
    public boolean equals(Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        AppLgnSmscodeLoginReq op = (AppLgnSmscodeLoginReq) o;
        return JceUtil.equals(this.header, op.header) && JceUtil.equals(this.protoInfo, op.protoInfo) && JceUtil.equals(this.deviceInfo, op.deviceInfo) && JceUtil.equals(this.mobile, op.mobile) && JceUtil.equals(this.smscode, op.smscode) && JceUtil.equals(this.bizAppids, op.bizAppids) && JceUtil.equals(this.needCookie, op.needCookie) && JceUtil.equals(this.bizInfo, op.bizInfo) && JceUtil.equals(this.sessionData, op.sessionData);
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
     * Object.clone makes a shallow copy, so the copy shares the header, list, map and byte array
     * with the original.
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
        // Tags 0 to 4 are written without a null check, matching readFrom, which reads these tags
        // with required set to true.
        _os.write(this.header, 0);
        _os.write(this.protoInfo, 1);
        _os.write(this.deviceInfo, 2);
        _os.write(this.mobile, 3);
        _os.write(this.smscode, 4);
        // A null optional field is skipped, so the encoded message simply lacks that tag, and
        // readFrom reads it with required set to false.
        if (this.bizAppids != null)
        {
            _os.write(this.bizAppids, 5);
        }
        _os.write(this.needCookie, 6);
        if (this.bizInfo != null)
        {
            _os.write(this.bizInfo, 7);
        }
        if (this.sessionData != null)
        {
            _os.write(this.sessionData, 8);
        }
    }

    @Override
    public void readFrom(JceInputStream _is)
    {
        // Created only on the first readFrom of any instance and reused afterwards as a type
        // template, not as a value holder.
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
        this.deviceInfo = (DeviceInfo) _is.read(cache_deviceInfo, 2, true);

        this.mobile = _is.readString(3, true);

        this.smscode = _is.readString(4, true);

        if (cache_bizAppids == null)
        {
            // Seeded with one empty string so the stream has an element from which to take the
            // list's element type.
            cache_bizAppids = new ArrayList<String>();
            cache_bizAppids.add("");
        }
        this.bizAppids = (ArrayList<String>) _is.read(cache_bizAppids, 5, false);

        // The current value is the fallback when tag 6 is absent.
        this.needCookie = _is.read(this.needCookie, 6, false);

        if (cache_bizInfo == null)
        {
            // Seeded with one empty key and value so the stream can take both the key type and the
            // value type from it.
            cache_bizInfo = new HashMap<String, String>();
            cache_bizInfo.put("", "");
        }
        this.bizInfo = (Map<String, String>) _is.read(cache_bizInfo, 7, false);

        if (cache_sessionData == null)
        {
            // A one-byte array marks tag 8 as a byte array; unlike the other template reads, the
            // result needs no cast.
            cache_sessionData = new byte[1];
            cache_sessionData[0] = 0;
        }
        this.sessionData = _is.read(cache_sessionData, 8, false);
    }

    @Override
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.header, "header");
        _ds.display(this.protoInfo, "protoInfo");
        _ds.display(this.deviceInfo, "deviceInfo");
        _ds.display(this.mobile, "mobile");
        _ds.display(this.smscode, "smscode");
        _ds.display(this.bizAppids, "bizAppids");
        _ds.display(this.needCookie, "needCookie");
        _ds.display(this.bizInfo, "bizInfo");
        _ds.display(this.sessionData, "sessionData");
    }

    /**
     * Returns a fixed literal, not one derived from the Java class; fullClassName below is
     * likewise a separate literal.
     */
    public String className()
    {
        return "wup.AppLgnSmscodeLoginReq";
    }

    public String fullClassName()
    {
        return "com.dallevex.passport.wup.AppLgnSmscodeLoginReq";
    }
}
