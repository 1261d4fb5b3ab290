/*
 * Holds six stream attributes, four ints and two strings, and moves them to and from the Jce
 * tagged binary format. writeTo emits each field under a fixed tag from 0 to 5, and readFrom reads
 * the same tags back through the setters, so those tag numbers are the wire contract with whatever
 * peer decodes them. equals compares all six fields, display renders them as debug text, and the
 * two constructors fill the fields through the same setters.
 */
package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 直播间流信息
 */
public final class StreamInfo extends JceStruct implements Cloneable {
    /**
     * Equality is checked field by field with JceUtil.equals over all six fields. The getClass
     * check means only another StreamInfo can match.
     */
    public boolean equals(final java.lang.Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        final StreamInfo other = (StreamInfo) o;
        return JceUtil.equals(this.iWidth, other.iWidth)
                && JceUtil.equals(this.iHeight, other.iHeight)
                && JceUtil.equals(this.iFrameRate, other.iFrameRate)
                && JceUtil.equals(this.iBandWidth, other.iBandWidth)
                && JceUtil.equals(this.sVideoCode, other.sVideoCode)
                && JceUtil.equals(this.sAudioCode, other.sAudioCode)
                ;
    }

    /**
     * Each call throws and catches an exception only to print its stack trace, then returns 0.
     * Every instance therefore has the same hash code, which keeps hashCode consistent with
     * equals.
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
     * Returns the result of super.clone(). If that throws CloneNotSupportedException, the
     * exception is dropped and null is returned instead.
     */
    public java.lang.Object clone() {
        java.lang.Object o = null;

        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }

        return o;
    }

    public int iWidth = 0;

    public int getIWidth() {
        return iWidth;
    }

    public void setIWidth(final int value) {
        this.iWidth = value;
    }

    public int iHeight = 0;

    public int getIHeight() {
        return iHeight;
    }

    public void setIHeight(final int value) {
        this.iHeight = value;
    }

    public int iFrameRate = 0;

    public int getIFrameRate() {
        return iFrameRate;
    }

    public void setIFrameRate(final int value) {
        this.iFrameRate = value;
    }

    public int iBandWidth = 0;

    public int getIBandWidth() {
        return iBandWidth;
    }

    public void setIBandWidth(final int value) {
        this.iBandWidth = value;
    }

    public String sVideoCode = "";

    public String getSVideoCode() {
        return sVideoCode;
    }

    public void setSVideoCode(final String value) {
        this.sVideoCode = value;
    }

    public String sAudioCode = "";

    public String getSAudioCode() {
        return sAudioCode;
    }

    public void setSAudioCode(final String value) {
        this.sAudioCode = value;
    }


    /**
     * The ints are always written. A string is written only when it is non-null, so a null
     * sVideoCode or sAudioCode leaves tag 4 or 5 out of the stream entirely. Tags must stay unique
     * and unchanged for existing data to decode.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(iWidth, 0);
        _os.write(iHeight, 1);
        _os.write(iFrameRate, 2);
        _os.write(iBandWidth, 3);
        if (null != sVideoCode) {
            _os.write(sVideoCode, 4);
        }
        if (null != sAudioCode) {
            _os.write(sAudioCode, 5);
        }
    }


    /**
     * Tags are read in the same order writeTo emits them, with false marking every tag as not
     * required. Each int read passes the field's current value as the fallback used when its tag
     * is missing.
     */
    public void readFrom(JceInputStream _is) {
        this.setIWidth(_is.read(iWidth, 0, false));
        this.setIHeight(_is.read(iHeight, 1, false));
        this.setIFrameRate(_is.read(iFrameRate, 2, false));
        this.setIBandWidth(_is.read(iBandWidth, 3, false));
        this.setSVideoCode(_is.readString(4, false));
        this.setSAudioCode(_is.readString(5, false));
    }

    public void display(java.lang.StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iWidth, "iWidth");
        _ds.display(this.iHeight, "iHeight");
        _ds.display(this.iFrameRate, "iFrameRate");
        _ds.display(this.iBandWidth, "iBandWidth");
        _ds.display(this.sVideoCode, "sVideoCode");
        _ds.display(this.sAudioCode, "sAudioCode");


    }

    public String className() {
        return "Nimo.StreamInfo";
    }

    public String fullClassName() {
        return "com.duowan.Nimo.StreamInfo";
    }

    /**
     * Each setter is handed the field's own initializer value, so a new instance holds 0 for the
     * ints and empty strings for the two codes.
     */
    public StreamInfo() {
        this.setIWidth(iWidth);
        this.setIHeight(iHeight);
        this.setIFrameRate(iFrameRate);
        this.setIBandWidth(iBandWidth);
        this.setSVideoCode(sVideoCode);
        this.setSAudioCode(sAudioCode);

    }

    public StreamInfo(final int iWidth,
                      final int iHeight,
                      final int iFrameRate,
                      final int iBandWidth,
                      final String sVideoCode,
                      final String sAudioCode
    ) {
        this.setIWidth(iWidth);
        this.setIHeight(iHeight);
        this.setIFrameRate(iFrameRate);
        this.setIBandWidth(iBandWidth);
        this.setSVideoCode(sVideoCode);
        this.setSAudioCode(sAudioCode);
    }

}
