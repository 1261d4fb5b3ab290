/*
 * Models a header made of a numeric code and a message, stored under JCE tags 0 and 1. Comparing,
 * hashing, writing, reading and display all work over exactly those two fields. Unlike the
 * neighbouring structs, its hashCode is derived from the fields, so equal headers hash alike.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public class ResponseHeader extends JceStruct implements Cloneable {

    static int cache_iCode;

    public int iCode = 0;

    public int getICode() {
        return this.iCode;
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    public String sMessage = "";

    public String getSMessage() {
        return this.sMessage;
    }

    public void setSMessage(String sMessage) {
        this.sMessage = sMessage;
    }

    public ResponseHeader() {
        this.setICode(this.iCode);
        this.setSMessage(this.sMessage);
    }

    public ResponseHeader(int iCode, String sMessage) {
        this.setICode(iCode);
        this.setSMessage(sMessage);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (null == obj || getClass() != obj.getClass()) return false;
        ResponseHeader other = (ResponseHeader) obj;
        return
                (JceUtil.equals(this.iCode, other.iCode)) &&
                        (JceUtil.equals(this.sMessage, other.sMessage));
    }

    /**
     * Feeds the two field hashes into Arrays.hashCode, which gives 31 * (31 + h(iCode)) +
     * h(sMessage). Both fields also drive equals, so equal headers get equal hashes.
     */
    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iCode),
                JceUtil.hashCode(sMessage)});
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    /**
     * iCode is always written, but sMessage only when non-null, so a null message yields a header
     * containing tag 0 alone.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iCode, 0);
        if (null != this.sMessage) {
            _os.write(this.sMessage, 1);
        }
    }

    /**
     * Both tags are optional, and a missing tag 0 keeps the current iCode because that value is
     * passed as the fallback.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.setICode(_is.read(this.iCode, 0, false));
        this.setSMessage(_is.readString(1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iCode, "iCode");
        _ds.display(this.sMessage, "sMessage");
    }

    public String className() {
        return "Show.ResponseHeader";
    }

    public String fullClassName() {
        return "com.duowan.Show.ResponseHeader";
    }
}
