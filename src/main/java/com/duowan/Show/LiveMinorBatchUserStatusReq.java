/*
 * Request pairing a UserId (tag 0) with a list of LiveMinorBatchUser entries (tag 1). Either may
 * be null, in which case writeTo leaves its tag out, and readFrom treats both as optional. Two
 * static templates, built on the first read and shared by all instances, tell the reader which
 * types to decode.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveMinorBatchUserStatusReq extends JceStruct {
    public UserId tId = null;
    public ArrayList<LiveMinorBatchUser> vUsers = null;

    public LiveMinorBatchUserStatusReq() {
    }

    /**
     * Stores the given references directly, so later changes to the caller's list are visible
     * through vUsers.
     */
    public LiveMinorBatchUserStatusReq(UserId tId, ArrayList<LiveMinorBatchUser> vUsers) {
        this.tId = tId;
        this.vUsers = vUsers;
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    static UserId cache_tId;
    static ArrayList<LiveMinorBatchUser> cache_vUsers;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) _os.write(tId, 0);
        if (vUsers != null) _os.write(vUsers, 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) cache_tId = new UserId();
        tId = (UserId) _is.read(cache_tId, 0, false);
        if (cache_vUsers == null) {
            cache_vUsers = new ArrayList<LiveMinorBatchUser>();
            cache_vUsers.add(new LiveMinorBatchUser());
        }
        vUsers = (ArrayList<LiveMinorBatchUser>) _is.read(cache_vUsers, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(vUsers, "vUsers");
    }
}
