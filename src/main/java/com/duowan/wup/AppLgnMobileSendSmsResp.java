/*
 * Carries the reply to a send-SMS step of mobile login: a response header and an opaque byte-array
 * session blob. writeTo puts the header at tag 0 and sessionData at tag 1 when it is non-null.
 * readFrom reads the header as required and sessionData as optional. Two static prototypes, the
 * header and a one-byte array, tell the stream what to decode; both are shared and built on the
 * first read.
 */
package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class AppLgnMobileSendSmsResp extends JceStruct implements Cloneable {

    /**
     * Decode templates shared by all instances; the byte array only signals that tag 1 holds
     * bytes.
     */
    static huya.com.libcommon.http.udb.bean.taf.ResponseHeader cacheHeader;
    static byte[] cacheSessionData;
    public huya.com.libcommon.http.udb.bean.taf.ResponseHeader header = null;
    public byte[] sessionData = null;

    /**
     * Leaves the header and sessionData null.
     */
    public AppLgnMobileSendSmsResp() {
    }

    public AppLgnMobileSendSmsResp(huya.com.libcommon.http.udb.bean.taf.ResponseHeader responseHeader, byte[] sessionData) {
        this.header = responseHeader;
        this.sessionData = sessionData;
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        // JceUtil compares sessionData as a byte array; a null header matches only another null
        // header.
        AppLgnMobileSendSmsResp other = (AppLgnMobileSendSmsResp) obj;
        boolean result = true;
        result = result && JceUtil.equals(header, other.header);
        result = result && JceUtil.equals(sessionData, other.sessionData);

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
        _os.write((JceStruct) header, 0);
        // A null sessionData is omitted, and readFrom accepts this because tag 1 is optional.
        if (null != sessionData) {
            _os.write(sessionData, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cacheHeader == null) {
            cacheHeader = new huya.com.libcommon.http.udb.bean.taf.ResponseHeader();
        }
        this.header = (huya.com.libcommon.http.udb.bean.taf.ResponseHeader) _is.read(cacheHeader, 0, true);
        // The cached single-zero array only serves as the type template for the byte-array read.
        if (cacheSessionData == null) {
            cacheSessionData = new byte[1];
            cacheSessionData[0] = 0;
        }
        this.sessionData = _is.read(cacheSessionData, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(header, "header");
        _ds.display(sessionData, "sessionData");
    }

    /**
     * Short name without the package root; fullClassName returns the full form.
     */
    public String className() {
        return "wup.AppLgnMobileSendSmsResp";
    }

    public String fullClassName() {
        return "com.duowan.wup.AppLgnMobileSendSmsResp";
    }

}
