/*
 * Request struct of a UserId tId (tag 0), a long lUdbUserId (tag 1) and a long lBirthday (tag 2).
 * The two longs are always written, and tId only when it is set.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class UserSysBirthdayReq extends JceStruct {
    public UserId tId = null;
    public long lUdbUserId = 0;
    /**
     * lBirthday has no accessor and is set through the public field.
     */
    public long lBirthday = 0;

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public long getLUdbUserId() {
        return lUdbUserId;
    }

    public void setLUdbUserId(long lUdbUserId) {
        this.lUdbUserId = lUdbUserId;
    }

    /**
     * Built on the first readFrom and shared by every instance as the sample for tag 0.
     */
    static UserId cache_tId;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) _os.write(tId, 0);
        _os.write(lUdbUserId, 1);
        _os.write(lBirthday, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) cache_tId = new UserId();
        tId = (UserId) _is.read(cache_tId, 0, false);
        lUdbUserId = _is.read(lUdbUserId, 1, false);
        // A missing tag 2 leaves lBirthday at its current value, which is 0 on a new object.
        lBirthday = _is.read(lBirthday, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(lUdbUserId, "lUdbUserId");
        _ds.display(lBirthday, "lBirthday");
    }
}
