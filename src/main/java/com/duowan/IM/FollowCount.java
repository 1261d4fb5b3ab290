/*
 * Pairs a uid with its follow count as a two-field Jce struct.
 */
package com.duowan.IM;

import com.duowan.taf.jce.JceStruct;

/**
 * Both fields are primitives, so writeTo always emits tags 0 and 1 and readFrom needs no template
 * objects.
 */
public final class FollowCount extends JceStruct implements Cloneable {

    /**
     * 用户id
     */
    public long lUid = 0L;

    /**
     * 用户关注数
     */
    public int iFollow = 0;

    /**
     * Both fields start at zero, so writing a default instance emits tags 0 and 1 with value 0.
     */
    public FollowCount() {
        setLUid(this.lUid);
        setIFollow(this.iFollow);
    }

    public FollowCount(long lUid, int iFollow) {
        setLUid(lUid);
        setIFollow(iFollow);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FollowCount other = (FollowCount) o;
        // Equal only when the uid and the follow count both match.
        return com.duowan.taf.jce.JceUtil.equals(this.lUid, other.lUid) && com.duowan.taf.jce.JceUtil.equals(this.iFollow, other.iFollow);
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

    public long getLUid() {
        return lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public int getIFollow() {
        return iFollow;
    }

    public void setIFollow(int iFollow) {
        this.iFollow = iFollow;
    }

    @Override
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        // Tag 0 is the uid and tag 1 the count, the same numbering readFrom expects.
        _os.write(this.lUid, 0);
        _os.write(this.iFollow, 1);
    }


    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        // Each field's current value goes in as the default, and both tags are read as optional.
        this.setLUid(_is.read(this.lUid, 0, false));
        this.setIFollow(_is.read(this.iFollow, 1, false));
    }


    @Override
    public void display(java.lang.StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.iFollow, "iFollow");
    }


    public String className() {
        return "Show.FollowCount";
    }


    public java.lang.String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.FollowCount";
    }
}
