/*
 * Response holding a list of MomentInfo at tag 0, written only when non-null.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class FollowMomentRsp extends JceStruct {
    public ArrayList<MomentInfo> vMoments = null;

    static ArrayList<MomentInfo> cache_vMoments;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (vMoments != null) _os.write(vMoments, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        // One MomentInfo is put in the shared prototype so the decoder knows which struct to build
        // for each element. The prototype is created once for all instances.
        if (cache_vMoments == null) {
            cache_vMoments = new ArrayList<MomentInfo>();
            cache_vMoments.add(new MomentInfo());
        }
        // Tag 0 is optional, so a response with no list does not raise an error.
        vMoments = (ArrayList<MomentInfo>) _is.read(cache_vMoments, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vMoments, "vMoments");
    }
}
