/*
 * Serializable wrapper around a list of splash configs, so the whole list can be stored or read as
 * one object.
 */
package com.dallevex.niko.homepage.data.bean;

import java.io.Serializable;
import java.util.List;

public class LocalSplashConfigList implements Serializable {

    /**
     * The explicit serialVersionUID pins the serialized form across builds.
     */
    private static final long serialVersionUID = -4465384420729224642L;

    private List<SplashConfigBean> localSplashConfigLists;

    public List<SplashConfigBean> getLocalSplashConfigLists() {
        return localSplashConfigLists;
    }

    public void setLocalSplashConfigLists(List<SplashConfigBean> localSplashConfigLists) {
        this.localSplashConfigLists = localSplashConfigLists;
    }
}
