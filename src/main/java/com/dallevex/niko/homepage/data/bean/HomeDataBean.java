/*
 * Gson-mapped home page payload holding banners, game categories and recommendation modules. It
 * also holds the lCID value that HomeDataCache copies into the cached config's contentLan.
 */
package com.dallevex.niko.homepage.data.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class HomeDataBean implements Serializable {

    /**
     * The fixed serialVersionUID keeps Java-serialized copies readable after compatible field
     * changes.
     */
    private static final long serialVersionUID = -6546338658791018689L;

    /**
     * Java field names differ from the JSON keys, so renaming a field is harmless, but changing an
     * annotation value breaks parsing.
     */
    @SerializedName("bannerViewList")
    private List<BannerDataBean> bannerList;

    @SerializedName("gameDetailList")
    private List<RecommendGameBean> gameCategoryList;

    @SerializedName("recommendModuleViewList")
    private List<RecommendDataBean> recommendViewList;

    /**
     * Without an annotation, Gson maps this field by its exact name, lCID.
     */
    private String lCID;

    public List<BannerDataBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<BannerDataBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<RecommendGameBean> getGameCategoryList() {
        return gameCategoryList;
    }

    public void setGameCategoryList(List<RecommendGameBean> gameCategoryList) {
        this.gameCategoryList = gameCategoryList;
    }

    public List<RecommendDataBean> getRecommendViewList() {
        return recommendViewList;
    }

    public void setRecommendViewList(List<RecommendDataBean> recommendViewList) {
        this.recommendViewList = recommendViewList;
    }

    public String getlCID() {
        return lCID;
    }

    public void setlCID(String lCID) {
        this.lCID = lCID;
    }

}
