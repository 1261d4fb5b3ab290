/*
 * Wraps one AnchorEnrollTaskItem under JCE tag 0. writeTo skips it when null, and readFrom decodes
 * it through a static sample item that is created on first use and shared by all instances, so the
 * stream knows the type to build.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class AnchorEnrollTaskAwardRsp extends JceStruct {
    public AnchorEnrollTaskItem tTaskItem = null;

    static AnchorEnrollTaskItem cache_tTaskItem;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tTaskItem != null) _os.write(tTaskItem, 0);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tTaskItem == null) cache_tTaskItem = new AnchorEnrollTaskItem();
        tTaskItem = (AnchorEnrollTaskItem) _is.read(cache_tTaskItem, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tTaskItem, "tTaskItem");
    }
}
