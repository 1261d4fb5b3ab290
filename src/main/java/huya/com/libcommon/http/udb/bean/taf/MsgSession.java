/*
 * A JCE struct with no fields; its writeTo and readFrom methods are both empty.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class MsgSession extends JceStruct {

    @Override
    public void writeTo(JceOutputStream _os) {
    }

    @Override
    public void readFrom(JceInputStream _is) {
    }
}
