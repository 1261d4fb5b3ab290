/*
 * Response holding a list of LiveMinorBatchUserStatus entries at JCE tag 0. A null list is omitted
 * when writing, and the field is optional when reading.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveMinorBatchUserStatusRsp extends JceStruct {
    public ArrayList<LiveMinorBatchUserStatus> vUserStatus = null;

    static ArrayList<LiveMinorBatchUserStatus> cache_vUserStatus;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (vUserStatus != null) _os.write(vUserStatus, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        // One-element template list, created only on the first read and shared by every instance.
        // It tells the reader to decode each entry as a LiveMinorBatchUserStatus.
        if (cache_vUserStatus == null) {
            cache_vUserStatus = new ArrayList<LiveMinorBatchUserStatus>();
            cache_vUserStatus.add(new LiveMinorBatchUserStatus());
        }
        vUserStatus = (ArrayList<LiveMinorBatchUserStatus>) _is.read(cache_vUserStatus, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vUserStatus, "vUserStatus");
    }
}
