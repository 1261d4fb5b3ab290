/*
 * Carries an int iRet under tag 0 and a String sErrMsg under tag 1 as a JCE struct. writeTo writes
 * iRet every time and writes sErrMsg only when it is set, and readFrom decodes the same two tags.
 * The remaining methods compare, display and name the struct.
 */
package huya.com.libcommon.http.udb.bean.taf;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class RequestStopWaitRsp extends JceStruct implements Cloneable {
    public int iRet = 0;
    public String sErrMsg = "";

    /**
     * The initializers already gave 0 and "", and the setters store those same values again.
     */
    public RequestStopWaitRsp() {
        this.setIRet(this.iRet);
        this.setSErrMsg(this.sErrMsg);
    }

    public RequestStopWaitRsp(int iRet, String sErrMsg) {
        this.setIRet(iRet);
        this.setSErrMsg(sErrMsg);
    }

    public int getIRet() {
        return this.iRet;
    }

    public void setIRet(int iRet) {
        this.iRet = iRet;
    }

    public String getSErrMsg() {
        return this.sErrMsg;
    }

    public void setSErrMsg(String sErrMsg) {
        this.sErrMsg = sErrMsg;
    }

    /**
     * Returns true only for another instance of this class with an equal iRet and an equal
     * sErrMsg, checked in that order.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            RequestStopWaitRsp rsp = (RequestStopWaitRsp) o;
            return !JceUtil.equals(this.iRet, rsp.iRet)
                    ? false
                    : JceUtil.equals(this.sErrMsg, rsp.sErrMsg);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Object.clone copies the int and the String reference; since String is immutable, the copy is
     * independent.
     */
    @Override
    public Object clone() {
        Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return o;
    }

    @Override
    public void writeTo(JceOutputStream stream) {
        // Writes tag 0 unconditionally; tag 1 appears only when sErrMsg is non-null.
        stream.write(this.iRet, 0);
        if (this.sErrMsg != null) {
            stream.write(this.sErrMsg, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream stream) {
        // A missing tag 0 leaves iRet at its current value, while sErrMsg gets no default and is
        // set from readString's result.
        this.setIRet(stream.read(this.iRet, 0, false));
        this.setSErrMsg(stream.readString(1, false));
    }

    @Override
    public void display(StringBuilder builder, int level) {
        // Appends both fields with their labels to builder at the given nesting level.
        JceDisplayer displayer = new JceDisplayer(builder, level);
        displayer.display(this.iRet, "iRet");
        displayer.display(this.sErrMsg, "sErrMsg");
    }

    public String className() {
        return "Show.RequestStopWaitRsp";
    }

    public String fullClassName() {
        return "huya.com.libcommon.http.udb.bean.taf.RequestStopWaitRsp";
    }
}
