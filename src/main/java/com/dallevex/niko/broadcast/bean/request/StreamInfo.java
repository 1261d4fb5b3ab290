/*
 * Carries one media stream's frame width and height, frame rate, bandwidth, and video and audio
 * codec names as a JCE struct. writeTo encodes the six fields under tags 0 to 5 in declaration
 * order, and readFrom decodes the same tags, each as optional, so the two must keep identical tag
 * numbers. equals compares all six fields, while hashCode returns 0 for every instance, which
 * stays consistent with equals. display renders the fields for inspection and clone gives a
 * shallow copy.
 */
package com.dallevex.niko.broadcast.bean.request;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class StreamInfo extends JceStruct implements Cloneable{

    public int iWidth = 0;
    public int iHeight = 0;
    public int iFrameRate = 0;
    public int iBandWidth = 0;
    public String sVideoCode = "";
    public String sAudioCode = "";

    /**
     * Passes each field's initializer value through its setter, so a new instance holds zeros and
     * empty strings.
     */
    public StreamInfo() {
        setIWidth(this.iWidth);
        setIHeight(this.iHeight);
        setIFrameRate(this.iFrameRate);
        setIBandWidth(this.iBandWidth);
        setSVideoCode(this.sVideoCode);
        setSAudioCode(this.sAudioCode);
    }

    /**
     * Values are stored as given with no range check, so negative sizes or rates and null codec
     * names are accepted.
     */
    public StreamInfo(int iWidth, int iHeight, int iFrameRate, int iBandWidth, String sVideoCode, String sAudioCode) { 
        super ();
        setIWidth(iWidth);
        setIHeight(iHeight);
        setIFrameRate(iFrameRate);
        setIBandWidth(iBandWidth);
        setSVideoCode(sVideoCode);
        setSAudioCode(sAudioCode);
    }

    public int getIWidth() { 
        return iWidth; 
    }

    public void setIWidth(int iWidth) { 
        this.iWidth = iWidth; 
    }

    public int getIHeight() { 
        return iHeight; 
    }

    public void setIHeight(int iHeight) { 
        this.iHeight = iHeight; 
    }

    public int getIFrameRate() { 
        return iFrameRate; 
    }

    public void setIFrameRate(int iFrameRate) { 
        this.iFrameRate = iFrameRate; 
    }

    public int getIBandWidth() { 
        return iBandWidth; 
    }

    public void setIBandWidth(int iBandWidth) { 
        this.iBandWidth = iBandWidth; 
    }

    public String getSVideoCode() { 
        return sVideoCode; 
    }

    public void setSVideoCode(String sVideoCode) { 
        this.sVideoCode = sVideoCode; 
    }

    public String getSAudioCode() { 
        return sAudioCode; 
    }

    public void setSAudioCode(String sAudioCode) { 
        this.sAudioCode = sAudioCode; 
    }

    @Override	
    public boolean equals(Object o) {
        if (this == o) return true; 
        // The class is final, so this comes down to an exact StreamInfo type check.
        if (null == o || getClass() != o.getClass()) return false; 

        StreamInfo _that = (StreamInfo)o;
        return JceUtil.equals(iWidth, _that.iWidth)
            && JceUtil.equals(iHeight, _that.iHeight)
            && JceUtil.equals(iFrameRate, _that.iFrameRate)
            && JceUtil.equals(iBandWidth, _that.iBandWidth)
            && JceUtil.equals(sVideoCode, _that.sVideoCode)
            && JceUtil.equals(sAudioCode, _that.sAudioCode);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch(Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    @Override
    public Object clone() {
        Object o = null;
        try { 
            // Shallow copy: the codec strings are shared with the original, which does no harm
            // since String is immutable.
            o = super.clone();
        } catch(CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iWidth, 0);
        _os.write(iHeight, 1);
        _os.write(iFrameRate, 2);
        _os.write(iBandWidth, 3);
        // A null codec name is skipped entirely, so tag 4 is absent from the encoded bytes rather
        // than written empty.
        if(null != sVideoCode) {
            _os.write(sVideoCode, 4);
        }
        if(null != sAudioCode) {
            _os.write(sAudioCode, 5);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The field's current value is passed as the default and type hint, and because the
        // required flag is false a missing tag does not fail the read.
        setIWidth(_is.read(iWidth, 0, false));
        setIHeight(_is.read(iHeight, 1, false));
        setIFrameRate(_is.read(iFrameRate, 2, false));
        setIBandWidth(_is.read(iBandWidth, 3, false));
        setSVideoCode(_is.readString(4, false));
        setSAudioCode(_is.readString(5, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iWidth, "iWidth");
        _ds.display(iHeight, "iHeight");
        _ds.display(iFrameRate, "iFrameRate");
        _ds.display(iBandWidth, "iBandWidth");
        _ds.display(sVideoCode, "sVideoCode");
        _ds.display(sAudioCode, "sAudioCode");
    }

    /**
     * Short struct name; fullClassName returns the same name with a package-style prefix.
     */
    public String className() {
        return "Nimo.StreamInfo";
    }

    public String fullClassName() {
        return "com.duowan.Nimo.StreamInfo";
    }

}
