package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class ImageInfo extends JceStruct {
    public String sImageUrl = "";
    public int iWidth = 0;
    public int iHeight = 0;

    public ImageInfo() {
    }

    public String getSImageUrl() {
        return sImageUrl;
    }

    public void setSImageUrl(String sImageUrl) {
        this.sImageUrl = sImageUrl;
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

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ImageInfo other = (ImageInfo) o;
        return JceUtil.equals(sImageUrl, other.sImageUrl)
                && JceUtil.equals(iWidth, other.iWidth)
                && JceUtil.equals(iHeight, other.iHeight);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sImageUrl), JceUtil.hashCode(iWidth), JceUtil.hashCode(iHeight)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sImageUrl != null) {
            _os.write(sImageUrl, 0);
        }
        _os.write(iWidth, 1);
        _os.write(iHeight, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sImageUrl = _is.readString(0, false);
        iWidth = _is.read(iWidth, 1, false);
        iHeight = _is.read(iHeight, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sImageUrl, "sImageUrl");
        _ds.display(iWidth, "iWidth");
        _ds.display(iHeight, "iHeight");
    }

    public String className() {
        return "Show.ImageInfo";
    }

    public String fullClassName() {
        return "com.duowan.Show.ImageInfo";
    }
}
