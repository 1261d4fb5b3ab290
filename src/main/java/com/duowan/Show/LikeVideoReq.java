package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class LikeVideoReq extends JceStruct {
    public long videoId = 0;

    public LikeVideoReq() {
    }

    public long getVideoId() {
        return videoId;
    }

    public void setVideoId(long videoId) {
        this.videoId = videoId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        LikeVideoReq other = (LikeVideoReq) o;
        return JceUtil.equals(videoId, other.videoId);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(videoId)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(videoId, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        videoId = _is.read(videoId, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(videoId, "videoId");
    }

    public String className() {
        return "Show.LikeVideoReq";
    }

    public String fullClassName() {
        return "com.duowan.Show.LikeVideoReq";
    }
}
