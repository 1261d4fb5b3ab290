/*
 * Carries the reply to a request to bind a new mobile number, as a JCE struct with a response
 * header, an operation type and a session string. writeTo and readFrom encode and decode the
 * fields in the same tag order: header at 0, optType at 1, sessionData at 2. The header is read as
 * required and the other two as optional. The static cacheHeader is shared by all instances and is
 * created on the first readFrom.
 */
package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class AppBindNewMobileResp extends JceStruct implements Cloneable {

    /**
     * Prototype header handed to the stream so it knows which struct type to decode at tag 0; it
     * is built lazily and reused by every instance.
     */
    static huya.com.libcommon.http.udb.bean.taf.ResponseHeader cacheHeader;
    public huya.com.libcommon.http.udb.bean.taf.ResponseHeader header = null;
    public int optType = 0;
    public String sessionData = "";

    /**
     * Runs each setter with the field initialisers, so a new instance has a null header, optType 0
     * and an empty sessionData.
     */
    public AppBindNewMobileResp() {
        setHeader(this.header);
        setOptType(this.optType);
        setSessionData(this.sessionData);
    }

    public AppBindNewMobileResp(huya.com.libcommon.http.udb.bean.taf.ResponseHeader
                                        responseHeader, int optType, String sessionData) {
        setHeader(responseHeader);
        setOptType(optType);
        setSessionData(sessionData);
    }

    public huya.com.libcommon.http.udb.bean.taf.ResponseHeader getHeader() {
        return header;
    }

    public void setHeader(huya.com.libcommon.http.udb.bean.taf.ResponseHeader responseHeader) {
        this.header = responseHeader;
    }

    public int getOptType() {
        return optType;
    }

    public void setOptType(int optType) {
        this.optType = optType;
    }

    public String getSessionData() {
        return sessionData;
    }

    public void setSessionData(String sessionData) {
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

        // Compares field by field through JceUtil and stops at the first mismatch; two instances
        // with null headers compare equal on that field.
        AppBindNewMobileResp other = (AppBindNewMobileResp) obj;
        boolean result = true;
        result = result && JceUtil.equals(header, other.header);
        result = result && JceUtil.equals(optType, other.optType);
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
            // If the superclass clone throws, the exception is swallowed and null is returned.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        // The header is written at tag 0 whatever its value; readFrom marks that tag as required.
        _os.write((JceStruct) header, 0);
        _os.write(optType, 1);
        // A null sessionData is left out of the stream, which readFrom tolerates because it reads
        // tag 2 as optional.
        if (null != sessionData) {
            _os.write(sessionData, 2);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cacheHeader == null) {
            cacheHeader = new huya.com.libcommon.http.udb.bean.taf.ResponseHeader();
        }
        this.setHeader((huya.com.libcommon.http.udb.bean.taf.ResponseHeader) _is.read(cacheHeader, 0, true));
        // The current optType is passed as the default value for the optional tag 1.
        this.setOptType(_is.read(optType, 1, false));
        this.setSessionData(_is.readString(2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(header, "header");
        _ds.display(optType, "optType");
        _ds.display(sessionData, "sessionData");
    }

    /**
     * Short name without the package root; fullClassName below returns the fully qualified form.
     */
    public String className() {
        return "wup.AppBindNewMobileResp";
    }

    public String fullClassName() {
        return "com.duowan.wup.AppBindNewMobileResp";
    }

}
