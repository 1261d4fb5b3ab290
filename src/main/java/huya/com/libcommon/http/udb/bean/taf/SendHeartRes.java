/*
 * A JCE struct with one string, sUrl, at tag 0. writeTo writes it, readFrom reads it back as
 * optional, and display prints it.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class SendHeartRes extends JceStruct {
    public String sUrl = "";

    public String getSUrl() {
        return sUrl;
    }

    public void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null sUrl is left out, so tag 0 is absent from the output.
        if (sUrl != null) _os.write(sUrl, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sUrl = _is.readString(0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sUrl, "sUrl");
    }
}
