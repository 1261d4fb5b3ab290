/*
 * Holds two long values and converts them to and from the JCE tagged binary format under tags 0
 * and 1. writeTo always writes both, and readFrom reads both as optional, passing the current
 * values as defaults. equals compares the two numbers, and display prints them.
 */
package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class DiffRelationReq extends JceStruct  implements Cloneable {

    /**
     * Primitive, so it defaults to 0 and can never be absent from the encoding.
     */
    public long lUid = 0l;
    public long lAim = 0l;

    public DiffRelationReq() {
        setLUid(lUid);
        setLAim(lAim);
    }

    public DiffRelationReq(long lUid, long lAim) {
        setLUid(lUid);
        setLAim(lAim);
    }

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public long getLAim() {
        return lAim;
    }

    public void setLAim(long lAim) {
        this.lAim = lAim;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        DiffRelationReq other = (DiffRelationReq) o;

        return
                JceUtil.equals(lUid, other.lUid) &&
                        JceUtil.equals(lAim, other.lAim);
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
        // Written unconditionally, unlike the object fields in the other structs, since a
        // primitive has no null state to skip.
        _os.write(lUid, 0);
        _os.write(lAim, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // The current value is passed as the default, so if tag 0 is missing the value held before
        // readFrom is kept; a fresh instance keeps 0.
        setLUid(_is.read(lUid, 0, false));
        setLAim(_is.read(lAim, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lUid, "lUid");
        _ds.display(lAim, "lAim");
    }

    public String className() {
        return "Show.DiffRelationReq";
    }

    public String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.DiffRelationReq";
    }
}
