/*
 * Carries a response header and a session data string in the JCE tagged format, with write, read,
 * equality, cloning and a text dump. writeTo puts header at tag 0 and sessionData at tag 1, and
 * readFrom reads them back by the same tags, storing each through its setter. The static
 * cache_header is shared by every instance and is built on the first read. hashCode looks at no
 * field.
 */
package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import huya.com.libcommon.http.udb.bean.taf.ResponseHeader;

/**
 * JCE response. Header at tag 0 is required on read, and sessionData at tag 1 is optional.
 */
public final class AppUnbindMobileSmscodeVerifyResp extends JceStruct implements Cloneable {
    static ResponseHeader cache_header;
    public ResponseHeader header = null;
    public String sessionData = "";
    /**
     * Passes the defaults, a null header and an empty sessionData, through the setters, so setter
     * logic also covers default-built instances.
     */
    public AppUnbindMobileSmscodeVerifyResp() {
        this.setHeader(this.header);
        this.setSessionData(this.sessionData);
    }
    public AppUnbindMobileSmscodeVerifyResp(ResponseHeader header, String sessionData) {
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
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        AppUnbindMobileSmscodeVerifyResp t = (AppUnbindMobileSmscodeVerifyResp) o;
        return (  (JceUtil.equals(this.header, t.header))  && (JceUtil.equals(this.sessionData, t.sessionData))  );
    }
    /**
     * Prints a stack trace and returns 0 for every instance. Equal objects still share a hash, but
     * all instances land in one bucket of a hash-based collection.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
    /**
     * Object.clone gives a shallow copy, so the copy shares the same ResponseHeader object. The
     * class implements Cloneable, so the empty catch is not reached and o is not left null.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
        }
        return o;
    }
    public void writeTo(JceOutputStream _os) {
        // Header is always written. sessionData is written only when non-null, which is why
        // readFrom reads tag 1 as optional.
        _os.write(this.header, 0);
        if (null != this.sessionData) {
            _os.write(this.sessionData, 1);
        }
    }
    public void readFrom(JceInputStream _is) {
        if (AppUnbindMobileSmscodeVerifyResp.cache_header == null) {
            AppUnbindMobileSmscodeVerifyResp.cache_header = new ResponseHeader();
        }
        // Required read at tag 0. cache_header is a shared prototype that tells the reader which
        // type to build; it is created once on the first read.
        this.setHeader((ResponseHeader) _is.read(AppUnbindMobileSmscodeVerifyResp.cache_header, 0, true));
        this.setSessionData(_is.readString(1, false));
    }
    /**
     * Writes each field under its name at indent level _level, in tag order.
     */
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.header, "header");
        _ds.display(this.sessionData, "sessionData");
    }
    public String className() {
        return "wup.AppUnbindMobileSmscodeVerifyResp";
    }
    public String fullClassName() {
        return "com.duowan.wup.AppUnbindMobileSmscodeVerifyResp";
    }
}
