/*
 * Home-page fragment view that receives the nearby-tab label and the follow count.
 */
package com.dallevex.niko.homepage.ui.view;

import huya.com.libcommon.view.base.IBaseFragmentView;

/**
 * Des:首页视图接口
 */
public interface NikoMainView extends IBaseFragmentView {

    void setupNearbyTab(String text);

    void onQueryFollowCount(int count);
}
