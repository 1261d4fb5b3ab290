/*
 * Serializable pair of home config and home data that HomeDataCache persists. A stored snapshot
 * loads only when its config is non-null. The time field is carried along, but HomeDataCache never
 * sets it.
 */
package com.dallevex.niko.homepage.data.bean;

import java.io.Serializable;

public class HomeCacheDataBean implements Serializable {

    private long time;

    private HomeDataBean homeDataBean;

    private HomeConfig homeConfig;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public HomeDataBean getHomeDataBean() {
        return homeDataBean;
    }

    public void setHomeDataBean(HomeDataBean homeDataBean) {
        this.homeDataBean = homeDataBean;
    }

    public HomeConfig getHomeConfig() {
        return homeConfig;
    }

    public void setHomeConfig(HomeConfig homeConfig) {
        this.homeConfig = homeConfig;
    }

}
