package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;
import com.duowan.taf.jce.JceUtil;

import java.util.Arrays;

public final class RecommendModulePageReq extends JceStruct {
    public RecommendModuleReq tReqInfo = null;
    public int iPage = 0;

    public RecommendModulePageReq() {
    }

    public RecommendModulePageReq(RecommendModuleReq tReqInfo, int iPage) {
        this.tReqInfo = tReqInfo;
        this.iPage = iPage;
    }

    public RecommendModuleReq getTReqInfo() {
        return tReqInfo;
    }

    public void setTReqInfo(RecommendModuleReq tReqInfo) {
        this.tReqInfo = tReqInfo;
    }

    public int getIPage() {
        return iPage;
    }

    public void setIPage(int iPage) {
        this.iPage = iPage;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        RecommendModulePageReq other = (RecommendModulePageReq) o;
        return JceUtil.equals(tReqInfo, other.tReqInfo)
                && JceUtil.equals(iPage, other.iPage);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{JceUtil.hashCode(tReqInfo), JceUtil.hashCode(iPage)});
    }

    @Override
    public void writeTo(JceOutputStream _os) {
        if (tReqInfo != null) {
            _os.write(tReqInfo, 0);
        }
        _os.write(iPage, 1);
    }

    static RecommendModuleReq cache_tReqInfo;

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tReqInfo == null) {
            cache_tReqInfo = new RecommendModuleReq();
        }
        tReqInfo = (RecommendModuleReq) _is.read(cache_tReqInfo, 0, false);
        iPage = _is.read(iPage, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tReqInfo, "tReqInfo");
        _ds.display(iPage, "iPage");
    }

    public String className() {
        return "Show.RecommendModulePageReq";
    }

    public String fullClassName() {
        return "com.duowan.Show.RecommendModulePageReq";
    }
}
