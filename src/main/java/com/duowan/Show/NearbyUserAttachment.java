package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class NearbyUserAttachment extends JceStruct {
    public int iType = 0;
    public byte[] vContent = null;

    public NearbyUserAttachment() {
    }

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public byte[] getVContent() {
        return vContent;
    }

    public void setVContent(byte[] vContent) {
        this.vContent = vContent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        NearbyUserAttachment other = (NearbyUserAttachment) o;
        return JceUtil.equals(iType, other.iType)
                && JceUtil.equals(vContent, other.vContent);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iType), JceUtil.hashCode(vContent)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iType, 0);
        if (vContent != null) {
            _os.write(vContent, 1);
        }
    }

    static byte[] cache_vContent;

    @Override
    public void readFrom(JceInputStream _is) {
        iType = _is.read(iType, 0, false);
        if (cache_vContent == null) {
            cache_vContent = new byte[1];
        }
        vContent = _is.read(cache_vContent, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iType, "iType");
        _ds.display(vContent, "vContent");
    }

    public String className() {
        return "Show.NearbyUserAttachment";
    }

    public String fullClassName() {
        return "com.duowan.Show.NearbyUserAttachment";
    }
}
