/*
 * Holds three int flags under JCE tags 0, 1 and 2, one each for follow, moment and nearby. They
 * are ints rather than booleans on the wire, so any int value round-trips unchanged. writeTo
 * always sends all three, and readFrom keeps the current value of a missing tag.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class CheckFollowTipsRsp extends JceStruct {
    public int bFollowIsNew = 0;
    public int bMomentIsNew = 0;
    public int bNearbyIsNew = 0;

    public CheckFollowTipsRsp() {
    }

    /**
     * Sets the three flags in tag order, with the follow flag first.
     */
    public CheckFollowTipsRsp(int bFollowIsNew, int bMomentIsNew, int bNearbyIsNew) {
        this.bFollowIsNew = bFollowIsNew;
        this.bMomentIsNew = bMomentIsNew;
        this.bNearbyIsNew = bNearbyIsNew;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(bFollowIsNew, 0);
        _os.write(bMomentIsNew, 1);
        _os.write(bNearbyIsNew, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        bFollowIsNew = _is.read(bFollowIsNew, 0, false);
        bMomentIsNew = _is.read(bMomentIsNew, 1, false);
        bNearbyIsNew = _is.read(bNearbyIsNew, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(bFollowIsNew, "bFollowIsNew");
        _ds.display(bMomentIsNew, "bMomentIsNew");
        _ds.display(bNearbyIsNew, "bNearbyIsNew");
    }
}
