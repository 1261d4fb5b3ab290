package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class BaggageGoodsItem extends JceStruct {
    public GoodsItemBase tBase = null;

    public BaggageGoodsItem() {
    }

    public GoodsItemBase getTBase() {
        return tBase;
    }

    public void setTBase(GoodsItemBase tBase) {
        this.tBase = tBase;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BaggageGoodsItem other = (BaggageGoodsItem) o;
        return JceUtil.equals(tBase, other.tBase);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tBase)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tBase != null) {
            _os.write(tBase, 0);
        }
    }

    static GoodsItemBase cache_tBase;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tBase == null) {
            cache_tBase = new GoodsItemBase();
        }
        tBase = (GoodsItemBase) _is.read(cache_tBase, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tBase, "tBase");
    }

    public String className() {
        return "Show.BaggageGoodsItem";
    }

    public String fullClassName() {
        return "com.duowan.Show.BaggageGoodsItem";
    }
}
