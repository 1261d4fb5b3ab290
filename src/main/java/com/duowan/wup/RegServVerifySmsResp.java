/*
 * Encodes and decodes a response made of a nested header struct at tag 0 and a string at tag 1.
 * readFrom requires the header tag and treats the string as optional, while writeTo skips the
 * string when it is null.
 */
package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RegServVerifySmsResp extends JceStruct implements Cloneable {
    public huya.com.libcommon.http.udb.bean.taf.ResponseHeader header = null;
    public String sessiondData = "";

    /**
     * Leaves header null until the other constructor or readFrom sets it.
     */
    public RegServVerifySmsResp() {}

    public RegServVerifySmsResp(huya.com.libcommon.http.udb.bean.taf.ResponseHeader header, String sessiondData) {
        this.header = header;
        this.sessiondData = sessiondData;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        RegServVerifySmsResp other = (RegServVerifySmsResp) o;
        return JceUtil.equals(header, other.header) && JceUtil.equals(sessiondData, other.sessiondData);
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * The copy is shallow: a clone shares the same header object as the original.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {}
        return o;
    }

    public void writeTo(JceOutputStream os) {
        os.write((JceStruct) header, 0);
        if (null != sessiondData) os.write(sessiondData, 1);
    }

    /**
     * Shared by all instances and created on the first readFrom call; it is passed to the stream
     * as the template for the struct type decoded at tag 0.
     */
    static huya.com.libcommon.http.udb.bean.taf.ResponseHeader cache_header;

    public void readFrom(JceInputStream is) {
        if (null == cache_header) {
            cache_header = new huya.com.libcommon.http.udb.bean.taf.ResponseHeader();
        }
        header = (huya.com.libcommon.http.udb.bean.taf.ResponseHeader) is.read((JceStruct) cache_header, 0, true);
        sessiondData = is.readString(1, false);
    }

    public void display(StringBuilder sb, int level) {
        JceDisplayer _ds = new JceDisplayer(sb, level);
        _ds.display(header, "header");
        _ds.display(sessiondData, "sessiondData");
    }
}
