/*
 * Holds a user id and an int refresh flag as Jce tags 0 and 1. The flag is always written, while a
 * null user id is omitted. readFrom reads both tags as optional and decodes the user id against a
 * static template that all instances share and that it creates on first use.
 */
package com.duowan.IM;

import com.duowan.HUYA.UserId;
import com.duowan.taf.jce.JceStruct;

public final class GetRedpointReq extends JceStruct implements Cloneable {

    /**
     * 用户id
     */
    public UserId tId = null;

    /**
     * 是否清空
     */
    public int iRefresh = 0;

    /**
     * Starts with a null user id and a flag of 0, so a default instance writes only tag 1.
     */
    public GetRedpointReq() {
        setTId(this.tId);
        setIRefresh(this.iRefresh);
    }

    public GetRedpointReq(UserId tId, int iRefresh) {
        setTId(tId);
        setIRefresh(iRefresh);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetRedpointReq other = (GetRedpointReq) o;
        // Equal only when the user id and the refresh flag both compare equal.
        return com.duowan.taf.jce.JceUtil.equals(this.tId, other.tId) && com.duowan.taf.jce.JceUtil.equals(this.iRefresh, other.iRefresh);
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

    public int getIRefresh() {
        return iRefresh;
    }

    public void setIRefresh(int iRefresh) {
        this.iRefresh = iRefresh;
    }

    @Override
    public void writeTo(com.duowan.taf.jce.JceOutputStream _os) {
        // A null user id skips tag 0, and the int flag goes out regardless.
        if (null != this.tId) {
            _os.write(this.tId, 0);
        }
        _os.write(this.iRefresh, 1);
    }

    /**
     * Decode template for tag 0, shared by all instances and created lazily in readFrom.
     */
    static UserId cache_tId;

    @Override
    public void readFrom(com.duowan.taf.jce.JceInputStream _is) {
        if (null == cache_tId) {
            cache_tId = new UserId();
        }
        // The UserId that read returns, not the template, is what gets stored.
        this.setTId((UserId) _is.read(cache_tId, 0, false));
        // The current flag goes in as the default for an optional tag.
        this.setIRefresh(_is.read(this.iRefresh, 1, false));
    }


    @Override
    public void display(java.lang.StringBuilder _os, int _level) {
        com.duowan.taf.jce.JceDisplayer _ds = new com.duowan.taf.jce.JceDisplayer(_os, _level);
        _ds.display(this.tId, "tId");
        _ds.display(this.iRefresh, "iRefresh");
    }


    public String className() {
        return "Show.GetRedpointReq";
    }


    public java.lang.String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.GetRedpointReq";
    }
}
