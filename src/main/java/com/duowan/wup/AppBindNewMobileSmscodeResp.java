/*
 * Carries the reply to an SMS-code request for binding a new mobile number: a response header and
 * a session string. writeTo puts the header at tag 0 and, when it is present, sessionData at tag
 * 1. readFrom reads them back in that order, with the header required and sessionData optional.
 * The static cacheHeader serves as the decode prototype for every instance and is created on the
 * first read.
 */
package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class AppBindNewMobileSmscodeResp extends JceStruct implements Cloneable {

    /**
     * Shared prototype that tells the stream which struct type to decode at tag 0; it is created
     * on the first readFrom.
     */
    static huya.com.libcommon.http.udb.bean.taf.ResponseHeader cacheHeader;
    public huya.com.libcommon.http.udb.bean.taf.ResponseHeader header = null;
    public String sessionData = "";

    /**
     * Keeps the defaults: a null header and an empty sessionData.
     */
    public AppBindNewMobileSmscodeResp() {
        setHeader(this.header);
        setSessionData(this.sessionData);
    }

    public AppBindNewMobileSmscodeResp(huya.com.libcommon.http.udb.bean.taf.ResponseHeader
                                               responseHeader,
                                       String sessionData) {
        setHeader(responseHeader);
        setSessionData(sessionData);
    }

    public huya.com.libcommon.http.udb.bean.taf.ResponseHeader getHeader() {
        return header;
    }

    public void setHeader(huya.com.libcommon.http.udb.bean.taf.ResponseHeader responseHeader) {
        this.header = responseHeader;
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

        // Compares the header, then sessionData, through JceUtil, and stops once either differs.
        AppBindNewMobileSmscodeResp other = (AppBindNewMobileSmscodeResp) obj;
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
            // A CloneNotSupportedException from the superclass leaves o null, and that null is
            // returned.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        // The header goes out unconditionally at tag 0, which readFrom treats as required.
        _os.write((JceStruct) header, 0);
        // Skipping a null sessionData keeps the output readable, since readFrom reads tag 1 as
        // optional.
        if (null != sessionData) {
            _os.write(sessionData, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cacheHeader == null) {
            cacheHeader = new huya.com.libcommon.http.udb.bean.taf.ResponseHeader();
        }
        // The cast narrows the stream's generic result to the header type, which the prototype
        // makes the stream decode.
        this.setHeader((huya.com.libcommon.http.udb.bean.taf.ResponseHeader)
                _is.read(cacheHeader, 0, true));
        this.setSessionData(_is.readString(1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(header, "header");
        _ds.display(sessionData, "sessionData");
    }

    /**
     * Short name without the package root; fullClassName returns the fully qualified name.
     */
    public String className() {
        return "wup.AppBindNewMobileSmscodeResp";
    }

    public String fullClassName() {
        return "com.duowan.wup.AppBindNewMobileSmscodeResp";
    }

}
