/*
 * Adds an int iStatus to the lUid and iIdx pair, encoded at JCE tags 0, 1 and 2. It is the element
 * type of the list in LiveMinorBatchUserStatusRsp.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class LiveMinorBatchUserStatus extends JceStruct {
    public long lUid = 0;
    /**
     * This field has no accessor here, but it is still serialized at tag 1 and shown by display.
     */
    public int iIdx = 0;
    public int iStatus = 0;

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public int getIStatus() {
        return iStatus;
    }

    public void setIStatus(int iStatus) {
        this.iStatus = iStatus;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lUid, 0);
        _os.write(iIdx, 1);
        _os.write(iStatus, 2);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // All three fields are primitives, so each read falls back to the current value when its
        // tag is absent.
        lUid = _is.read(lUid, 0, false);
        iIdx = _is.read(iIdx, 1, false);
        iStatus = _is.read(iStatus, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(iIdx, "iIdx");
        _ds.display(iStatus, "iStatus");
    }
}
