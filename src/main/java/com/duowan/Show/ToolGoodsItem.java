package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class ToolGoodsItem extends JceStruct {
    public GoodsItemBase tBase = null;
    public int bUsing = 0;

    public ToolGoodsItem() {
    }

    public GoodsItemBase getTBase() {
        return tBase;
    }

    public void setTBase(GoodsItemBase tBase) {
        this.tBase = tBase;
    }

    public int getBUsing() {
        return bUsing;
    }

    public void setBUsing(int bUsing) {
        this.bUsing = bUsing;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ToolGoodsItem other = (ToolGoodsItem) o;
        return JceUtil.equals(tBase, other.tBase)
                && JceUtil.equals(bUsing, other.bUsing);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tBase), JceUtil.hashCode(bUsing)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tBase != null) {
            _os.write(tBase, 0);
        }
        _os.write(bUsing, 1);
    }

    static GoodsItemBase cache_tBase;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tBase == null) {
            cache_tBase = new GoodsItemBase();
        }
        tBase = (GoodsItemBase) _is.read(cache_tBase, 0, false);
        bUsing = _is.read(bUsing, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tBase, "tBase");
        _ds.display(bUsing, "bUsing");
    }

    public String className() {
        return "Show.ToolGoodsItem";
    }

    public String fullClassName() {
        return "com.duowan.Show.ToolGoodsItem";
    }
}
