/*
 * Carries an MD5 string and a list of Show PropsItem entries, encoded as JCE tags 0 and 1. writeTo
 * omits whichever field is null. readFrom decodes the list with the help of a static prototype
 * that it creates on first use.
 */
package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class GetPropsListRsp extends JceStruct {
    public String sMd5 = "";
    public ArrayList<com.duowan.Show.PropsItem> vPropsItemList = null;

    public String getSMd5() {
        return sMd5;
    }

    public void setSMd5(String sMd5) {
        this.sMd5 = sMd5;
    }

    /**
     * One-element sample list shared by all instances; its single default PropsItem only fixes the
     * element type that tag 1 is decoded as.
     */
    static ArrayList<com.duowan.Show.PropsItem> cache_vPropsItemList;

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sMd5 != null) _os.write(sMd5, 0);
        if (vPropsItemList != null) _os.write(vPropsItemList, 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        sMd5 = _is.readString(0, false);
        if (cache_vPropsItemList == null) {
            cache_vPropsItemList = new ArrayList<com.duowan.Show.PropsItem>();
            cache_vPropsItemList.add(new com.duowan.Show.PropsItem());
        }
        vPropsItemList = (ArrayList<com.duowan.Show.PropsItem>) _is.read(cache_vPropsItemList, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(sMd5, "sMd5");
        _ds.display(vPropsItemList, "vPropsItemList");
    }
}
