package com.dallevex.hysignalwrapper;

/**
 * The app's login state, read by the signal wrapper each time it needs it.
 */
public interface LoginInfo {
    String getToken();

    boolean isLogin();

    long getUid();

    String getAppSrcInfo();

    long getAnonymousUid();

    int getTokenType();
}
