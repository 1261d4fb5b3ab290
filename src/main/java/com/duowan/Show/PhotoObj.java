/*
 * Pairs a type code with an image record and a video record under tags 0, 1 and 2. Either nested
 * record may be null and is then left out of the stream. readFrom decodes the nested records
 * through static prototypes created on first use, and display prints all three fields.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class PhotoObj extends JceStruct {
    public int iType = 0;
    public ImageInfo imageInfo = null;
    public VideoInfo viderInfo = null;

    public int getIType() {
        return iType;
    }

    public void setIType(int iType) {
        this.iType = iType;
    }

    /**
     * Type templates for tags 1 and 2, shared by all instances; decoding passes these to the
     * stream rather than the instance fields.
     */
    static ImageInfo cache_imageInfo;
    static VideoInfo cache_viderInfo;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(iType, 0);
        if (imageInfo != null) _os.write(imageInfo, 1);
        if (viderInfo != null) _os.write(viderInfo, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        iType = _is.read(iType, 0, false);
        if (cache_imageInfo == null) cache_imageInfo = new ImageInfo();
        imageInfo = (ImageInfo) _is.read(cache_imageInfo, 1, false);
        if (cache_viderInfo == null) cache_viderInfo = new VideoInfo();
        viderInfo = (VideoInfo) _is.read(cache_viderInfo, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iType, "iType");
        _ds.display(imageInfo, "imageInfo");
        _ds.display(viderInfo, "viderInfo");
    }
}
