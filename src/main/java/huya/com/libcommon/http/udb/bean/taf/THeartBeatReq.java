/*
 * Pairs a TubeId with an int state and converts them to and from the Jce tagged binary form under
 * tags 0 and 1. readFrom depends on the static cache_tId template for tag 0. equals, display and
 * both constructors use the same two fields.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 心跳请求，用于保活
 */
public final class THeartBeatReq extends JceStruct implements Cloneable {
    public boolean equals(final java.lang.Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        final THeartBeatReq other = (THeartBeatReq) o;
        return JceUtil.equals(this.tId, other.tId)
                && JceUtil.equals(this.iState, other.iState)
                ;
    }

    /**
     * Prints a stack trace from a caught exception and returns 0 on every call.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    public java.lang.Object clone() {
        java.lang.Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public TubeId tId = null;

    public TubeId getTId() {
        return tId;
    }

    public void setTId(final TubeId value) {
        this.tId = value;
    }

    public int iState = 0;

    public int getIState() {
        return iState;
    }

    public void setIState(final int value) {
        this.iState = value;
    }


    /**
     * tId is written only when it is non-null, so a default instance encodes just iState as tag 1.
     */
    public void writeTo(JceOutputStream _os) {
        if (null != tId) {
            _os.write(tId, 0);
        }
        _os.write(iState, 1);
    }

    /**
     * One template is shared by all instances. It is created on the first readFrom and handed to
     * the tag 0 read.
     */
    static TubeId cache_tId;

    /**
     * The template must exist before the read. The result is cast to TubeId, and iState falls back
     * to its current value when tag 1 is absent.
     */
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new TubeId();
        }
        this.setTId((TubeId) _is.read(cache_tId, 0, false));
        this.setIState(_is.read(iState, 1, false));
    }

    public void display(java.lang.StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iState, "iState");


    }

    public String className() {
        return "OVS.THeartBeatReq";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.THeartBeatReq";
    }

    public THeartBeatReq() {
        setTId(tId);
        setIState(iState);
    }

    public THeartBeatReq(TubeId tId, int iState) {
        setTId(tId);
        setIState(iState);
    }
}
