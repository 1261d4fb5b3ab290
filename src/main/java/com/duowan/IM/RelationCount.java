/*
 * Holds two integer subscription counts and encodes them with JCE under tags 0 and 1. Both counts
 * are primitives, so writeTo always emits both. readFrom reads the two tags as optional and passes
 * the current values as defaults. equals compares both counts through JceUtil, and display prints
 * each one with its field name.
 */
package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

/**
 * 用户关系数据
 */
public final class RelationCount extends JceStruct implements Cloneable {
    public int iSubscribeToCount = 0;
    public int iSubscribeFromCount = 0;

    /**
     * Both counts start at 0, and the setters here only re-apply those initial values.
     */
    public RelationCount() {
        setISubscribeToCount(iSubscribeToCount);
        setISubscribeFromCount(iSubscribeFromCount);
    }

    public RelationCount(int iSubscribeToCount, int iSubscribeFromCount) {
        setISubscribeToCount(iSubscribeToCount);
        setISubscribeFromCount(iSubscribeFromCount);
    }

    public int getISubscribeToCount() {
        return iSubscribeToCount;
    }

    public void setISubscribeToCount(int iSubscribeToCount) {
        this.iSubscribeToCount = iSubscribeToCount;
    }

    public int getISubscribeFromCount() {
        return iSubscribeFromCount;
    }

    public void setISubscribeFromCount(int iSubscribeFromCount) {
        this.iSubscribeFromCount = iSubscribeFromCount;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other)
            return true;
        if (other == null || getClass() != other.getClass())
            return false;
        RelationCount t = (RelationCount) other;
        return (JceUtil.equals(iSubscribeToCount, t.iSubscribeToCount)
                && JceUtil.equals(iSubscribeFromCount, t.iSubscribeFromCount));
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
        // Counts are written even when they are 0, so a reader of this output always finds both
        // tags.
        _os.write(iSubscribeToCount, 0);
        _os.write(iSubscribeFromCount, 1);
    }

    public void readFrom(JceInputStream _is) {
        // Example: if the stream carries only tag 1 with value 5, iSubscribeToCount keeps its
        // prior value, which is 0 on a new instance, and iSubscribeFromCount becomes 5.
        setISubscribeToCount(_is.read(iSubscribeToCount, 0, false));
        setISubscribeFromCount(_is.read(iSubscribeFromCount, 1, false));
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _disp = new JceDisplayer(_os, _level);
        _disp.display(iSubscribeToCount, "iSubscribeToCount");
        _disp.display(iSubscribeFromCount, "iSubscribeFromCount");
    }

    public String className() {
        return "Show.RelationCount";
    }

    public String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.RelationCount";
    }
}
