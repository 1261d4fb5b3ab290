package com.dallevex.niko.usersystem.serviceapi.response;

import huya.com.libcommon.http.udb.bean.UserInfoBean;

/**
 * The app server's answer to a login with a UDB token: code 200 and the user, 305 when the token
 * has expired.
 */
public class TokenLoginResponse {
    public int code;
    public String message;
    public UserInfoBean data;

    @Override
    public String toString() {
        return "TokenLoginResponse{code=" + code + ", message='" + message + "'}";
    }
}
