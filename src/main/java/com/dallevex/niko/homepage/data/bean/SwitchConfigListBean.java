/*
 * Gson-mapped switch config response. Its configList object becomes a map from switch key to that
 * switch's config, which SwitchConfigHelper reads.
 */
package com.dallevex.niko.homepage.data.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class SwitchConfigListBean implements Serializable {

    @SerializedName("configList")
    private Map<String, SwitchConfigBean> configBeans;

    public Map<String, SwitchConfigBean> getConfigBeans() {
        return configBeans;
    }

    public void setConfigBeans(Map<String, SwitchConfigBean> configBeans) {
        this.configBeans = configBeans;
    }

}
