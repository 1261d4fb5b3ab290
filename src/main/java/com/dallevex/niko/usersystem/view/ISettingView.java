package com.dallevex.niko.usersystem.view;

import huya.com.libcommon.view.base.IBaseActivityView;

/**
 * The settings screen: cache size and the push switch.
 */
public interface ISettingView extends IBaseActivityView {
    void showCacheSize(String size);

    void onCacheCleared();

    void onPushSwitchStatus(boolean isOn);

    void onPushSwitchChangeFailed();
}
