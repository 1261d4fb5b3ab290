/*
 * Carries a login request made with a stored credential: header, protocol info, device info, user
 * id, credential bytes, a list of app ids and a cookie flag. writeTo emits tags 0 to 6 in that
 * order, and readFrom reads them back the same way. Tags 0 to 4 are read as required; bizAppids
 * and needCookie are optional. Fields have no accessors and are set directly or through the full
 * constructor. Five static prototypes, built lazily in readFrom and shared by all instances, give
 * the stream the shape of each non-primitive field.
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

public final class AppCredentialLoginReq extends JceStruct implements Cloneable {

    /**
     * Decode templates shared by every instance: three struct prototypes, a one-byte array
     * standing for a byte-array field, and a list holding one String to give the element type of
     * bizAppids.
     */
    static RequestHeader cacheHeader;
    static ProtoInfo cacheProtoInfo;
    static DeviceInfo cacheDeviceInfo;
    static byte[] cacheCredential;
    static ArrayList<String> cacheBizAppids;
    public RequestHeader header = null;
    public ProtoInfo protoInfo = null;
    public DeviceInfo deviceInfo = null;
    public long uid = 0;
    public byte[] credential = null;
    public ArrayList<String> bizAppids = null;
    /**
     * Starts true, so an instance from the no-argument constructor asks for a cookie unless told
     * otherwise.
     */
    public boolean needCookie = true;

    /**
     * Leaves every field at its initialiser: nulls for the objects, uid 0 and needCookie true.
     */
    public AppCredentialLoginReq() {
    }

    /**
     * Assigns the arguments straight to the fields, with no setter, check or copy.
     */
    public AppCredentialLoginReq(RequestHeader requestHeader, ProtoInfo protoInfo, DeviceInfo deviceInfo, long uid, byte[] credential, ArrayList<String> bizAppids, boolean needCookie) {
        this.header = requestHeader;
        this.protoInfo = protoInfo;
        this.deviceInfo = deviceInfo;
        this.uid = uid;
        this.credential = credential;
        this.bizAppids = bizAppids;
        this.needCookie = needCookie;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        AppCredentialLoginReq other = (AppCredentialLoginReq) obj;
        boolean result = true;
        result = result && JceUtil.equals(header, other.header);
        result = result && JceUtil.equals(protoInfo, other.protoInfo);
        result = result && JceUtil.equals(deviceInfo, other.deviceInfo);
        result = result && JceUtil.equals(uid, other.uid);
        // The credential array is compared through JceUtil rather than by reference.
        result = result && JceUtil.equals(credential, other.credential);
        result = result && JceUtil.equals(bizAppids, other.bizAppids);
        result = result && JceUtil.equals(needCookie, other.needCookie);

        return result;
    }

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
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags 0 to 4 are written without null checks; readFrom reads all of them as required.
        _os.write(header, 0);
        _os.write(protoInfo, 1);
        _os.write(deviceInfo, 2);
        _os.write(uid, 3);
        _os.write(credential, 4);
        // Only bizAppids is skipped when null, matching its optional read at tag 5.
        if (null != bizAppids) {
            _os.write(bizAppids, 5);
        }
        _os.write(needCookie, 6);
    }

    @Override
    public void readFrom(JceInputStream _is) {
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
        this.uid = _is.read(uid, 3, true);
        // The single zero byte only marks the field type for the stream.
        if (cacheCredential == null) {
            cacheCredential = new byte[1];
            cacheCredential[0] = 0;
        }
        this.credential = _is.read(cacheCredential, 4, true);
        if (cacheBizAppids == null) {
            // The one empty string gives the stream a sample element of type String for the list.
            cacheBizAppids = new ArrayList<String>();
            cacheBizAppids.add("");
        }
        this.bizAppids = (ArrayList<String>) _is.read(cacheBizAppids, 5, false);
        // The current needCookie, true by default, is passed as the default value for the optional
        // tag 6.
        this.needCookie = _is.read(needCookie, 6, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(header, "header");
        _ds.display(protoInfo, "protoInfo");
        _ds.display(deviceInfo, "deviceInfo");
        _ds.display(uid, "uid");
        _ds.display(credential, "credential");
        _ds.display(bizAppids, "bizAppids");
        _ds.display(needCookie, "needCookie");
    }

}
