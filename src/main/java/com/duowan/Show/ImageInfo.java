package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class ImageInfo extends JceStruct {
    public String sImageUrl = "";

    public ImageInfo() {
    }

    public String getSImageUrl() {
        return sImageUrl;
    }

    public void setSImageUrl(String sImageUrl) {
        this.sImageUrl = sImageUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ImageInfo other = (ImageInfo) o;
        return JceUtil.equals(sImageUrl, other.sImageUrl);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sImageUrl)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sImageUrl != null) {
            _os.write(sImageUrl, 0);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sImageUrl = _is.readString(0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sImageUrl, "sImageUrl");
    }

    public String className() {
        return "Show.ImageInfo";
    }

    public String fullClassName() {
        return "com.duowan.Show.ImageInfo";
    }
}
