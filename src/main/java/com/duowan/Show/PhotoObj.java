package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class PhotoObj extends JceStruct {
    public int iType = 0;
    public ImageInfo imageInfo = null;
    public VideoInfo viderInfo = null;

    public PhotoObj() {
    }

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    public void setImageInfo(ImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    public VideoInfo getViderInfo() {
        return viderInfo;
    }

    public void setViderInfo(VideoInfo viderInfo) {
        this.viderInfo = viderInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PhotoObj other = (PhotoObj) o;
        return JceUtil.equals(iType, other.iType)
                && JceUtil.equals(imageInfo, other.imageInfo)
                && JceUtil.equals(viderInfo, other.viderInfo);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(iType), JceUtil.hashCode(imageInfo), JceUtil.hashCode(viderInfo)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iType, 0);
        if (imageInfo != null) {
            _os.write(imageInfo, 1);
        }
        if (viderInfo != null) {
            _os.write(viderInfo, 2);
        }
    }

    static ImageInfo cache_imageInfo;
    static VideoInfo cache_viderInfo;

    @Override
    public void readFrom(JceInputStream _is) {
        iType = _is.read(iType, 0, false);
        if (cache_imageInfo == null) {
            cache_imageInfo = new ImageInfo();
        }
        imageInfo = (ImageInfo) _is.read(cache_imageInfo, 1, false);
        if (cache_viderInfo == null) {
            cache_viderInfo = new VideoInfo();
        }
        viderInfo = (VideoInfo) _is.read(cache_viderInfo, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iType, "iType");
        _ds.display(imageInfo, "imageInfo");
        _ds.display(viderInfo, "viderInfo");
    }

    public String className() {
        return "Show.PhotoObj";
    }

    public String fullClassName() {
        return "com.duowan.Show.PhotoObj";
    }
}
