/*
 * Callback for a home-data load: success delivers the config, the data and whether they came from
 * cache, and failure delivers a message.
 */
package com.dallevex.niko.homepage.data.listener;

import com.dallevex.niko.homepage.data.bean.HomeConfig;
import com.dallevex.niko.homepage.data.bean.HomeDataBean;

public interface HomeDataLoadListener {

    void onDataLoadSuccess(HomeConfig homeConfig, HomeDataBean homeDataBean, boolean isFromCache);

    void onDataLoadFailed(String msg);
}
