/*
 * A JCE struct pairing a session id under tag 0 with a list of IMMsgItem messages under tag 1. The
 * list starts null and is left out of the write while it is null.
 */
package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class IMMsgSession extends JceStruct {
    public long lSessionId = 0;
    public ArrayList<IMMsgItem> vMsgItem = null;

    static ArrayList<IMMsgItem> cache_vMsgItem;

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lSessionId, 0);
        if (vMsgItem != null) _os.write(vMsgItem, 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        lSessionId = _is.read(lSessionId, 0, false);
        // A one-element sample list, built on the first read and shared by all instances, tells
        // the stream which element type to decode. The decoded list, not the sample, is assigned
        // to vMsgItem.
        if (cache_vMsgItem == null) {
            cache_vMsgItem = new ArrayList<IMMsgItem>();
            cache_vMsgItem.add(new IMMsgItem());
        }
        vMsgItem = (ArrayList<IMMsgItem>) _is.read(cache_vMsgItem, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lSessionId, "lSessionId");
        _ds.display(vMsgItem, "vMsgItem");
    }
}
