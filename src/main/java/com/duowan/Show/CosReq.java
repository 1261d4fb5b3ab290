package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CosReq extends JceStruct {
    public UserId tId = null;
    public List<String> vKeyList = null;

    public CosReq() {
    }

    public UserId getTId() {
        return tId;
    }

    public void setTId(UserId tId) {
        this.tId = tId;
    }

    public List<String> getVKeyList() {
        return vKeyList;
    }

    public void setVKeyList(List<String> vKeyList) {
        this.vKeyList = vKeyList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CosReq other = (CosReq) o;
        return JceUtil.equals(tId, other.tId)
                && JceUtil.equals(vKeyList, other.vKeyList);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tId), JceUtil.hashCode(vKeyList)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tId != null) {
            _os.write(tId, 0);
        }
        if (vKeyList != null) {
            _os.write(vKeyList, 1);
        }
    }

    static UserId cache_tId;
    static List<String> cache_vKeyList;

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        if (cache_tId == null) {
            cache_tId = new UserId();
        }
        tId = (UserId) _is.read(cache_tId, 0, false);
        if (cache_vKeyList == null) {
            cache_vKeyList = new ArrayList<String>();
            cache_vKeyList.add("");
        }
        vKeyList = (List<String>) _is.read(cache_vKeyList, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tId, "tId");
        _ds.display(vKeyList, "vKeyList");
    }

    public String className() {
        return "Show.CosReq";
    }

    public String fullClassName() {
        return "com.duowan.Show.CosReq";
    }
}
