/*
 * Paged request that wraps a RecommendModuleReq under JCE tag 0 with a page number under tag 1.
 * The nested struct is encoded by its own writeTo when the outer struct is written, and decoded
 * through a shared prototype on read.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

public final class RecommendModulePageReq extends JceStruct {
    public RecommendModuleReq tReqInfo = null;
    public int iPage = 0;

    public RecommendModulePageReq() {
    }

    public RecommendModulePageReq(RecommendModuleReq tReqInfo, int iPage) {
        this.tReqInfo = tReqInfo;
        this.iPage = iPage;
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

    /**
     * Prototype RecommendModuleReq for decoding tag 0, created once in readFrom and then reused by
     * every instance.
     */
    static RecommendModuleReq cache_tReqInfo;

    @Override
    public void writeTo(JceOutputStream _os) {
        // A null tReqInfo leaves tag 0 out entirely, so only the page number is sent.
        if (tReqInfo != null) _os.write(tReqInfo, 0);
        _os.write(iPage, 1);
    }

    @Override
    public void readFrom(JceInputStream _is) {
        if (cache_tReqInfo == null) cache_tReqInfo = new RecommendModuleReq();
        tReqInfo = (RecommendModuleReq) _is.read(cache_tReqInfo, 0, false);
        iPage = _is.read(iPage, 1, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(tReqInfo, "tReqInfo");
        _ds.display(iPage, "iPage");
    }
}
