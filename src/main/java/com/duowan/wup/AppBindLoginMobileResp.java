/*
 * Pairs a response header with a mobileMask string and converts them to and from the JCE tagged
 * format. The header at tag 0 is written unconditionally and read as required. mobileMask at tag 1
 * is optional in both directions. The header prototype cache_header is static, created on the
 * first read and shared by every instance.
 */
package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import huya.com.libcommon.http.udb.bean.taf.ResponseHeader;

public final class AppBindLoginMobileResp extends JceStruct implements Cloneable {
    public ResponseHeader header;
    public String mobileMask;

    public AppBindLoginMobileResp() {
        this.header = null;
        this.mobileMask = "";
        this.setHeader(this.header);
        this.setMobileMask(this.mobileMask);
    }

    /**
     * Null arguments are stored as given. A null mobileMask makes writeTo leave tag 1 out.
     */
    public AppBindLoginMobileResp(ResponseHeader header, String mobileMask) {
        this.header = null;
        this.mobileMask = "";
        this.setHeader(header);
        this.setMobileMask(mobileMask);
    }

    public ResponseHeader getHeader() {
        return this.header;
    }

    public void setHeader(ResponseHeader header) {
        this.header = header;
    }

    public String getMobileMask() {
        return this.mobileMask;
    }

    public void setMobileMask(String mobileMask) {
        this.mobileMask = mobileMask;
    }

    /**
     * Equal only for the same class, with header and mobileMask both equal under JceUtil.equals; a
     * header mismatch skips the string check.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj != null && this.getClass() == obj.getClass()) {
            AppBindLoginMobileResp other = (AppBindLoginMobileResp)obj;
            return !JceUtil.equals(this.header, other.header) ? false : JceUtil.equals(this.mobileMask, other.mobileMask);
        } else {
            return false;
        }
    }

    /**
     * Returns 0 for every instance after printing a stack trace on each call.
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
     * Returns null rather than propagating the exception if super.clone() throws
     * CloneNotSupportedException.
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
     * Tag 1 is written only when mobileMask is non-null, mirroring the optional read in readFrom.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(this.header, 0);
        if (this.mobileMask != null) {
            _os.write(this.mobileMask, 1);
        }

    }

    static ResponseHeader cache_header = null;

    public void readFrom(JceInputStream _is) {
        if (cache_header == null) {
            cache_header = new ResponseHeader();
        }

        this.setHeader((ResponseHeader)_is.read(cache_header, 0, true));
        // Because isRequire is false, a response without tag 1 still decodes.
        this.setMobileMask(_is.readString(1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.header, "header");
        _ds.display(this.mobileMask, "mobileMask");
    }

    public String className() {
        return "wup.AppBindLoginMobileResp";
    }

    public String fullClassName() {
        return "com.duowan.wup.AppBindLoginMobileResp";
    }
}
