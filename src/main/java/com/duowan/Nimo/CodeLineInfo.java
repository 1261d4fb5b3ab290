/*
 * Pairs an integer type code with a URL string, written as JCE tags 0 and 1, and appears as a list
 * element inside CodeLine.
 */
package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class CodeLineInfo extends JceStruct {
    public int iCdnType = 0;
    public String sFlvUrl = "";

    public int getICdnType() {
        return iCdnType;
    }

    public String getSFlvUrl() {
        return sFlvUrl;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iCdnType, 0);
        // A null URL is skipped, so the peer sees tag 1 as absent.
        if (sFlvUrl != null) _os.write(sFlvUrl, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iCdnType = _is.read(iCdnType, 0, false);
        // This read is not given the current value, so the "" default does not decide what a
        // missing tag yields.
        sFlvUrl = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iCdnType, "iCdnType");
        _ds.display(sFlvUrl, "sFlvUrl");
    }
}
