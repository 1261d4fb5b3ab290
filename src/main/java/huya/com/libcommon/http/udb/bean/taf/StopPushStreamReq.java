/*
 * Encodes a stop request made of a long room id and two strings into the Jce tagged binary form
 * and decodes it back. Tags 0, 1 and 2 are fixed jointly by writeTo and readFrom. equals, display
 * and the two constructors all handle the same three fields.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 停止推流请求
 */
public final class StopPushStreamReq extends JceStruct implements Cloneable {
    public boolean equals(final java.lang.Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        final StopPushStreamReq other = (StopPushStreamReq) o;
        return JceUtil.equals(this.lRoomId, other.lRoomId)
                && JceUtil.equals(this.sStreamCode, other.sStreamCode)
                && JceUtil.equals(this.sStreamKey, other.sStreamKey)
                ;
    }

    /**
     * Returns 0 every time after printing a stack trace. This stays consistent with equals, since
     * all instances share that value.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns the result of super.clone(), or null when that call throws
     * CloneNotSupportedException.
     */
    public java.lang.Object clone() {
        java.lang.Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public long lRoomId = 0L;

    public long getLRoomId() {
        return lRoomId;
    }

    public void setLRoomId(final long value) {
        this.lRoomId = value;
    }

    public String sStreamCode = "";

    public String getSStreamCode() {
        return sStreamCode;
    }

    public void setSStreamCode(final String value) {
        this.sStreamCode = value;
    }

    public String sStreamKey = "";

    public String getSStreamKey() {
        return sStreamKey;
    }

    public void setSStreamKey(final String value) {
        this.sStreamKey = value;
    }


    /**
     * For example, with lRoomId 5, sStreamCode "a" and sStreamKey null, the output carries tag 0
     * and tag 1 only.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(lRoomId, 0);
        if (null != sStreamCode) {
            _os.write(sStreamCode, 1);
        }
        if (null != sStreamKey) {
            _os.write(sStreamKey, 2);
        }
    }


    /**
     * Tags are read in the order they are written. The long read falls back to the current lRoomId
     * when tag 0 is missing.
     */
    public void readFrom(JceInputStream _is) {
        this.setLRoomId(_is.read(lRoomId, 0, false));
        this.setSStreamCode(_is.readString(1, false));
        this.setSStreamKey(_is.readString(2, false));
    }

    /**
     * Appends each field under its name, at indent depth _level, to the given builder.
     */
    public void display(java.lang.StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lRoomId, "lRoomId");
        _ds.display(this.sStreamCode, "sStreamCode");
        _ds.display(this.sStreamKey, "sStreamKey");


    }

    public String className() {
        return "Show.StopPushStreamReq";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.StopPushStreamReq";
    }

    /**
     * Re-applies each field's initializer through its setter, leaving lRoomId 0 and two empty
     * strings.
     */
    public StopPushStreamReq() {
        this.setLRoomId(lRoomId);
        this.setSStreamCode(sStreamCode);
        this.setSStreamKey(sStreamKey);

    }

    public StopPushStreamReq(final long lRoomId,
                             final String sStreamCode,
                             final String sStreamKey
    ) {
        this.setLRoomId(lRoomId);
        this.setSStreamCode(sStreamCode);
        this.setSStreamKey(sStreamKey);
    }

}
