/*
 * Pairs a user uid with a UserSettingItem and moves the pair through the Jce tagged format, with
 * the uid at tag 0 and the item at tag 1. writeTo and readFrom must agree on those tags. The
 * static cache_tItem is shared by all instances as the prototype for decoding the item.
 */
package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

public final class UserSettingInfo extends JceStruct implements Cloneable {
    static UserSettingItem cache_tItem;
    public long lUid = 0;

    public UserSettingItem tItem = null;

    /**
     * Runs the defaults through the setters, so a new instance starts with uid 0 and no item.
     */
    public UserSettingInfo() {
        setLUid(this.lUid);
        setTItem(this.tItem);
    }

    public UserSettingInfo(long lUid, UserSettingItem tItem) {
        setLUid(lUid);
        setTItem(tItem);
    }

    public long getLUid() {
        return this.lUid;
    }

    public void setLUid(long lUid) {
        this.lUid = lUid;
    }

    public UserSettingItem getTItem() {
        return this.tItem;
    }

    public void setTItem(UserSettingItem tItem) {
        this.tItem = tItem;
    }

    /**
     * Two instances are equal only when both the uid and the setting item match under
     * JceUtil.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        UserSettingInfo UserSettingInfo = (UserSettingInfo) o;

        if (!JceUtil.equals(this.lUid, UserSettingInfo.lUid))
            return false;
        if (!JceUtil.equals(this.tItem, UserSettingInfo.tItem))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Returns 0 for every instance after printing a stack trace, so hash-based collections
        // cannot tell instances apart by hash.
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    @Override
    public Object clone() {
        Object o = null;
        try {
            // Shallow copy, so the clone shares the same UserSettingItem as the original.
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
        }
        return o;
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        // The uid is always written, even when it is zero, while a null tItem omits tag 1.
        _os.write(this.lUid, 0);
        if (this.tItem != null) {
            _os.write(this.tItem, 1);
        }
    }

    @Override
    public void readFrom(JceInputStream _is) {
        // Fields are read in ascending tag order, the same order in which writeTo emits them.
        setLUid(_is.read(this.lUid, 0, false));
        if (cache_tItem == null) {
            cache_tItem = new UserSettingItem();
        }
        setTItem((UserSettingItem) _is.read(cache_tItem, 1, false));
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.lUid, "lUid");
        _ds.display(this.tItem, "tItem");
    }

    public String className() {
        return "Show.UserSettingInfo";
    }

    public String fullClassName() {
        return "com.dallevex.oversea.nimo.server.model.wup.Show.UserSettingInfo";
    }
}
