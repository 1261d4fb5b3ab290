/*
 * Pairs a response header with a sessionData string and converts them to and from the JCE tagged
 * format, with the header at tag 0 and sessionData at tag 1. The layout matches
 * AppBindLoginMobileResp. The header is always written and is read as required, while the string
 * is optional in both directions. The header prototype is a static shared by all instances and
 * created on the first read.
 */
package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import huya.com.libcommon.http.udb.bean.taf.ResponseHeader;

public final class AppBindLoginMobileSmscodeResp extends JceStruct implements Cloneable {
    public ResponseHeader header;
    public String sessionData;

    public AppBindLoginMobileSmscodeResp() {
        this.header = null;
        this.sessionData = "";
        this.setHeader(this.header);
        this.setSessionData(this.sessionData);
    }

    /**
     * A null sessionData is stored as given and later causes writeTo to omit tag 1.
     */
    public AppBindLoginMobileSmscodeResp(ResponseHeader header, String sessionData) {
        this.header = null;
        this.sessionData = "";
        this.setHeader(header);
        this.setSessionData(sessionData);
    }

    public ResponseHeader getHeader() {
        return this.header;
    }

    public void setHeader(ResponseHeader header) {
        this.header = header;
    }

    public String getSessionData() {
        return this.sessionData;
    }

    public void setSessionData(String sessionData) {
        this.sessionData = sessionData;
    }

    /**
     * Equal only when the class is the same and both header and sessionData match under
     * JceUtil.equals.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            AppBindLoginMobileSmscodeResp other = (AppBindLoginMobileSmscodeResp)obj;
            return !JceUtil.equals(this.header, other.header) ? false : JceUtil.equals(this.sessionData, other.sessionData);
        } else {
            return false;
        }
    }

    /**
     * Always returns 0, with a stack trace printed on each call.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns null if super.clone() throws CloneNotSupportedException.
     */
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }

        return o;
    }

    /**
     * Only tag 1 is conditional. The header at tag 0 is written whatever its value.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.header, 0);
        if (this.sessionData != null) {
            _os.write(this.sessionData, 1);
        }

    }

    static ResponseHeader cache_header = null;

    /**
     * cache_header is the template for decoding tag 0. It is created once and reused by later
     * reads on any instance.
     */
    public void readFrom(JceInputStream _is) {
        if (cache_header == null) {
            cache_header = new ResponseHeader();
        }

        this.setHeader((ResponseHeader)_is.read(cache_header, 0, true));
        // Optional: with isRequire false, a response without tag 1 still decodes.
        this.setSessionData(_is.readString(1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.header, "header");
        _ds.display(this.sessionData, "sessionData");
    }

    /**
     * Returns the JCE type name; fullClassName adds the com.duowan package prefix.
     */
    public String className() {
        return "wup.AppBindLoginMobileSmscodeResp";
    }

    public String fullClassName() {
        return "com.duowan.wup.AppBindLoginMobileSmscodeResp";
    }
}
