package com.duowan.Nimo;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class GetPropsListRsp extends JceStruct {
    public String sMd5 = "";
    public ArrayList<com.duowan.Show.PropsItem> vPropsItemList = null;

    public GetPropsListRsp() {
    }

    public String getSMd5() {
        return sMd5;
    }

    public void setSMd5(String sMd5) {
        this.sMd5 = sMd5;
    }

    public ArrayList<com.duowan.Show.PropsItem> getVPropsItemList() {
        return vPropsItemList;
    }

    public void setVPropsItemList(ArrayList<com.duowan.Show.PropsItem> vPropsItemList) {
        this.vPropsItemList = vPropsItemList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GetPropsListRsp other = (GetPropsListRsp) o;
        return JceUtil.equals(sMd5, other.sMd5)
                && JceUtil.equals(vPropsItemList, other.vPropsItemList);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(sMd5), JceUtil.hashCode(vPropsItemList)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (sMd5 != null) {
            _os.write(sMd5, 0);
        }
        if (vPropsItemList != null) {
            _os.write(vPropsItemList, 1);
        }
    }

    static ArrayList<com.duowan.Show.PropsItem> cache_vPropsItemList;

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

    public String className() {
        return "Nimo.GetPropsListRsp";
    }

    public String fullClassName() {
        return "com.duowan.Nimo.GetPropsListRsp";
    }
}
