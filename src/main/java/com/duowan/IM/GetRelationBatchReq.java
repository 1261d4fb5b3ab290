/*
 * Holds a main user id and a list of other uids as Jce tags 0 and 1, and writeTo and readFrom keep
 * the same numbering. Either field may be null: writeTo then leaves out its tag, and readFrom
 * treats both tags as optional. Decoding runs against static templates, a UserId and a one-element
 * Long list, which all instances share and readFrom builds on first use.
 */
package com.duowan.IM;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * 批量获得关系数据
 */
public final class GetRelationBatchReq extends JceStruct implements Cloneable {

    /**
     * 多人关系的主uid
     */
    public UserId tId = null;

    /**
     * 多人关系的uid列表
     */
    public ArrayList<Long> vUid = null;

    /**
     * Both fields start null, so writing a default instance emits no tags.
     */
    public GetRelationBatchReq() {
        setTId(this.tId);
        setVUid(this.vUid);
    }

    public GetRelationBatchReq(UserId tId, ArrayList<Long> vUid) {
        setTId(tId);
        setVUid(vUid);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetRelationBatchReq other = (GetRelationBatchReq) o;
        // Equal only when the main user id and the uid list both compare equal through JceUtil.
        return com.duowan.taf.jce.JceUtil.equals(this.tId, other.tId) && com.duowan.taf.jce.JceUtil.equals(this.vUid, other.vUid);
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
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        // Each null field is skipped, so the receiver sees its tag as absent.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        if (null != this.vUid) {
            _os.write(this.vUid, 1);
        }
    }

    /**
     * Decode templates for tags 0 and 1; readFrom stores what read returns and never these
     * objects.
     */
    static UserId cache_tId;
    static ArrayList<Long> cache_vUid;

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        this.setTId((UserId) _is.read(cache_tId, 0, false));
        // The list template gets one 0L element as a sample of the element type for decoding
        // entries.
        if (null == cache_vUid) {
            cache_vUid = new ArrayList<>();
            Long element = 0L;
            cache_vUid.add(element);
        }
        // read returns Object shaped by the template, hence the cast back to ArrayList<Long>.
        this.setVUid((ArrayList<Long>) _is.read(cache_vUid, 1, false));
    }


    @Override
    public void display(java.lang.StringBuilder _os, int _level) {
        // Writes both fields with their names as labels, at the given nesting level.
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.vUid, "vUid");
    }


    public String className() {
        return "Show.GetRelationBatchReq";
    }


    public java.lang.String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.GetRelationBatchReq";
    }
}
