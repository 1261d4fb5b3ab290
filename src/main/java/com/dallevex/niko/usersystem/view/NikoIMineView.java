/*
 * Callbacks for the old mine page: the logged-in header or the logged-out state, the message
 * count, the tip visibility and the user level with its visibility.
 */
package com.dallevex.niko.usersystem.view;

import huya.com.libcommon.view.base.IBaseFragmentView;

/**
 * The old mine page.
 */
public interface NikoIMineView extends IBaseFragmentView {
    void showLogin(String iconUrl, String userName, String userId);

    void showUnlogin();

    void setupMessageNum(int num);

    void setupSignContractTips(boolean show);

    void setPayNewChannelTipsVisible(boolean visible);

    void setupUserLevel(int level);

    void showUserLevel(boolean visible);
}
