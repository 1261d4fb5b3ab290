/*
 * Response struct holding one MomentInfo under tag 0, which is written only when non-null, read
 * back as optional, and printed by display.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class GetMomentByMidRsp extends JceStruct {
    public MomentInfo tMoment = null;

    static MomentInfo cache_tMoment;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tMoment != null) _os.write(tMoment, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The shared template only tells the reader which struct type to decode; it is created on
        // first use and reused after that.
        if (cache_tMoment == null) cache_tMoment = new MomentInfo();
        tMoment = (MomentInfo) _is.read(cache_tMoment, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tMoment, "tMoment");
    }
}
