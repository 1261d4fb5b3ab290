/*
 * Carries a list of uids plus a long page key and encodes them in the Jce tagged format, with the
 * list at tag 0 and the key at tag 1. readFrom relies on the static cache_vUids list to tell the
 * stream the element type of the list it decodes. That list is built once and shared by all
 * instances.
 */
package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SubscribeFansListRsp extends JceStruct implements Cloneable {
    /**
     * After the first readFrom it holds one sample element; writeTo never sends it, since only
     * vUids is written.
     */
    static ArrayList<Long> cache_vUids;
    public ArrayList<Long> vUids = null;

    public long lPageKey = 0;

    public SubscribeFansListRsp() {
        setVUids(this.vUids);
        setLPageKey(this.lPageKey);
    }

    public SubscribeFansListRsp(ArrayList<Long> vUids, long lPageKey) {
        setVUids(vUids);
        setLPageKey(lPageKey);
    }

    public ArrayList<Long> getVUids() {
        return this.vUids;
    }

    public void setVUids(ArrayList<Long> vUids) {
        this.vUids = vUids;
    }

    public long getLPageKey() {
        return this.lPageKey;
    }

    public void setLPageKey(long lPageKey) {
        this.lPageKey = lPageKey;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        SubscribeFansListRsp SubscribeFansListRsp = (SubscribeFansListRsp) o;

        // The uid lists and the page keys must both match for two responses to be equal.
        if (!JceUtil.equals(this.vUids, SubscribeFansListRsp.vUids))
            return false;
        if (!JceUtil.equals(this.lPageKey, SubscribeFansListRsp.lPageKey))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy: the clone and the original share the same ArrayList, so adding uids to
            // one shows up in the other.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null vUids is skipped while an empty list is still written, so the two cases produce
        // different bytes: only the empty list emits tag 0.
        if (this.vUids != null) {
            _os.write(this.vUids, 0);
        }
        _os.write(this.lPageKey, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_vUids == null) {
            cache_vUids = new ArrayList<Long>();
            // sample element tells the stream which element type to read
            Long sampleUid = 0L;
            cache_vUids.add(sampleUid);
        }
        // The cast is unchecked, and the decoded list replaces vUids whatever it held before;
        // cache_vUids keeps its single sample element.
        setVUids((ArrayList<Long>) _is.read(cache_vUids, 0, false));
        setLPageKey(_is.read(this.lPageKey, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vUids, "vUids");
        _ds.display(this.lPageKey, "lPageKey");
    }

    public String className() {
        return "Show.SubscribeFansListRsp";
    }

    public String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.SubscribeFansListRsp";
    }
}
