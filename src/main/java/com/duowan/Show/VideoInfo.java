package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class VideoInfo extends JceStruct {
    public String sVideoUrl = "";
    public String sImageUrl = "";

    public VideoInfo() {
    }

    public String getSVideoUrl() {
        return sVideoUrl;
    }

    public void setSVideoUrl(String sVideoUrl) {
        this.sVideoUrl = sVideoUrl;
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
        VideoInfo other = (VideoInfo) o;
        return JceUtil.equals(sVideoUrl, other.sVideoUrl)
                && JceUtil.equals(sImageUrl, other.sImageUrl);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sVideoUrl), JceUtil.hashCode(sImageUrl)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sVideoUrl != null) {
            _os.write(sVideoUrl, 0);
        }
        if (sImageUrl != null) {
            _os.write(sImageUrl, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        sVideoUrl = _is.readString(0, false);
        sImageUrl = _is.readString(1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sVideoUrl, "sVideoUrl");
        _ds.display(sImageUrl, "sImageUrl");
    }

    public String className() {
        return "Show.VideoInfo";
    }

    public String fullClassName() {
        return "com.duowan.Show.VideoInfo";
    }
}
