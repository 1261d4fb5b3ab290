package com.dallevex.niko.usersystem.model.udp;

import com.duowan.Show.UserInfoStatusRsp;
import com.duowan.wup.AppLoginData;
import com.dallevex.niko.usersystem.serviceapi.response.TokenLoginResponse;

/**
 * One login's results: the UDB login data, the profile status and the app server's answer (null
 * when the server login has not been made yet).
 */
public class NikoLoginBean {
    public final AppLoginData mAppLoginData;
    public final UserInfoStatusRsp mUserInfoStatusRsp;
    public TokenLoginResponse mTokenLoginResponse;

    public NikoLoginBean(AppLoginData appLoginData, UserInfoStatusRsp userInfoStatusRsp, TokenLoginResponse tokenLoginResponse) {
        mAppLoginData = appLoginData;
        mUserInfoStatusRsp = userInfoStatusRsp;
        mTokenLoginResponse = tokenLoginResponse;
    }

    public NikoLoginBean(AppLoginData appLoginData, UserInfoStatusRsp userInfoStatusRsp) {
        this(appLoginData, userInfoStatusRsp, null);
    }

    public NikoLoginBean(AppLoginData appLoginData, TokenLoginResponse tokenLoginResponse) {
        this(appLoginData, null, tokenLoginResponse);
    }
}
