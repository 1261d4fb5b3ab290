/*
 * Holds a response that is serialized in the JCE tagged format: a ResponseHeader at tag 0 and a
 * session string at tag 1. writeTo and readFrom use the same tag numbers, so an instance written
 * by one can be decoded by the other. readFrom builds a shared static header prototype on first
 * use. It treats tag 0 as required and tag 1 as optional, while writeTo always emits the header
 * and skips a null session string. equals compares both fields through JceUtil.equals.
 */
package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import huya.com.libcommon.http.udb.bean.taf.ResponseHeader;

public final class FindPasswordBySmsResp extends JceStruct implements Cloneable {
    /**
     * Prototype that tells the input stream which struct type to decode at tag 0; readFrom creates
     * it on first use, and every instance then shares it.
     */
    static ResponseHeader cache_header;
    public ResponseHeader header = null;
    public String sessionData = "";

    public FindPasswordBySmsResp() {
    }

    public FindPasswordBySmsResp(ResponseHeader header, String sessionData) {
        this.header = header;
        this.sessionData = sessionData;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        FindPasswordBySmsResp findPasswordBySmsResp = (FindPasswordBySmsResp) obj;
        if (JceUtil.equals(this.header, findPasswordBySmsResp.header) && JceUtil.equals(this.sessionData, findPasswordBySmsResp.sessionData)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone makes a shallow copy, so the clone and the original share the same header
     * object.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            return null;
        }
    }

    public void writeTo(JceOutputStream jceOutputStream) {
        // The header goes out even when null, while sessionData is skipped when null; this matches
        // readFrom, which requires tag 0 but not tag 1.
        jceOutputStream.write(this.header, 0);
        if (this.sessionData != null) {
            jceOutputStream.write(this.sessionData, 1);
        }
    }

    public void readFrom(JceInputStream jceInputStream) {
        if (cache_header == null) {
            cache_header = new ResponseHeader();
        }
        // The true flag marks tag 0 as required on read, whereas tag 1 is read below with false,
        // so a stream that lacks the session string is still accepted.
        this.header = (ResponseHeader) jceInputStream.read(cache_header, 0, true);
        this.sessionData = jceInputStream.readString(1, false);
    }

    public void display(StringBuilder sb, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(sb, i);
        jceDisplayer.display(this.header, "header");
        jceDisplayer.display(this.sessionData, "sessionData");
    }
}
