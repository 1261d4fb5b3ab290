package com.dallevex.niko.usersystem.view;

import com.duowan.Show.UserInfoStatusRsp;

import huya.com.libcommon.view.base.IBaseActivityView;

/**
 * The account screens (register, password, phone binding): sms codes, their check, the next step.
 */
public interface IAccountView extends IBaseActivityView {
    void onSendSmsCodeSuccess(String sessionData);

    void onSendCodeError(int code, String message);

    void verifySmsCodeSuccess(String sessionData);

    void verifySmsCodeError(int code, String message);

    void onNext();

    void onError(int code, String message);

    /** Logged in, but the profile still lacks required fields: the user completes it first. */
    void onLoginWithSmsToInfoComplete(UserInfoStatusRsp userInfoStatusRsp);
}
