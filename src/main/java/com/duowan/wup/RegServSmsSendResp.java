/*
 * Response bean pairing a ResponseHeader struct at tag 0 with a sessiondData string at tag 1;
 * either one is left out of the encoding when null.
 */
package com.duowan.wup;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class RegServSmsSendResp extends JceStruct {
    public huya.com.libcommon.http.udb.bean.taf.ResponseHeader header = null;
    public String sessiondData = "";

    public huya.com.libcommon.http.udb.bean.taf.ResponseHeader getHeader() {
        return header;
    }

    public void setHeader(huya.com.libcommon.http.udb.bean.taf.ResponseHeader header) {
        this.header = header;
    }

    /**
     * Built in readFrom when still null and shared by all instances, this object is only handed to
     * the read call for tag 0.
     */
    static huya.com.libcommon.http.udb.bean.taf.ResponseHeader cache_header;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (header != null) _os.write(header, 0);
        if (sessiondData != null) _os.write(sessiondData, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_header == null) cache_header = new huya.com.libcommon.http.udb.bean.taf.ResponseHeader();
        header = (huya.com.libcommon.http.udb.bean.taf.ResponseHeader) _is.read(cache_header, 0, false);
        // Tags are read in the order writeTo wrote them.
        sessiondData = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(header, "header");
        _ds.display(sessiondData, "sessiondData");
    }
}
