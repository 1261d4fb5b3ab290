/*
 * A JCE struct that pairs a protocol version string (tag 0) with an integer encryptType (tag 1).
 * writeTo and readFrom use the same tags in the same order.
 */
package huya.com.libcommon.http.udb.util;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The account protocol's version and the body's encoding.
 */
public class ProtoInfo extends JceStruct {
    public String protoVersion = "";
    public int encryptType = 0;

    public ProtoInfo() {
    }


    @Override
    public void writeTo(JceOutputStream _os) {
        if (protoVersion != null) {
            _os.write(protoVersion, 0);
        }
        // An int cannot be null, so tag 1 is always written, even when it is 0.
        _os.write(encryptType, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        protoVersion = _is.readString(0, false);
        // The current value is passed as the default that the JCE reader returns when the optional
        // tag is missing.
        encryptType = _is.read(encryptType, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(protoVersion, "protoVersion");
        _ds.display(encryptType, "encryptType");
    }
}
