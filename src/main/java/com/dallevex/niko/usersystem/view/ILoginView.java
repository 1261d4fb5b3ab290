package com.dallevex.niko.usersystem.view;

import android.app.Activity;

import com.duowan.Show.UserInfoStatusRsp;
import com.dallevex.niko.homepage.ui.activity.NikoPersonalInfoCompleteActivity;

import huya.com.libcommon.view.base.IBaseActivityView;

/**
 * The login screen.
 */
public interface ILoginView extends IBaseActivityView {
    void onLoginSuccess();

    void onLoginFail(int resultCode, String errMsg);

    void onSendSmsCodeSuccess();

    void onSendCodeError(int resultCode, String errMsg);

    /** Logged in, but the profile still lacks required fields: the user completes it first. */
    default void onLoginWithSmsToInfoComplete(UserInfoStatusRsp userInfoStatusRsp) {
        if (this instanceof Activity) {
            NikoPersonalInfoCompleteActivity.launch((Activity) this, userInfoStatusRsp);
            ((Activity) this).finish();
        }
    }
}
