/*
 * Wraps a single list of long ids for JCE encoding at tag 0. writeTo emits the list only when it
 * is not null. readFrom decodes it with the help of a static one-element template list holding 0L;
 * that list is built on the first read and shared by every instance. equals compares the list
 * through JceUtil, and display prints it.
 */
package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RedpointData extends JceStruct implements Cloneable {
    /**
     * This list is a template only: its single Long element tells the reader to decode tag 0 as a
     * list of longs.
     */
    static ArrayList<Long> cache_vUid;
    public ArrayList<Long> vUid = null;

    public RedpointData() {
        setVUid(vUid);
    }

    public RedpointData(ArrayList<Long> vUid) {
        setVUid(vUid);
    }

    public ArrayList<Long> getVUid() {
        return vUid;
    }

    public void setVUid(ArrayList<Long> vUid) {
        this.vUid = vUid;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || getClass() != other.getClass())
            return false;
        RedpointData t = (RedpointData) other;
        return (JceUtil.equals(vUid, t.vUid));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    public void writeTo(JceOutputStream _os) {
        if (null != vUid) {
            _os.write(vUid, 0);
        }
    }

    public void readFrom(JceInputStream _is) {
        if (null == cache_vUid) {
            cache_vUid = new ArrayList<Long>();
            cache_vUid.add(0L);
        }
        // Tag 0 is optional, and the list that is read back replaces vUid through the setter
        // instead of being merged into the existing list.
        setVUid((ArrayList<Long>) _is.read(cache_vUid, 0, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _disp = new JceDisplayer(_os, _level);
        _disp.display(vUid, "vUid");
    }

    public String className() {
        return "Show.RedpointData";
    }

    public String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.RedpointData";
    }
}
