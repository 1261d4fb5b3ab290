package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;

public final class HomePageWholeMomentPageRsp extends JceStruct {
    public ArrayList<ContentRsp> vContentList = null;

    public HomePageWholeMomentPageRsp() {
    }

    public ArrayList<ContentRsp> getVContentList() {
        return vContentList;
    }

    public void setVContentList(ArrayList<ContentRsp> vContentList) {
        this.vContentList = vContentList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        HomePageWholeMomentPageRsp other = (HomePageWholeMomentPageRsp) o;
        return JceUtil.equals(vContentList, other.vContentList);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(vContentList)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (vContentList != null) {
            _os.write(vContentList, 0);
        }
    }

    static ArrayList<ContentRsp> cache_vContentList;

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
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

    public String className() {
        return "Show.HomePageWholeMomentPageRsp";
    }

    public String fullClassName() {
        return "com.duowan.Show.HomePageWholeMomentPageRsp";
    }
}
