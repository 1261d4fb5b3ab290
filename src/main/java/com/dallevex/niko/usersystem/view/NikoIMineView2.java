/*
 * Callbacks a presenter uses to fill the home screen's mine page. They cover the logged-in header
 * with privileges or the logged-out state, the user's details and info-complete state, the message
 * count, the tips, the user level, and the activity answers for the wallet and anchor center
 * entries.
 */
package com.dallevex.niko.usersystem.view;

import com.duowan.Show.ActivityRsp;
import com.duowan.Show.UserActivityPrivilege;
import com.duowan.Show.UserDataRsp;

import huya.com.libcommon.view.base.IBaseFragmentView;

import java.util.List;

/**
 * The mine page of the home screen.
 */
public interface NikoIMineView2 extends IBaseFragmentView {
    void showLogin(String avatarUrl, String nickName, String udbId, List<UserActivityPrivilege> privilegeRspList);

    void showUserDetails(UserDataRsp data);

    void setupMessageNum(int messageNum);

    void setupUserRealCert(boolean isImmortal);

    void showUserInfoCompleteView(boolean isComplete);

    void showUnlogin();

    void setupSignContractTips(boolean isShow);

    void setPayNewChannelTipsVisible(boolean isVisible);

    void setupUserLevel(int level);

    void showUserLevel(boolean isShow);

    void onWalletActivity(ActivityRsp rsp);

    void onAnchorCenterActivity(ActivityRsp rsp);
}
