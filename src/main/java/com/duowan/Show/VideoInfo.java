/*
 * Struct with a video URL at tag 0 and an image URL at tag 1, both empty strings by default.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class VideoInfo extends JceStruct {
    public String sVideoUrl = "";
    public String sImageUrl = "";

    public String getSImageUrl() {
        return sImageUrl;
    }

    public void setSImageUrl(String sImageUrl) {
        this.sImageUrl = sImageUrl;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null string is skipped rather than written. readString returns null for an optional
        // tag that is absent, so a field missing on read is also missing when the struct is
        // written again.
        if (sVideoUrl != null) _os.write(sVideoUrl, 0);
        if (sImageUrl != null) _os.write(sImageUrl, 1);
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
}
