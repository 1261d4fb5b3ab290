/*
 * Holds a three-field response of a type, a return code and error text, encoded in the TAF JCE
 * tagged format under tags 0, 1 and 2. writeTo always emits the two ints and emits the text only
 * when it is non-null. readFrom reads all three as optional tags, so the two methods must keep the
 * same tag numbers for a round trip to work.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RequestUpMcRsp extends JceStruct implements Cloneable {

    public int iType = 0;

    public int getIType() {
        return this.iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public int iRet = 0;

    public int getIRet() {
        return this.iRet;
    }

    public void setIRet(int iRet) {
        this.iRet = iRet;
    }

    public String sErrMsg = "";

    public String getSErrMsg() {
        return this.sErrMsg;
    }

    public void setSErrMsg(String sErrMsg) {
        this.sErrMsg = sErrMsg;
    }

    /**
     * Re-applies the initializer defaults, leaving iType and iRet at 0 and sErrMsg empty rather
     * than null.
     */
    public RequestUpMcRsp() {
        this.setIType(this.iType);
        this.setIRet(this.iRet);
        this.setSErrMsg(this.sErrMsg);
    }

    public RequestUpMcRsp(int iType, int iRet, String sErrMsg) {
        this.setIType(iType);
        this.setIRet(iRet);
        this.setSErrMsg(sErrMsg);
    }

    /**
     * Matches only the identical class, then compares iType, iRet and sErrMsg in that order.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (null == obj || getClass() != obj.getClass()) return false;
        huya.com.libcommon.http.udb.bean.taf.RequestUpMcRsp other = (huya.com.libcommon.http.udb.bean.taf.RequestUpMcRsp) obj;

        return
                (JceUtil.equals(this.iType, other.iType)) &&
                        (JceUtil.equals(this.iRet, other.iRet)) &&
                        (JceUtil.equals(this.sErrMsg, other.sErrMsg));
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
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
     * A null sErrMsg drops tag 2 from the output, so a reader then sees only tags 0 and 1.
     */
    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(this.iType, 0);
        _os.write(this.iRet, 1);
        if (null != this.sErrMsg) {
            _os.write(this.sErrMsg, 2);
        }
    }

    /**
     * The current iType and iRet are passed as fallbacks, so missing int tags keep whatever values
     * the object already holds.
     */
    @Override
    public void readFrom(JceInputStream _is) {
        this.setIType(_is.read(this.iType, 0, false));
        this.setIRet(_is.read(this.iRet, 1, false));
        this.setSErrMsg(_is.readString(2, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iType, "iType");
        _ds.display(this.iRet, "iRet");
        _ds.display(this.sErrMsg, "sErrMsg");
    }

    public String className() {
        return "Show.RequestUpMcRsp";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.RequestUpMcRsp";
    }
}
