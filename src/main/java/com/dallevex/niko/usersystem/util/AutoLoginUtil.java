/*
 * Restores the user's session at startup. autoLogin moves to a background thread and checks for
 * locally stored login data. When data is present, it starts a token login and a token refresh for
 * that data, and a failed token login falls back to an anonymous login. When data is absent, it
 * clears the stored login info, marks login as finished and logs in anonymously. Outcomes are only
 * logged, and each step uses a new UdbModelImpl.
 */
package com.dallevex.niko.usersystem.util;

import com.duowan.wup.AppLoginData;
import com.dallevex.niko.usersystem.model.udp.impl.UdbModelImpl;

import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.ThreadUtils;

import io.reactivex.functions.Consumer;

public class AutoLoginUtil {
    private static final String TAG = "AutoLoginUtil";

    public static void autoLogin(){
        ThreadUtils.runOnOtherThread(new Runnable() {
            @Override
            public void run() {
                AppLoginData appLoginData = UserMgr.getInstance().getLocalLoginData();
                if(appLoginData!=null){
                    // The two calls are issued back to back; nothing here orders their completion
                    // or makes one wait for the other.
                    loginToken();
                    updateToken(appLoginData);
                }else {
                    // setLoginFinished runs before the anonymous login is started, not after it
                    // completes.
                    UserMgr.getInstance().clearLoginInfoFromAutoLogin();
                    UserMgr.getInstance().setLoginFinished();
                    loginAnonymity();
                }
            }
        });
    }

    private static void loginToken() {
        UdbModelImpl udbModel = new UdbModelImpl();
        udbModel.autoLogin(new Consumer<Void>() {
            @Override
            public void accept(Void aVoid) throws Exception {
                LogManager.i(TAG, "Auto login success");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogManager.i(TAG, "Auto login error:" + throwable.getMessage());

                // A failed token login still leads to an anonymous login attempt.
                loginAnonymity();
            }
        });
    }

    private static void updateToken(AppLoginData appLoginData){
        UdbModelImpl udbModel = new UdbModelImpl();
        udbModel.updateToken(appLoginData,new Consumer<Void>() {
            @Override
            public void accept(Void aVoid) throws Exception {
                LogManager.i(TAG,"refresh token success");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A refresh failure is only logged, and no fallback runs.
                LogManager.i(TAG,"refresh token error:"+throwable.getMessage());
            }
        });
    }
    private static void loginAnonymity(){
        UdbModelImpl udbModel = new UdbModelImpl();
        udbModel.anonymityLogin(new Consumer<Void>() {
            @Override
            public void accept(Void aVoid) throws Exception {
                LogManager.i(TAG,"loginAnonymity success"+ UserMgr.getInstance().getUserInfo());
            }
        },new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogManager.i(TAG,"loginAnonymity failed");
            }
        });
    }
}
