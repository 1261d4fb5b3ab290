package com.dallevex.niko.login.api;

/**
 * The login state other components read.
 */
public interface ILoginModule {
    boolean isLogin();

    long getUid();
}
