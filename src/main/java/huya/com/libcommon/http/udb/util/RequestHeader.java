/*
 * A JCE struct for the header of an account request: three strings (tags 0 to 2), then seq and
 * timestamp as longs (tags 3 and 4). writeTo leaves out null strings but always writes both longs.
 * readFrom reads every tag as optional, keeping the field's current value when a number tag is
 * missing.
 */
package huya.com.libcommon.http.udb.util;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * Header of every account (UDB) request: the app, its version, the request's sequence and time.
 */
public class RequestHeader extends JceStruct {
    public String appId = "";
    public String appVersion = "";
    public String sdkVersion = "";
    public long seq = 0;
    public long timestamp = 0;

    public RequestHeader() {
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        if (appId != null) {
            _os.write(appId, 0);
        }
        if (appVersion != null) {
            _os.write(appVersion, 1);
        }
        if (sdkVersion != null) {
            _os.write(sdkVersion, 2);
        }
        // Primitive longs are always written, so a header that was never filled still sends seq 0
        // and timestamp 0.
        _os.write(seq, 3);
        _os.write(timestamp, 4);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        appId = _is.readString(0, false);
        appVersion = _is.readString(1, false);
        sdkVersion = _is.readString(2, false);
        // Passing seq as the default keeps its current value, 0 on a new header, when tag 3 is
        // absent.
        seq = _is.read(seq, 3, false);
        timestamp = _is.read(timestamp, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(appId, "appId");
        _ds.display(appVersion, "appVersion");
        _ds.display(sdkVersion, "sdkVersion");
        _ds.display(seq, "seq");
        _ds.display(timestamp, "timestamp");
    }
}
