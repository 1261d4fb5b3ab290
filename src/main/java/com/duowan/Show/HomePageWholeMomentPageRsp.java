/*
 * Wraps a single list of ContentRsp entries at JCE tag 0. A null list is left out when writing,
 * and the field is optional when reading.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class HomePageWholeMomentPageRsp extends JceStruct {
    public ArrayList<ContentRsp> vContentList = null;

    static ArrayList<ContentRsp> cache_vContentList;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (vContentList != null) _os.write(vContentList, 0);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        // This one-element template, built once and shared, tells the reader to decode each list
        // entry as a ContentRsp.
        if (cache_vContentList == null) {
            cache_vContentList = new ArrayList<ContentRsp>();
            cache_vContentList.add(new ContentRsp());
        }
        vContentList = (ArrayList<ContentRsp>) _is.read(cache_vContentList, 0, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(vContentList, "vContentList");
    }
}
