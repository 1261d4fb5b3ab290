/*
 * Home page payload: an int status code at tag 0, followed by four lists (BannerRsp,
 * HotPictureRsp, HomePageRecommendModuleRsp and MomentInfo) at tags 1 to 4. writeTo always writes
 * the code and skips any null list, while readFrom restores the code and each list as optional
 * fields. Each list is decoded against a static one-element template list, which is created on the
 * first read and then reused by every later instance. Nested entries such as
 * HomePageRecommendModuleRsp decode their own fields through their own readFrom.
 */
package com.duowan.Show;

import com.duowan.taf.jce.JceDisplayer;
import com.duowan.taf.jce.JceInputStream;
import com.duowan.taf.jce.JceOutputStream;
import com.duowan.taf.jce.JceStruct;

import java.util.ArrayList;

public final class HomePageRsp extends JceStruct {
    public int iCode = 0;
    public ArrayList<BannerRsp> vBannerList = null;
    public ArrayList<HotPictureRsp> vHotPictureList = null;
    public ArrayList<HomePageRecommendModuleRsp> vModuleList = null;
    public ArrayList<MomentInfo> vMomentInfoList = null;

    public int getICode() {
        return iCode;
    }

    public void setICode(int iCode) {
        this.iCode = iCode;
    }

    public ArrayList<BannerRsp> getVBannerList() {
        return vBannerList;
    }

    public ArrayList<HotPictureRsp> getVHotPictureList() {
        return vHotPictureList;
    }

    public ArrayList<HomePageRecommendModuleRsp> getVModuleList() {
        return vModuleList;
    }

    public ArrayList<MomentInfo> getVMomentInfoList() {
        return vMomentInfoList;
    }

    /**
     * These four templates are shared class-wide and are populated only lazily inside readFrom;
     * writeTo never touches them.
     */
    static ArrayList<BannerRsp> cache_vBannerList;
    static ArrayList<HotPictureRsp> cache_vHotPictureList;
    static ArrayList<HomePageRecommendModuleRsp> cache_vModuleList;
    static ArrayList<MomentInfo> cache_vMomentInfoList;

    @Override
    public void writeTo(JceOutputStream _os) {
        // The code is written even when it is zero, so tag 0 is always present in the output.
        _os.write(iCode, 0);
        if (vBannerList != null) _os.write(vBannerList, 1);
        if (vHotPictureList != null) _os.write(vHotPictureList, 2);
        if (vModuleList != null) _os.write(vModuleList, 3);
        if (vMomentInfoList != null) _os.write(vMomentInfoList, 4);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is) {
        // Reads run in tag order 0 to 4, matching writeTo. Changing a tag number on one side alone
        // breaks decoding with the peer.
        iCode = _is.read(iCode, 0, false);
        // The null check makes the template creation happen once; later reads reuse the same list
        // and its single BannerRsp element.
        if (cache_vBannerList == null) {
            cache_vBannerList = new ArrayList<BannerRsp>();
            cache_vBannerList.add(new BannerRsp());
        }
        vBannerList = (ArrayList<BannerRsp>) _is.read(cache_vBannerList, 1, false);
        if (cache_vHotPictureList == null) {
            cache_vHotPictureList = new ArrayList<HotPictureRsp>();
            cache_vHotPictureList.add(new HotPictureRsp());
        }
        vHotPictureList = (ArrayList<HotPictureRsp>) _is.read(cache_vHotPictureList, 2, false);
        if (cache_vModuleList == null) {
            cache_vModuleList = new ArrayList<HomePageRecommendModuleRsp>();
            cache_vModuleList.add(new HomePageRecommendModuleRsp());
        }
        vModuleList = (ArrayList<HomePageRecommendModuleRsp>) _is.read(cache_vModuleList, 3, false);
        if (cache_vMomentInfoList == null) {
            cache_vMomentInfoList = new ArrayList<MomentInfo>();
            cache_vMomentInfoList.add(new MomentInfo());
        }
        vMomentInfoList = (ArrayList<MomentInfo>) _is.read(cache_vMomentInfoList, 4, false);
    }

    @Override
    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(iCode, "iCode");
        _ds.display(vBannerList, "vBannerList");
        _ds.display(vHotPictureList, "vHotPictureList");
        _ds.display(vModuleList, "vModuleList");
        _ds.display(vMomentInfoList, "vMomentInfoList");
    }
}
