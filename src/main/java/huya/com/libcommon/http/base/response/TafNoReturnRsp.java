/*
 * A JCE struct with a single int field at tag 0. It is written, read and displayed symmetrically
 * under that tag.
 */
package huya.com.libcommon.http.base.response;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

/**
 * The answer of a WUP call that returns nothing but its code (0 is success).
 */
public class TafNoReturnRsp extends JceStruct {
    public int code = 0;

    public TafNoReturnRsp() {
    }

    public TafNoReturnRsp(int code) {
        this.code = code;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // Tag 0 must match the tag readFrom uses, or the value would not round-trip.
        _os.write(code, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The field is read as optional: when tag 0 is absent, the current value is kept (0 by
        // default), so an empty struct reads as success.
        code = _is.read(code, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        new JceDisplayer(_os, _level).display(code, "code");
    }
}
