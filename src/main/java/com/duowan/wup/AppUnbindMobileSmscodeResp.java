/*
 * Holds a reply made of a response header and a sessionData string and converts it to and from JCE
 * tags 0 and 1. Both constructors and readFrom assign through the setters. The header is required
 * on read, while sessionData is optional and is skipped by writeTo when null.
 */
package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import huya.com.libcommon.http.udb.bean.taf.ResponseHeader;

@SuppressWarnings("all")
public final class AppUnbindMobileSmscodeResp extends JceStruct implements Cloneable {

    public ResponseHeader header = null;

    public String sessionData = "";


    public AppUnbindMobileSmscodeResp() {
        // Reassigns each field its own initial value, leaving a null header and an empty
        // sessionData.
        this.setHeader(header);
        this.setSessionData(sessionData);

    }

    public AppUnbindMobileSmscodeResp(ResponseHeader header, String sessionData) {
        this.setHeader(header);
        this.setSessionData(sessionData);

    }

    public ResponseHeader getHeader() {
        return header;
    }

    public void setHeader(ResponseHeader header) {
        this.header = header;
    }

    public String getSessionData() {
        return sessionData;
    }

    public void setSessionData(String sessionData) {
        this.sessionData = sessionData;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o || getClass() != o.getClass()) {
            return false;
        }
        AppUnbindMobileSmscodeResp that = (AppUnbindMobileSmscodeResp) o;

        // Equal only when both the header and sessionData match under JceUtil.equals.
        return JceUtil.equals(header, that.header)
                && JceUtil.equals(sessionData, that.sessionData);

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
            // Shallow copy; the header object is shared with the original.
            o = (AppUnbindMobileSmscodeResp) super.clone();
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
        // sessionData starts as an empty string, so it is written unless it has been set to null.
        if (null != sessionData) {
            _os.write(sessionData, 1);
        }
    }

    static ResponseHeader cache_header;

    /**
     * 读取数据
     *
     * @param _is
     */
    @Override
    public void readFrom(JceInputStream _is) {
        // The header prototype is built on the first read and then reused by every instance.
        if (null == cache_header) {
            cache_header = new ResponseHeader();
        }
        this.setHeader((ResponseHeader) _is.read(cache_header, 0, true));
        // Read with the required flag off, so a stream holding only tag 0 still decodes.
        this.setSessionData(_is.readString(1, false));

    }

    /**
     * for toString
     *
     * @param _os
     */
    @Override
    public void display(StringBuilder _os, int _level) {
        // Prints both fields by name at the given indent level.
        JceDisplayer jceDisplayer = new JceDisplayer(_os, _level);
        jceDisplayer.display(header, "header");
        jceDisplayer.display(sessionData, "sessionData");

    }

    public String className() {
        return "wup.AppUnbindMobileSmscodeResp";
    }

    public String fullClassName() {
        return "com.duowan.wup.AppUnbindMobileSmscodeResp";
    }

}
