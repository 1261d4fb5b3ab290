/*
 * Holds a UserId and a list of long ids and moves them to and from the JCE tagged binary format
 * under tags 0 and 1. writeTo skips any null field, and readFrom reads both tags as optional and
 * stores the results through the setters. Static prototypes, built on the first decode and shared
 * across instances, tell the stream which types to produce. equals compares both fields, and
 * display prints them by name.
 */
package com.duowan.IM;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BatchFollowAnchorReq extends JceStruct  implements Cloneable {

    public UserId tId = null;
    /**
     * Tag 1; the setter stores the given list by reference, so later changes to that list show up
     * here.
     */
    public ArrayList<Long> vUid = null;

    public BatchFollowAnchorReq() {
        setTId(tId);
        setVUid(vUid);
    }

    public BatchFollowAnchorReq(UserId tId, ArrayList<Long> vUid) {
        setTId(tId);
        setVUid(vUid);
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public ArrayList<Long> getVUid() {
        return vUid;
    }

    public void setVUid(ArrayList<Long> vUid) {
        this.vUid = vUid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BatchFollowAnchorReq other = (BatchFollowAnchorReq) o;

        return
                JceUtil.equals(tId, other.tId) &&
                        JceUtil.equals(vUid, other.vUid);
    }

    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null field writes no tag; tags 0 and 1 must match readFrom and the peer's definition.
        if (null != tId) {
            _os.write(tId, 0);
        }
        if (null != vUid) {
            _os.write(vUid, 1);
        }
    }

    static UserId cache_tId;
    static ArrayList<Long> cache_vUid;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        setTId((UserId) _is.read(cache_tId, 0, false));
        if (null == cache_vUid) {
            cache_vUid = new ArrayList<Long>();
            // The lone 0L element only marks the list as holding longs for the decoder.
            cache_vUid.add(0l);
        }
        // The cast is unchecked: the list returned by the stream is stored as is.
        setVUid((ArrayList<Long>) _is.read(cache_vUid, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(vUid, "vUid");
    }

    public String className() {
        return "Show.BatchFollowAnchorReq";
    }

    public String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.BatchFollowAnchorReq";
    }
}
