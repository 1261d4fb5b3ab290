/*
 * Holds an integer type code under tag 0 and a byte payload under tag 1. The type code is always
 * written, and the payload only when it is non-null.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class NearbyUserAttachment extends JceStruct {
    public int iType = 0;
    public byte[] vContent = null;

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    static byte[] cache_vContent;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iType, 0);
        if (vContent != null) _os.write(vContent, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iType = _is.read(iType, 0, false);
        // This one-byte array is shared by all instances and only marks the field as a byte array
        // for the stream; vContent takes whatever array the stream returns, not this zero byte.
        if (cache_vContent == null) cache_vContent = new byte[1];
        vContent = _is.read(cache_vContent, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iType, "iType");
        _ds.display(vContent, "vContent");
    }
}
