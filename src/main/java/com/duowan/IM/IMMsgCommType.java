/*
 * A JCE struct with three strings, title, body and URL, under tags 0, 1 and 2. All three start
 * empty. writeTo skips any that were set to null, readFrom reads each tag as optional, and display
 * prints them by name.
 */
package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class IMMsgCommType extends JceStruct {
    public String sTitle = "";
    public String sBody = "";
    public String sUrl = "";

    public String getSTitle() {
        return sTitle;
    }

    public void setSTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getSBody() {
        return sBody;
    }

    public void setSBody(String sBody) {
        this.sBody = sBody;
    }

    public String getSUrl() {
        return sUrl;
    }

    public void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tags are written in the order 0, 1, 2, matching the order of the reads in readFrom.
        if (sTitle != null) _os.write(sTitle, 0);
        if (sBody != null) _os.write(sBody, 1);
        if (sUrl != null) _os.write(sUrl, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sTitle = _is.readString(0, false);
        sBody = _is.readString(1, false);
        sUrl = _is.readString(2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sTitle, "sTitle");
        _ds.display(sBody, "sBody");
        _ds.display(sUrl, "sUrl");
    }
}
