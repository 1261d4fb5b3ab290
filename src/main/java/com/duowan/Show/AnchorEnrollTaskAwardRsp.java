package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class AnchorEnrollTaskAwardRsp extends JceStruct {
    public AnchorEnrollTaskItem tTaskItem = null;

    public AnchorEnrollTaskAwardRsp() {
    }

    public AnchorEnrollTaskItem getTTaskItem() {
        return tTaskItem;
    }

    public void setTTaskItem(AnchorEnrollTaskItem tTaskItem) {
        this.tTaskItem = tTaskItem;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        AnchorEnrollTaskAwardRsp other = (AnchorEnrollTaskAwardRsp) o;
        return JceUtil.equals(tTaskItem, other.tTaskItem);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tTaskItem)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tTaskItem != null) {
            _os.write(tTaskItem, 0);
        }
    }

    static AnchorEnrollTaskItem cache_tTaskItem;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tTaskItem == null) {
            cache_tTaskItem = new AnchorEnrollTaskItem();
        }
        tTaskItem = (AnchorEnrollTaskItem) _is.read(cache_tTaskItem, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tTaskItem, "tTaskItem");
    }

    public String className() {
        return "Show.AnchorEnrollTaskAwardRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.AnchorEnrollTaskAwardRsp";
    }
}
