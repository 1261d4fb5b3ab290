/*
 * Gson-mapped home feed response holding recommendations, banners, room modules, moments and an
 * extra block. The list fields read snake_case JSON keys, while extra is matched by its field
 * name.
 */
package com.dallevex.niko.homepage.data.bean;

import com.google.gson.annotations.SerializedName;
import com.dallevex.niko.taf.MomentInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike HomeDataBean, this class declares no serialVersionUID, so Java serialization derives one
 * from the class shape, and any field change makes older serialized copies unreadable.
 */
public class NikoHomeDataBean implements Serializable {

    /**
     * When a key is absent from the JSON, Gson leaves the list null rather than empty, so readers
     * must check for null.
     */
    @SerializedName("recommend_list")
    private List<NikoRecommendDataBean> recommendList;

    @SerializedName("banner_list")
    private List<NikoBannerBean> bannerList ;

    @SerializedName("module_list")
    private List<NikoRoomModuleDataBean> roomModuleList ;

    /**
     * With no annotation, this field reads the JSON key "extra".
     */
    private NikoHomeDataBean.ExtraEntity extra;

    @SerializedName("moment_list")
    private List<MomentInfo> momentList ;

    public List<NikoRecommendDataBean> getRecommendList() {
        return recommendList;
    }

    public void setRecommendList(List<NikoRecommendDataBean> recommendList) {
        this.recommendList = recommendList;
    }

    public List<NikoBannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<NikoBannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<NikoRoomModuleDataBean> getRoomModuleList() {
        return roomModuleList;
    }

    public void setRoomModuleList(List<NikoRoomModuleDataBean> roomModuleList) {
        this.roomModuleList = roomModuleList;
    }

    public NikoHomeDataBean.ExtraEntity getExtra() {
        return extra;
    }

    public void setExtra(NikoHomeDataBean.ExtraEntity extra) {
        this.extra = extra;
    }

    public List<MomentInfo> getMomentList() {
        return momentList;
    }

    public void setMomentList(List<MomentInfo> momentList) {
        this.momentList = momentList;
    }

    /**
     * A static nested type, so Gson can build it without an enclosing instance. Its fields are
     * matched by exact name; for example, a JSON "gameid" key fills gameid.
     */
    public static class ExtraEntity {
        private long gameid;
        private String module;
        private String tracefrom;
        private String traceid;

        /**
         * Prints all four fields in declaration order.
         */
        @Override
        public String toString() {
            return "ExtraEntity{" +
                    "gameid=" + gameid +
                    ", module='" + module + '\'' +
                    ", tracefrom='" + tracefrom + '\'' +
                    ", traceid='" + traceid + '\'' +
                    '}';
        }

        public long getGameid() {
            return gameid;
        }

        public void setGameid(long gameid) {
            this.gameid = gameid;
        }

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }

        public String getTracefrom() {
            return tracefrom;
        }

        public void setTracefrom(String tracefrom) {
            this.tracefrom = tracefrom;
        }

        public String getTraceid() {
            return traceid;
        }

        public void setTraceid(String traceid) {
            this.traceid = traceid;
        }
    }
}
