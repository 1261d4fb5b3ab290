package com.dallevex.niko.usersystem.view;

import android.app.Activity;
import android.text.TextUtils;

import com.duowan.Show.UserInfoStatusRsp;
import com.dallevex.niko.homepage.ui.activity.NikoPersonalInfoCompleteActivity;

import huya.com.libcommon.view.base.IBaseActivityView;

/**
 * The login screen.
 */
public interface ILoginView extends IBaseActivityView {
    void onLoginSuccess();

    void onLoginFail(int resultCode, String errMsg);

    /** The presenter's form: the request index goes after the message for the support team. */
    default void onLoginFail(int resultCode, String errMsg, String requestIndex) {
        onLoginFail(resultCode, TextUtils.isEmpty(errMsg) ? errMsg : errMsg + " (" + requestIndex + ")");
    }

    void onSendSmsCodeSuccess();

    /** The presenter's form, with the sms session; a view that logs in by the code keeps it. */
    default void onSendSmsCodeSuccess(String sessionData) {
        onSendSmsCodeSuccess();
    }

    void onSendCodeError(int resultCode, String errMsg);

    /** Logged in, but the profile still lacks required fields: the user completes it first. */
    default void onLoginWithSmsToInfoComplete(UserInfoStatusRsp userInfoStatusRsp) {
        if (this instanceof Activity) {
            NikoPersonalInfoCompleteActivity.launch((Activity) this, userInfoStatusRsp);
            ((Activity) this).finish();
        }
    }
}
