/*
 * Wraps a MomentInfo at tag 0 with three ints at tags 1 to 3. Decoding the wrapper also decodes
 * the whole nested moment, with its user info, image list and video, as one struct at tag 0.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class MomentInfoMore extends JceStruct {
    public MomentInfo momentInfo = null;
    public int dynamicType = 0;
    public int isAttent = 0;
    public int statCount = 0;

    public int getStatCount() {
        return statCount;
    }

    public void setStatCount(int statCount) {
        this.statCount = statCount;
    }

    /**
     * Lazily created MomentInfo shared by every instance, used only as the type handed to the
     * stream for tag 0.
     */
    static MomentInfo cache_momentInfo;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (momentInfo != null) _os.write(momentInfo, 0);
        // The three ints are always written, zero included.
        _os.write(dynamicType, 1);
        _os.write(isAttent, 2);
        _os.write(statCount, 3);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_momentInfo == null) cache_momentInfo = new MomentInfo();
        momentInfo = (MomentInfo) _is.read(cache_momentInfo, 0, false);
        dynamicType = _is.read(dynamicType, 1, false);
        isAttent = _is.read(isAttent, 2, false);
        statCount = _is.read(statCount, 3, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(momentInfo, "momentInfo");
        _ds.display(dynamicType, "dynamicType");
        _ds.display(isAttent, "isAttent");
        _ds.display(statCount, "statCount");
    }
}
