package com.duowan.IM;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class IMMsgSession extends JceStruct {
    public long lSessionId = 0;
    public ArrayList<IMMsgItem> vMsgItem = null;

    public IMMsgSession() {
    }

    public long getLSessionId() {
        return lSessionId;
    }

    public void setLSessionId(long lSessionId) {
        this.lSessionId = lSessionId;
    }

    public ArrayList<IMMsgItem> getVMsgItem() {
        return vMsgItem;
    }

    public void setVMsgItem(ArrayList<IMMsgItem> vMsgItem) {
        this.vMsgItem = vMsgItem;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        IMMsgSession other = (IMMsgSession) o;
        return JceUtil.equals(lSessionId, other.lSessionId)
                && JceUtil.equals(vMsgItem, other.vMsgItem);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(lSessionId), JceUtil.hashCode(vMsgItem)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        _os.write(lSessionId, 0);
        if (vMsgItem != null) {
            _os.write(vMsgItem, 1);
        }
    }

    static ArrayList<IMMsgItem> cache_vMsgItem;

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        lSessionId = _is.read(lSessionId, 0, false);
        if (cache_vMsgItem == null) {
            cache_vMsgItem = new ArrayList<IMMsgItem>();
            cache_vMsgItem.add(new IMMsgItem());
        }
        vMsgItem = (ArrayList<IMMsgItem>) _is.read(cache_vMsgItem, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(lSessionId, "lSessionId");
        _ds.display(vMsgItem, "vMsgItem");
    }

    public String className() {
        return "IM.IMMsgSession";
    }

    public String fullClassName() {
        return "com.duowan.IM.IMMsgSession";
    }
}
