/*
 * Request carrying one long videoId at JCE tag 0, which is always written and read back as an
 * optional field.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class LikeVideoReq extends JceStruct {
    public long videoId = 0;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(videoId, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // An absent tag leaves videoId at its current value, which is 0 for a new instance.
        videoId = _is.read(videoId, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(videoId, "videoId");
    }
}
