/*
 * Callbacks for a user's homepage: its data, a loading dialog, and success or failure of follow,
 * unfollow and blacklist changes, with isBlack passed to both.
 */
package com.dallevex.niko.usersystem.view;

import com.duowan.Show.UserDataRsp;

import huya.com.libcommon.view.base.IBaseActivityView;

/**
 * A user's personal homepage.
 */
public interface NikoIUserHomepageView extends IBaseActivityView {
    void onData(UserDataRsp userDataRsp);

    void showLoadingDialog();

    void hideLoadingDialog();

    void onFollowSuccess();

    void onFollowFailed();

    void onUnFollowSuccess();

    void onUnFollowFailed();

    void onBlackListSucceed(boolean isBlack);

    void onBlackListFailed(boolean isBlack);
}
