/*
 * Holds a user id, an anchor id and a list of integer type codes, written as JCE tags 0, 1 and 2.
 * The two longs are always written. The list is written only when set, so a request built without
 * setVTypeList carries no tag 2. readFrom decodes the list through a shared sample list.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class ActivityEntranceReq extends JceStruct {
    public long lUdbUserId = 0;
    public long lAnchorId = 0;
    public ArrayList<Integer> vTypeList = null;

    public long getLUdbUserId() {
        return lUdbUserId;
    }

    public void setLUdbUserId(long lUdbUserId) {
        this.lUdbUserId = lUdbUserId;
    }

    public long getLAnchorId() {
        return lAnchorId;
    }

    public void setLAnchorId(long lAnchorId) {
        this.lAnchorId = lAnchorId;
    }

    public void setVTypeList(ArrayList<Integer> vTypeList) {
        this.vTypeList = vTypeList;
    }

    /**
     * Created on the first readFrom with one element, 0, which only marks Integer as the element
     * type for decoding tag 2.
     */
    static ArrayList<Integer> cache_vTypeList;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lUdbUserId, 0);
        _os.write(lAnchorId, 1);
        if (vTypeList != null) _os.write(vTypeList, 2);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        lUdbUserId = _is.read(lUdbUserId, 0, false);
        lAnchorId = _is.read(lAnchorId, 1, false);
        if (cache_vTypeList == null) {
            cache_vTypeList = new ArrayList<Integer>();
            cache_vTypeList.add(0);
        }
        vTypeList = (ArrayList<Integer>) _is.read(cache_vTypeList, 2, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUdbUserId, "lUdbUserId");
        _ds.display(lAnchorId, "lAnchorId");
        _ds.display(vTypeList, "vTypeList");
    }
}
