/*
 * Packs the result of comparing one uid pair's relation data into a Jce struct: a message, the two
 * uids, and up to three DiffRelation snapshots. writeTo and readFrom both use tags 0 through 5 in
 * the same field order, and the two sides must keep those tags in step. writeTo leaves out a null
 * message or snapshot but always writes both uid longs. readFrom decodes each snapshot against a
 * static template instance that it creates on first use and that every instance shares.
 */
package com.duowan.IM;

import com.duowan.taf.jce.JceStruct;

/**
 * 对比多份一度关系数据的结果
 */
public final class DiffRelationRsp extends JceStruct implements Cloneable {

    /**
     * 返回的错误信息，正常情况下为空字符串
     */
    public java.lang.String sMessage = "";

    /**
     * 对比关系数据的主uid
     */
    public long lUid = 0L;

    /**
     * 对比关系数据的辅uid
     */
    public long lAim = 0L;

    /**
     * 第一份关系数据
     */
    public DiffRelation tOrg = null;

    /**
     * 第二份关系数据
     */
    public DiffRelation tNew = null;

    /**
     * 线上关系数据
     */
    public DiffRelation tDb = null;

    /**
     * Each field's initializer value passes back through its setter, so a new instance holds an
     * empty message, zero uids and null snapshots.
     */
    public DiffRelationRsp() {
        setSMessage(this.sMessage);
        setLUid(this.lUid);
        setLAim(this.lAim);
        setTOrg(this.tOrg);
        setTNew(this.tNew);
        setTDb(this.tDb);
    }

    public DiffRelationRsp(java.lang.String sMessage, long lUid, long lAim, DiffRelation tOrg, DiffRelation tNew, DiffRelation tDb) {
        setSMessage(sMessage);
        setLUid(lUid);
        setLAim(lAim);
        setTOrg(tOrg);
        setTNew(tNew);
        setTDb(tDb);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        DiffRelationRsp other = (DiffRelationRsp) o;
        // All six fields are compared through JceUtil.equals, and the getClass check means only
        // another DiffRelationRsp can match.
        return com.duowan.taf.jce.JceUtil.equals(this.sMessage, other.sMessage) && com.duowan.taf.jce.JceUtil.equals(this.lUid, other.lUid) && com.duowan.taf.jce.JceUtil.equals(this.lAim, other.lAim) && com.duowan.taf.jce.JceUtil.equals(this.tOrg, other.tOrg) && com.duowan.taf.jce.JceUtil.equals(this.tNew, other.tNew) && com.duowan.taf.jce.JceUtil.equals(this.tDb, other.tDb);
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

    public java.lang.String getSMessage() {
        return sMessage;
    }

    public void setSMessage(java.lang.String sMessage) {
        this.sMessage = sMessage;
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

    public DiffRelation getTOrg() {
        return tOrg;
    }

    public void setTOrg(DiffRelation tOrg) {
        this.tOrg = tOrg;
    }

    public DiffRelation getTNew() {
        return tNew;
    }

    public void setTNew(DiffRelation tNew) {
        this.tNew = tNew;
    }

    public DiffRelation getTDb() {
        return tDb;
    }

    public void setTDb(DiffRelation tDb) {
        this.tDb = tDb;
    }

    @Override
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        if (null != this.sMessage) {
            _os.write(this.sMessage, 0);
        }
        _os.write(this.lUid, 1);
        _os.write(this.lAim, 2);
        if (null != this.tOrg) {
            _os.write(this.tOrg, 3);
        }
        if (null != this.tNew) {
            _os.write(this.tNew, 4);
        }
        if (null != this.tDb) {
            _os.write(this.tDb, 5);
        }
    }

    /**
     * Templates handed to the input stream so it decodes the right struct type; they are static,
     * shared by all instances, and created lazily in readFrom.
     */
    static DiffRelation cache_tOrg;
    static DiffRelation cache_tNew;
    static DiffRelation cache_tDb;

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        // Every tag is read as optional, so a missing field does not stop decoding; for the longs
        // the current value goes in as the default.
        this.setSMessage(_is.readString(0, false));
        this.setLUid(_is.read(this.lUid, 1, false));
        this.setLAim(_is.read(this.lAim, 2, false));
        if (null == cache_tOrg) {
            cache_tOrg = new DiffRelation();
        }
        // The setter stores the object that read returns, not the template itself.
        this.setTOrg((DiffRelation) _is.read(cache_tOrg, 3, false));
        if (null == cache_tNew) {
            cache_tNew = new DiffRelation();
        }
        this.setTNew((DiffRelation) _is.read(cache_tNew, 4, false));
        if (null == cache_tDb) {
            cache_tDb = new DiffRelation();
        }
        this.setTDb((DiffRelation) _is.read(cache_tDb, 5, false));
    }


    @Override
    public void display(java.lang.StringBuilder _os, int _level) {
        // Writes each field with its name as the label, at the given nesting level, in tag order.
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.lUid, "lUid");
        _ds.display(this.lAim, "lAim");
        _ds.display(this.tOrg, "tOrg");
        _ds.display(this.tNew, "tNew");
        _ds.display(this.tDb, "tDb");
    }

    public String className() {
        // Returns a fixed type-name string that does not follow the Java package.
        return "Show.DiffRelationRsp";
    }


    public java.lang.String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.DiffRelationRsp";
    }

}
