/*
 * Wraps a list of FollowCount structs for the JCE tagged binary format, under tag 0 in both
 * directions. writeTo emits the list only when it is not null, and readFrom decodes it as an
 * optional tag against a static one-element prototype list that names the element type. equals
 * compares the list, and display renders it for debugging.
 */
package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class BatchGetFollowStatusRsp extends JceStruct  implements Cloneable {

    /**
     * Null until set; an instance in that state encodes to no fields.
     */
    public ArrayList<FollowCount> vFollowCount = null;

    public BatchGetFollowStatusRsp() {
        setVFollowCount(vFollowCount);
    }

    public BatchGetFollowStatusRsp(ArrayList<FollowCount> vFollowCount) {
        setVFollowCount(vFollowCount);
    }

    public ArrayList<FollowCount> getVFollowCount() {
        return vFollowCount;
    }

    public void setVFollowCount(ArrayList<FollowCount> vFollowCount) {
        this.vFollowCount = vFollowCount;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BatchGetFollowStatusRsp other = (BatchGetFollowStatusRsp) o;

        return
                JceUtil.equals(vFollowCount, other.vFollowCount);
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
        // The tag must match the one used in readFrom, or decoded instances come back without the
        // list.
        if (null != vFollowCount) {
            _os.write(vFollowCount, 0);
        }
    }

    static ArrayList<FollowCount> cache_vFollowCount;

    @Override
    public void readFrom(JceInputStream _is) {
        if (null == cache_vFollowCount) {
            cache_vFollowCount = new ArrayList<FollowCount>();
            // One default FollowCount as the element template, built only on the first decode.
            cache_vFollowCount.add(new FollowCount());
        }
        // false marks tag 0 as optional, so a missing list does not fail decoding.
        setVFollowCount((ArrayList<FollowCount>) _is.read(cache_vFollowCount, 0, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vFollowCount, "vFollowCount");
    }

    public String className() {
        return "Show.BatchGetFollowStatusRsp";
    }

    public String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.BatchGetFollowStatusRsp";
    }
}
