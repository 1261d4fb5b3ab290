/*
 * Carries the outcome of a relation-count correction as a message and a list of failed uids, with
 * tags 0 and 1 in both writeTo and readFrom. A null message or list is omitted on write, and both
 * tags are optional on read. The list decodes against a static one-element template shared by all
 * instances and built on first use.
 */
package com.duowan.IM;

import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 校正一度关系数量的返回结果
 */
public final class FixRelationCountRsp extends JceStruct implements Cloneable {

    /**
     * 返回的错误信息，正常情况下为空字符串
     */
    public java.lang.String sMessage = "";

    /**
     * 校正失败的uid列表
     */
    public ArrayList<Long> vFailedUid = null;

    /**
     * Starts with an empty message and a null list, so a default instance writes only tag 0.
     */
    public FixRelationCountRsp() {
        setSMessage(this.sMessage);
        setVFailedUid(this.vFailedUid);
    }

    public FixRelationCountRsp(java.lang.String sMessage, ArrayList<Long> vFailedUid) {
        setSMessage(sMessage);
        setVFailedUid(vFailedUid);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FixRelationCountRsp other = (FixRelationCountRsp) o;
        // Equal only when the message and the failed-uid list both compare equal through JceUtil.
        return com.duowan.taf.jce.JceUtil.equals(this.sMessage, other.sMessage) && com.duowan.taf.jce.JceUtil.equals(this.vFailedUid, other.vFailedUid);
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

    public ArrayList<Long> getVFailedUid() {
        return vFailedUid;
    }

    public void setVFailedUid(ArrayList<Long> vFailedUid) {
        this.vFailedUid = vFailedUid;
    }

    @Override
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        // A null message or list is skipped entirely, so the reader sees that tag as absent.
        if (null != this.sMessage) {
            _os.write(this.sMessage, 0);
        }
        if (null != this.vFailedUid) {
            _os.write(this.vFailedUid, 1);
        }
    }

    /**
     * Shared decode template, created lazily in readFrom and never stored as this object's list.
     */
    static ArrayList<Long> cache_vFailedUid;

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        this.setSMessage(_is.readString(0, false));
        // The single 0L element gives the reader a sample Long for decoding each list entry.
        if (null == cache_vFailedUid) {
            cache_vFailedUid = new ArrayList<>();
            Long element = 0L;
            cache_vFailedUid.add(element);
        }
        // The decoded list returned by read, not the template, is what the setter stores.
        this.setVFailedUid((ArrayList<Long>) _is.read(cache_vFailedUid, 1, false));
    }


    @Override
    public void display(java.lang.StringBuilder _os, int _level) {
        // Writes both fields with their names as labels, at the given nesting level.
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.sMessage, "sMessage");
        _ds.display(this.vFailedUid, "vFailedUid");
    }

    public String className() {
        return "Show.FixRelationCountRsp";
    }


    public java.lang.String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.FixRelationCountRsp";
    }
}
