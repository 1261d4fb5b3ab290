/*
 * Wraps a single GoodsItemBase as JCE tag 0, omitted on write when null and decoded on read
 * through a static sample instance that the first readFrom creates and all instances share.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class BaggageGoodsItem extends JceStruct {
    public GoodsItemBase tBase = null;

    static GoodsItemBase cache_tBase;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tBase != null) _os.write(tBase, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tBase == null) cache_tBase = new GoodsItemBase();
        tBase = (GoodsItemBase) _is.read(cache_tBase, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tBase, "tBase");
    }
}
