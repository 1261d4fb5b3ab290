/*
 * Implements the IUdbModel account flows: anonymous, automatic, password, SMS-code and open-type
 * logins, registration, password reset, and phone binding and change. Most methods subscribe to an
 * RxJava Observable from UdbMgr, AccountMgr or ThirdLoginUtil and report back through optional
 * success and error Consumers. A typical login first gets AppLoginData from the UDB step and then
 * trades it for a TokenLoginResponse through AccountMgr.login2Server. doLoginSuccess turns a code
 * 200 response into saved user info, signal token verification, a push connection and login
 * events. The class holds no login state of its own: login data, user info, status and the
 * login-finished flag all live in the UserMgr singleton, so login2Server() and reportLoginInfo
 * work only after saveLoginInfo has stored the current data. Failures usually end in logout, which
 * clears that state and starts a new anonymous login.
 */
package com.dallevex.niko.usersystem.model.udp.impl;

import android.util.Log;

import androidx.annotation.NonNull;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.UserDataRsp;
import com.duowan.Show.UserInfoStatusRsp;
import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;
import com.duowan.wup.AppBindLoginMobileResp;
import com.duowan.wup.AppBindLoginMobileSmscodeResp;
import com.duowan.wup.AppBindNewMobileResp;
import com.duowan.wup.AppBindNewMobileSmscodeResp;
import com.duowan.wup.AppLgnMobileSendSmsResp;
import com.duowan.wup.AppLgnSmscodeLoginResp;
import com.duowan.wup.AppLoginData;
import com.duowan.wup.AppMobileRegisterResp;
import com.duowan.wup.AppThirdLoginResp;
import com.duowan.wup.AppUnbindMobileSmscodeResp;
import com.duowan.wup.AppUnbindMobileSmscodeVerifyResp;
import com.duowan.wup.FindPasswordBySmsResp;
import com.duowan.wup.RegServSmsSendResp;
import com.duowan.wup.RegServVerifySmsResp;
import com.duowan.wup.SmsChangePasswordResp;
import com.dallevex.hysignalwrapper.HySignalWrapper;
import com.dallevex.niko.CrashGetUtil;
import com.dallevex.niko.common.websocket.PushNoticeUtil;
import com.dallevex.niko.login.api.EventLogin;
import com.dallevex.niko.usersystem.event.TokenLoginErrorEvent;
import com.dallevex.niko.usersystem.manager.AccountMgr;
import com.dallevex.niko.usersystem.manager.FollowMgr;
import com.dallevex.niko.usersystem.manager.UdbMgr;
import com.dallevex.niko.usersystem.model.udp.IUdbModel;
import com.dallevex.niko.usersystem.model.udp.NikoLoginBean;
import com.dallevex.niko.usersystem.presenter.impl.LoginPresenterImpl;
import com.dallevex.niko.usersystem.serviceapi.api.NikoUserHomepageApi;
import com.dallevex.niko.usersystem.serviceapi.api.UserDeviceApi;
import com.dallevex.niko.usersystem.serviceapi.response.TokenLoginResponse;
import com.dallevex.niko.usersystem.thirdlogin.ThirdLoginUtil;
import com.dallevex.niko.usersystem.thirdlogin.bean.ThirdLoginResult;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.eventbus.bean.AutoLoginStateEvent;
import huya.com.libcommon.eventbus.bean.BindPhoneResultEvent;
import huya.com.libcommon.http.base.response.TafNoReturnRsp;
import huya.com.libcommon.http.exception.UdbException;
import huya.com.libcommon.http.udb.bean.OpenType;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.monitor.NikoMonitorManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;

public class UdbModelImpl implements IUdbModel {
    private static final String TAG = UdbModelImpl.class.getName();

    @Override
    public void logout() {
        // Clears the status, the temporary login data from the *New flows and the saved login info
        // in UserMgr before the rest of the teardown, so no later step here sees the old account.
        UserMgr.getInstance().clearUserInfoStatusRsp();//清除登录返回状态
        UserMgr.getInstance().clearAppLoginDataTemp();//清除临时登录信息
        UserMgr.getInstance().clearLoginInfo();
        ThirdLoginUtil.getInstance().logout();
        PushNoticeUtil.getInstance().close();
        HySignalWrapper.getInstance().reqestUnVerifyToken();
        // Broadcasts EventLogin.LoginOut with a null first argument, an empty string and 0, before
        // the anonymous login starts.
        ArkUtils.send(new EventLogin.LoginOut(null,"",0));
        // Starts an anonymous login with no callbacks and drops the returned Disposable. Because
        // anonymityLogin retries UDB and network errors every 10 seconds without limit, it keeps
        // trying after logout. Every failure path that calls logout or doLoginFail therefore falls
        // back to an anonymous session.
        anonymityLogin(null, null);
        // Refreshes the crash-report extra info last, after the user state above has been cleared.
        CrashGetUtil.updateExtraInfo();
    }

    /**
     * Runs a caller-supplied callback and catches anything it throws, printing the stack trace, so
     * a failing callback cannot break the Rx subscriber that called it. A null consumer ends the
     * same way: the NullPointerException is caught and printed. That is why several callers pass
     * callbacks through without a null check.
     */
    private <T> void doAccept(Consumer<T> consumer, T t) {
        try {
            consumer.accept(t);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs in anonymously through UdbMgr.loginAnonymity and retries without limit on UDB and
     * network errors. On success it saves the anonymous login data, starts monitoring and the push
     * connection, and sends EventLogin.AnonymousLoginSucc. Both callbacks may be null. The
     * returned Disposable cancels the whole chain, including any pending retry timer.
     */
    @Override
    public Disposable anonymityLogin(final Consumer<Void> onSuccessAction, final Consumer<Throwable> onErrorAction) {
        return UdbMgr.loginAnonymity().retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> attempts) throws Exception {
                return attempts.flatMap(new Function<Throwable, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Throwable throwable) throws Exception {
                        // UdbException and the three network exceptions (unknown host, refused
                        // connection, socket timeout) each schedule a resubscription after 10
                        // seconds, with no retry limit. For example, a device that stays offline
                        // keeps retrying about every 10 seconds plus the time each failed attempt
                        // takes.
                        if (throwable instanceof UdbException || throwable instanceof UnknownHostException
                                || throwable instanceof ConnectException || throwable instanceof SocketTimeoutException) {
                            return Observable.timer(10, TimeUnit.SECONDS);
                        }
                        // Any other error is passed on to the error consumer below.
                        return Observable.error(throwable);
                    }
                });
            }
        }).subscribe(new Consumer<AppThirdLoginResp>() {
            @Override
            public void accept(AppThirdLoginResp appThirdLoginResp) throws Exception {
                // A null response, or one without loginData, counts as a failure. RxJava's lambda
                // subscriber catches an exception thrown from this consumer, disposes the chain
                // and passes the exception to the error consumer below, so it stops monitoring and
                // reaches onErrorAction instead of crashing. This check runs after the retry
                // stage, so an empty response is never retried.
                if (appThirdLoginResp == null || appThirdLoginResp.loginData == null) {
                    throw new RuntimeException("");
                } else {
                    NikoMonitorManager.getInstance().startMonitor();
                    // The anonymous login data is saved before the push client refreshes its user
                    // info and connects, so the connection uses the new anonymous identity.
                    UserMgr.getInstance().saveAnonymityUserInfo(appThirdLoginResp.loginData);
                    PushNoticeUtil.getInstance().refreshUserInfo();
                    PushNoticeUtil.getInstance().connect();
                    KLog.debug(TAG, "anonymityLogin luid = %d", UserMgr.getInstance().getAnonymityUid());
                    ArkUtils.send(new EventLogin.AnonymousLoginSucc());
                    // Called with null because the success type is Void.
                    if (onSuccessAction != null) {
                        doAccept(onSuccessAction, null);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Monitoring stops on every final failure, including the empty-response case
                // above.
                NikoMonitorManager.getInstance().stopMonitor();
                if(onErrorAction != null){
                    doAccept(onErrorAction, throwable);
                }
            }
        });
    }

    /**
     * Restores a session from the login data saved in UserMgr: token login to the server, then a
     * user status query, each retried on UdbException, then doLoginSuccess. On final failure it
     * marks login finished and posts AutoLoginStateEvent with the saved uid. Unlike the *New
     * flows, the status here never stops the login; it is only stored.
     */
    @Override
    public Disposable autoLogin(final Consumer<Void> onSuccessAction, final Consumer<Throwable> onErrorAction) {
        // Read once here. Every retry and the status query reuse this same object instead of
        // reading UserMgr again.
        AppLoginData appLoginData = UserMgr.getInstance().getLocalLoginData();
        return AccountMgr.login2Server(appLoginData).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Throwable throwable) throws Exception {
                        // Only UdbException is retried here, every 10 seconds without limit;
                        // network exceptions are not retried, unlike in anonymityLogin. Other
                        // errors are passed on to the error consumer.
                        if (throwable instanceof UdbException) {
                            return Observable.timer(10, TimeUnit.SECONDS);//等待中断后重连
                        }
                        return Observable.error(throwable);
                    }
                });
            }
        }).flatMap(new Function<TokenLoginResponse,ObservableSource<NikoLoginBean>>() {
            // Runs once a token response arrives, whatever its code; the code is checked later in
            // doLoginSuccess. The response is captured so it can travel in the bean together with
            // the status.
            @Override
            public ObservableSource<NikoLoginBean> apply(final TokenLoginResponse tokenLoginResponse) throws Exception {
                return AccountMgr.queryUserInfoStatus(appLoginData)
                        .retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {
                            @Override
                            public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {
                                return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                                    @Override
                                    public ObservableSource<?> apply(Throwable throwable) throws Exception {
                                        // The same unlimited 10-second retry as the token step,
                                        // but scoped to the status query, so a failure here does
                                        // not repeat the token login.
                                        if (throwable instanceof UdbException) {
                                            return Observable.timer(10, TimeUnit.SECONDS);//重新连接没有就中断
                                        }
                                        return Observable.error(throwable);
                                    }
                                });
                            }
                        }).map(new Function<UserInfoStatusRsp, NikoLoginBean>() {
                    @Override
                    public NikoLoginBean apply(UserInfoStatusRsp userInfoStatusRsp) throws Exception {
                        LogUtils.i(userInfoStatusRsp);
                        return new NikoLoginBean(appLoginData,userInfoStatusRsp,tokenLoginResponse);
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(throwable);
                    }
                });
            }
        }).subscribe(new Consumer<NikoLoginBean>() {
            @Override
            public void accept(NikoLoginBean nikoLoginBean) throws Exception {
                // The status is stored first. doLoginSuccess then handles the token response, and
                // on a non-200 code its logout clears this status again.
                UserMgr.getInstance().setUserInfoStatusRsp(nikoLoginBean.mUserInfoStatusRsp);//设置登录返回状态
                doLoginSuccess(nikoLoginBean.mTokenLoginResponse, onSuccessAction, onErrorAction);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Receives network and other non-UDB errors, and also anything thrown by the
                // success consumer above. It marks login finished, then posts the event with the
                // uid read from UserMgr at this moment.
                doLoginFailed();
                //登录失败，自动登录标志
                EventBusManager.post(new AutoLoginStateEvent(UserMgr.getInstance().getLocalLoginData().uid));
                // onErrorAction is passed without a null check; doAccept absorbs a null.
                doAccept(onErrorAction, throwable);
            }
        });
    }

    /**
     * Refreshes the UDB login with the given uid and cred and stores the new login data. A
     * response without loginData calls neither callback. There is no retry.
     */
    @Override
    public Disposable updateToken(@NonNull AppLoginData appLoginData,
                                  final Consumer<Void> onSuccessAction, final Consumer<Throwable> onErrorAction) {
        return UdbMgr.loginToken(appLoginData.uid, appLoginData.cred)
                .subscribe(new Consumer<AppThirdLoginResp>() {
                    @Override
                    public void accept(AppThirdLoginResp appThirdLoginResp) throws Exception {
                        if (appThirdLoginResp != null && appThirdLoginResp.loginData != null) {
                            UserMgr.getInstance().saveLoginInfo(appThirdLoginResp.loginData);
                            doAccept(onSuccessAction, null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        doAccept(onErrorAction, throwable);
                    }
                });
    }

    /**
     * Always uses the login data currently saved in UserMgr. Callers must store fresh UDB login
     * data with saveLoginInfo before subscribing, as login2Udb, loginWithSms and register do.
     */
    @Override
    public Observable<TokenLoginResponse> login2Server() {
        return AccountMgr.login2Server(UserMgr.getInstance().getLocalLoginData());
    }

    private Observable<TokenLoginResponse> thirdLogin2Server(AppLoginData appLoginData, OpenType openType, ThirdLoginResult thirdLoginResult) {
        return AccountMgr.login2Server(appLoginData, openType, thirdLoginResult);
    }

    /**
     * Deprecated open-type login: provider sign-in, then UDB login with the provider token, then
     * server login. The login data is saved before the server step, and the login is reported on
     * success. On any error it marks login finished, logs out to an anonymous session and calls
     * onErrorAction.
     */
    @Deprecated
    @Override
    public Disposable thirdLogin(final OpenType openType, final Consumer<Void> onSuccessAction, final Consumer<Throwable> onErrorAction) {
        // FB, GG and TW each pick the matching ThirdLoginUtil constant. Any other open type,
        // including null, leaves type 0 for ThirdLoginUtil.login.
        int type = 0;
        if (openType == OpenType.FB) {
            type = ThirdLoginUtil.FACEBOOK;
        } else if (openType == OpenType.GG) {
            type = ThirdLoginUtil.GOOGLE;
        } else if (openType == OpenType.TW) {
            type = ThirdLoginUtil.TWITTER;
        }
        // A per-call holder that carries the avatar, username and email from the provider step to
        // the next flatMap, where they are written into the UDB login data.
        final ThirdLoginResult thirdLoginResult = new ThirdLoginResult();
        // An error from the provider sign-in goes straight to the error consumer, without the
        // extra logging that thirdLoginNew adds at this stage.
        return (ThirdLoginUtil.getInstance().login(type))
                .flatMap(new Function<ThirdLoginResult, ObservableSource<AppThirdLoginResp>>() {
                    @Override
                    public ObservableSource<AppThirdLoginResp> apply(ThirdLoginResult providerResult) throws Exception {
                        thirdLoginResult.avatorUrl = providerResult.avatorUrl;
                        thirdLoginResult.username = providerResult.username;
                        thirdLoginResult.email = providerResult.email;
                        // Only the provider token, secret and id go to UDB. The logger records a
                        // UDB error before it propagates to the error consumer.
                        return UdbMgr.thirdLogin(providerResult.token, providerResult.secret, providerResult.id, openType)
                                .doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        LogUtils.e(throwable);
                                    }
                                });
                    }
                })
                .flatMap(new Function<AppThirdLoginResp, ObservableSource<TokenLoginResponse>>() {
                    @Override
                    public ObservableSource<TokenLoginResponse> apply(AppThirdLoginResp appThirdLoginResp) throws Exception {
                        // Overwrites the avatar, nickname and email in the UDB login data with the
                        // provider's values, and sets regOrigin from the open type (FB 8, TW 9, GG
                        // 7) before saving; reportLoginInfo later picks the report type and
                        // account from that regOrigin. A null loginData throws here and ends in
                        // the error consumer.
                        appThirdLoginResp.loginData.avatarUrl = thirdLoginResult.avatorUrl;
                        appThirdLoginResp.loginData.nickname = thirdLoginResult.username;
                        appThirdLoginResp.loginData.regOrigin = getRegOrigin(openType);
                        appThirdLoginResp.loginData.emailMask = thirdLoginResult.email;
                        UserMgr.getInstance().saveLoginInfo(appThirdLoginResp.loginData);
                        return thirdLogin2Server(appThirdLoginResp.loginData, openType, thirdLoginResult);
                    }
                })
                .subscribe(new Consumer<TokenLoginResponse>() {
                    @Override
                    public void accept(TokenLoginResponse tokenLoginResponse) throws Exception {
                        doLoginSuccess(tokenLoginResponse, onSuccessAction, onErrorAction);
                        // Passing null is enough, because for regOrigin 7, 8 and 9 reportLoginInfo
                        // replaces the account with the saved emailMask or nickname.
                        reportLoginInfo(null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        doLoginFailed();
                        logout();
                        doAccept(onErrorAction, throwable);
                    }
                });
    }

    /**
     * Open-type login that checks the account status before completing. After the provider and UDB
     * steps, queryUserInfoStatus either returns a token response or stops short. Without a token
     * response, the login data is kept only as temporary data and onNext receives the status. With
     * one, the login is saved and finished through doLoginSuccess. Unlike thirdLogin, nothing is
     * saved before the status check.
     */
    @Override
    public Disposable thirdLoginNew(final OpenType openType, final Consumer<Void> onSuccessAction, final Consumer<UserInfoStatusRsp> onNext, final Consumer<Throwable> onErrorAction) {
        int type = 0;
        if (openType == OpenType.FB) {
            type = ThirdLoginUtil.FACEBOOK;
        } else if (openType == OpenType.GG) {
            type = ThirdLoginUtil.GOOGLE;
        } else if (openType == OpenType.TW) {
            type = ThirdLoginUtil.TWITTER;
        }
        // The same per-call holder as in thirdLogin.
        final ThirdLoginResult thirdLoginResult = new ThirdLoginResult();
        return (ThirdLoginUtil.getInstance().login(type))
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(throwable);
                    }
                })
                .flatMap(new Function<ThirdLoginResult, ObservableSource<AppThirdLoginResp>>() {
                    @Override
                    public ObservableSource<AppThirdLoginResp> apply(ThirdLoginResult providerResult) throws Exception {
                        thirdLoginResult.avatorUrl = providerResult.avatorUrl;
                        thirdLoginResult.username = providerResult.username;
                        thirdLoginResult.email = providerResult.email;
                        return UdbMgr.thirdLogin(providerResult.token, providerResult.secret, providerResult.id, openType)
                                .doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        LogUtils.e(throwable);
                                    }
                                });
                    }
                })
                .map(new Function<AppThirdLoginResp, AppLoginData>() {
                    @Override
                    public AppLoginData apply(AppThirdLoginResp appThirdLoginResp) throws Exception {
                        // The same field overwrite as in thirdLogin, but without saving. Saving
                        // waits for doLoginSuccess or for the temporary slot in the subscriber.
                        appThirdLoginResp.loginData.avatarUrl = thirdLoginResult.avatorUrl;
                        appThirdLoginResp.loginData.nickname = thirdLoginResult.username;
                        appThirdLoginResp.loginData.regOrigin = getRegOrigin(openType);
                        appThirdLoginResp.loginData.emailMask = thirdLoginResult.email;
                        return appThirdLoginResp.loginData;
                    }
                })
                .flatMap(new Function<AppLoginData, ObservableSource<NikoLoginBean>>() {
                    @Override
                    public ObservableSource<NikoLoginBean> apply(AppLoginData appLoginData) throws Exception {
                        // A server login happens in this step only if queryUserInfoStatus decides
                        // it should.
                        return queryUserInfoStatus(appLoginData);
                    }
                })
                .subscribe(new Consumer<NikoLoginBean>() {
                    @Override
                    public void accept(NikoLoginBean nikoLoginBean) throws Exception {
                        // There is no token response when queryUserInfoStatus skipped the server
                        // login, either for status -1 or for a flagged status more than 24 hours
                        // after the last saved login time. In that case the login stays pending in
                        // UserMgr's temporary slot and the status goes to onNext.
                        if (nikoLoginBean.mTokenLoginResponse == null) {//尚未登录服务端
                            UserMgr.getInstance().setAppLoginDataTemp(nikoLoginBean.mAppLoginData);//临时保存登录状态
                            doAccept(onNext, nikoLoginBean.mUserInfoStatusRsp);
                        } else {
                            // phone is null here, so reportLoginInfo derives the account from
                            // regOrigin.
                            doLoginSuccess(nikoLoginBean, null, onSuccessAction, onErrorAction);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error from the provider, UDB, the status query, the server login or
                        // the success consumer marks login finished, then logs out (starting an
                        // anonymous login) before onErrorAction runs.
                        LogUtils.e(throwable);
                        doLoginFailed();
                        doLoginFail(onErrorAction, throwable);
                    }
                });
    }

    /**
     * Maps the open type to the regOrigin code stored with the login data: FB gives 8, TW gives 9,
     * GG gives 7, and anything else, including null, gives 1. reportLoginInfo reads these same
     * codes back, so changing one here means changing the matching case there.
     */
    private int getRegOrigin(OpenType openType) {
        if (openType == OpenType.FB) {
            return 8;
        } else if (openType == OpenType.TW) {
            return 9;
        } else if (openType == OpenType.GG) {
            return 7;
        }
        return 1;
    }

    /**
     * Reads the saved login data, so it must run after saveLoginInfo. It maps regOrigin to a
     * report type, saves that type through LoginPresenterImpl.saveLoginType, then reports the
     * device on the io scheduler and only logs the result. Nothing happens when no login data is
     * saved.
     */
    private void reportLoginInfo(String account) {
        AppLoginData appLoginData = UserMgr.getInstance().getLocalLoginData();
        if (appLoginData != null) {
            // This initial value is always replaced by one of the cases below.
            int type = 1;
            String reportAccount = account;
            // Traced cases: a phone-password login (regOrigin 1) gives type 4 and keeps the given
            // account, for example the phone number. An SMS-code login (10) gives type 5 with the
            // given account. Code 7 gives type 3 with emailMask. Code 8 gives type 2 and code 9
            // gives type 1, both with nickname. Any other code gives type 4 with the given
            // account.
            switch (appLoginData.regOrigin) {
                case 7:
                    type = 3;
                    reportAccount = appLoginData.emailMask;
                    break;
                case 8:
                    type = 2;
                    reportAccount = appLoginData.nickname;
                    break;
                case 9:
                    type = 1;
                    reportAccount = appLoginData.nickname;
                    break;
                case 1:
                    type = 4;
                    break;
                case 10:
                    type = 5;
                    break;
                default:
                    type = 4;
                    break;
            }
            // The type is saved even if the report below fails.
            LoginPresenterImpl.saveLoginType(type);

            // The returned Disposable is not kept. A failure only writes a log line and does not
            // affect the login.
            UserDeviceApi.reportUserDevice(type, reportAccount)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<TafNoReturnRsp>() {
                        @Override
                        public void accept(TafNoReturnRsp tafNoReturnRsp) throws Exception {
                            Log.i("UdbModelImpl", "reportUserDevice success");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            Log.i("UdbModelImpl", "reportUserDevice failed:" + throwable.getMessage());
                        }
                    });
        }
    }

    /**
     * Finishes a login from a server token response. Code 200 stores the user info, starts the
     * logged-in services and then calls onSuccessAction. Any other code logs out to an anonymous
     * session, stops monitoring, posts TokenLoginErrorEvent for code 305 and passes the response
     * message to onErrorAction. This method is called from inside Rx subscribers, so an exception
     * here ends in that subscriber's error consumer.
     */
    private void doLoginSuccess(TokenLoginResponse tokenLoginResponse, Consumer<Void> onSuccessAction, Consumer<Throwable> onErrorAction) {
        if (tokenLoginResponse.code == 200) {
            // An already logged-in user returns here without calling either callback, which also
            // skips the setLoginFinished call at the end.
            if (UserMgr.getInstance().isLogged()) return;
            // The user info is saved first because the log line and the steps below read it back
            // from UserMgr, for example the bizToken.
            UserMgr.getInstance().saveUserInfo(tokenLoginResponse.data);
            KLog.info(TAG, "onLoginSuccess luid = %d, token = %s", UserMgr.getInstance().getUserUdbId(), UserMgr.getInstance().getUserInfo().bizToken);
            // Fetched asynchronously; the steps below do not wait for it.
            updateUserDetailsInfo(tokenLoginResponse.data.udbUserId);//设置用户详细信息
            HySignalWrapper.getInstance().reqestVerifyToken();
            FollowMgr.batchFollowAnchor(tokenLoginResponse.data.udbUserId, null, null);
            CrashGetUtil.updateExtraInfo();
            ArkUtils.send(new EventLogin.LoginSuccess(false, null,""));
            NikoMonitorManager.getInstance().startMonitor();
            PushNoticeUtil.getInstance().refreshUserInfo();
            // The push client refreshes its user info before connecting, the same order as in
            // anonymityLogin.
            PushNoticeUtil.getInstance().connect();
            doAccept(onSuccessAction, null);
        } else {
            // The logout here also starts a new anonymous login, whose success later restarts
            // monitoring. The stopMonitor call below runs immediately.
            logout();//当前token失效退登
            NikoMonitorManager.getInstance().stopMonitor();
            if (tokenLoginResponse.code == 305) {
                EventBusManager.post(new TokenLoginErrorEvent());
            }
            // onErrorAction gets a RuntimeException carrying the server's message, not the
            // response itself.
            doAccept(onErrorAction, new RuntimeException(tokenLoginResponse.message));
        }
        // Reached on both branches, but not after the early return above.
        UserMgr.getInstance().setLoginFinished();
    }

    /**
     * Only marks login finished; callers add logout and callbacks themselves where needed.
     */
    private void doLoginFailed() {
        UserMgr.getInstance().setLoginFinished();
    }

    /**
     * Loads the user's homepage data by udb id and stores it in UserMgr. Errors are only logged
     * and do not change the login result. The Disposable is not kept.
     */
    private void updateUserDetailsInfo(long id) {
        NikoUserHomepageApi.getInstance().personHomePage(id).subscribe(new Consumer<UserDataRsp>() {
            @Override
            public void accept(UserDataRsp userDataRsp) throws Exception {
                UserMgr.getInstance().saveUserInfoDetails(userDataRsp);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.error(throwable.getMessage());
            }
        });
    }

    /**
     * Phone-and-password login: UDB login, then saving the login data with regOrigin 1, then a
     * server login on the saved data. It finishes with doLoginSuccess and a report under the phone
     * number. Any error marks login finished, logs out to an anonymous session and calls
     * onErrorAction.
     */
    @Override
    public Disposable login2Udb(final String areaCode, final String phone, final String psw, final Consumer<Void> onSuccessAction, final Consumer<Throwable> onErrorAction) {
        return (UdbMgr.login2Udb(areaCode, phone, psw))
                .flatMap(new Function<AppThirdLoginResp, ObservableSource<TokenLoginResponse>>() {
                    @Override
                    public ObservableSource<TokenLoginResponse> apply(AppThirdLoginResp appThirdLoginResp) throws Exception {
                        // Set before saving, so the saved data that reportLoginInfo reads has
                        // regOrigin 1, which gives type 4 with the phone as account. Saving must
                        // also come before login2Server(), which reads the saved data.
                        appThirdLoginResp.loginData.regOrigin = 1;
                        UserMgr.getInstance().saveLoginInfo(appThirdLoginResp.loginData);
                        return login2Server();
                    }
                })
                .subscribe(new Consumer<TokenLoginResponse>() {
                    @Override
                    public void accept(TokenLoginResponse tokenLoginResponse) throws Exception {
                        doLoginSuccess(tokenLoginResponse, onSuccessAction, onErrorAction);
                        reportLoginInfo(phone);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        doLoginFailed();
                        logout();
                        doAccept(onErrorAction, throwable);
                    }
                });
    }

    /**
     * Phone-and-password login with a status check, following the same pattern as thirdLoginNew.
     * Nothing is saved until queryUserInfoStatus decides whether the server login went ahead.
     */
    @Override
    public Disposable login2UdbNew(final String areaCode, final String phone, final String psw, final Consumer<Void> onSuccessAction, final Consumer<UserInfoStatusRsp> onNext, final Consumer<Throwable> onErrorAction) {
        return (UdbMgr.login2Udb(areaCode, phone, psw))
                .map(new Function<AppThirdLoginResp, AppLoginData>() {
                    @Override
                    public AppLoginData apply(AppThirdLoginResp appThirdLoginResp) throws Exception {
                        // regOrigin 1 is set even though saving is deferred, so it is already
                        // present when the data goes to the temporary slot or to doLoginSuccess.
                        appThirdLoginResp.loginData.regOrigin = 1;
                        return appThirdLoginResp.loginData;
                    }
                })
                .flatMap(new Function<AppLoginData, ObservableSource<NikoLoginBean>>() {
                    @Override
                    public ObservableSource<NikoLoginBean> apply(AppLoginData appLoginData) throws Exception {
                        return queryUserInfoStatus(appLoginData);
                    }
                })
                .subscribe(new Consumer<NikoLoginBean>() {
                    @Override
                    public void accept(NikoLoginBean nikoLoginBean) throws Exception {
                        if (nikoLoginBean.mTokenLoginResponse == null) {//尚未登录服务端
                            // The phone is stored as mobileMask only on the pending path. The
                            // completed path passes the phone to doLoginSuccess for the report
                            // instead.
                            nikoLoginBean.mAppLoginData.mobileMask = phone;
                            UserMgr.getInstance().setAppLoginDataTemp(nikoLoginBean.mAppLoginData);//临时保存登录状态
                            doAccept(onNext, nikoLoginBean.mUserInfoStatusRsp);
                        } else {
                            doLoginSuccess(nikoLoginBean, phone, onSuccessAction, onErrorAction);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        doLoginFailed();
                        // doLoginFail logs out before calling back, so an anonymous login
                        // restarts.
                        doLoginFail(onErrorAction, throwable);
                    }
                });
    }

    /**
     * Deprecated SMS-code login. It saves the UDB login data with regOrigin 10, then logs into the
     * server on it. Success and failure are handled as in login2Udb, with the response and the
     * error also logged.
     */
    @Deprecated
    @Override
    public Disposable loginWithSms(
            final String areaCode, final String phone,
            final String smsCode, final byte[] session,
            final Consumer<Void> onSuccessAction,
            final Consumer<Throwable> onErrorAction) {
        return (UdbMgr.loginWithSms(areaCode, phone, smsCode, session))
                .flatMap(new Function<AppLgnSmscodeLoginResp, ObservableSource<TokenLoginResponse>>() {
                    @Override
                    public ObservableSource<TokenLoginResponse> apply(AppLgnSmscodeLoginResp appLoginSmscodeLoginResp) throws Exception {
                        // regOrigin 10 makes reportLoginInfo report type 5 with the phone as
                        // account.
                        appLoginSmscodeLoginResp.loginData.regOrigin = 10;
                        UserMgr.getInstance().saveLoginInfo(appLoginSmscodeLoginResp.loginData);
                        return login2Server();
                    }
                })
                .subscribe(new Consumer<TokenLoginResponse>() {
                    @Override
                    public void accept(TokenLoginResponse tokenLoginResponse) throws Exception {
                        LogUtils.e(tokenLoginResponse);
                        doLoginSuccess(tokenLoginResponse, onSuccessAction, onErrorAction);
                        reportLoginInfo(phone);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(throwable);
                        doLoginFailed();
                        logout();
                        doAccept(onErrorAction, throwable);
                    }
                });
    }

    /**
     * Stores the time under the uid, written as text, in the "login_time" preferences. Only the
     * three-argument login2Server writes it.
     */
    private void saveLoginTime(long uid, long loginTime) {
        SharedPreferenceManager.WriteLongPreferences("login_time", String.valueOf(uid), loginTime);
    }

    /**
     * Returns 0 when no time was saved for this uid; queryUserInfoStatus treats that as having no
     * previous login.
     */
    private long getLoginTime(long uid) {
        return SharedPreferenceManager.ReadLongPreferences("login_time", String.valueOf(uid), 0L);
    }

    /**
     * Fetches the account status for the UDB login data and decides whether to continue to the
     * server login. The returned bean either has no token response, which callers treat as a
     * pending login, or carries the server's token response. Errors at each stage are logged and
     * passed on. There is no retry here, unlike autoLogin.
     */
    private Observable<NikoLoginBean> queryUserInfoStatus(final AppLoginData appLoginData) {
        return AccountMgr.queryUserInfoStatus(appLoginData)
                .map(new Function<UserInfoStatusRsp, NikoLoginBean>() {
                    @Override
                    public NikoLoginBean apply(UserInfoStatusRsp userInfoStatusRsp) throws Exception {
                        LogUtils.i(userInfoStatusRsp);
                        // No token response is attached here; only the server branch below sets
                        // one.
                        return new NikoLoginBean(appLoginData, userInfoStatusRsp);
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(throwable);
                    }
                })
                .flatMap(new Function<NikoLoginBean, ObservableSource<NikoLoginBean>>() {
                    @Override
                    public ObservableSource<NikoLoginBean> apply(final NikoLoginBean nikoLoginBean) throws Exception {
                        LogUtils.i("status: " + nikoLoginBean.mUserInfoStatusRsp.iStatus);
                        // Status -1 stops here, without a server login.
                        if (nikoLoginBean.mUserInfoStatusRsp.iStatus == -1) return Observable.just(nikoLoginBean);
                        long loginTime = getLoginTime(nikoLoginBean.mAppLoginData.uid);//上次登录时间
                        // Skips the server login when a login time was saved, more than 86,400,000
                        // ms (24 hours) have passed since it, and the status passes
                        // CommonUtil.isBitwiseEqual against 1, 2, 4 or 8. Example: a last saved
                        // login 25 hours ago and an iStatus matching 2 return the bean without a
                        // token. The same status 2 hours after a login, or with no saved time (0),
                        // goes on to login2Server.
                        if (loginTime > 0 && System.currentTimeMillis() - loginTime > 86400000L
                                && (CommonUtil.isBitwiseEqual(nikoLoginBean.mUserInfoStatusRsp.iStatus, 1)
                                || CommonUtil.isBitwiseEqual(nikoLoginBean.mUserInfoStatusRsp.iStatus, 2)
                                || CommonUtil.isBitwiseEqual(nikoLoginBean.mUserInfoStatusRsp.iStatus, 4)
                                || CommonUtil.isBitwiseEqual(nikoLoginBean.mUserInfoStatusRsp.iStatus, 8))) {
                            return Observable.just(nikoLoginBean);
                        }
                        // Otherwise it logs into the server and attaches the response to the same
                        // bean, whatever its code; doLoginSuccess checks the code later.
                        return AccountMgr.login2Server(nikoLoginBean.mAppLoginData)
                                .doOnError(new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        LogUtils.e(throwable);
                                    }
                                })
                                .map(new Function<TokenLoginResponse, NikoLoginBean>() {
                                    @Override
                                    public NikoLoginBean apply(TokenLoginResponse tokenLoginResponse) throws Exception {
                                        nikoLoginBean.mTokenLoginResponse = tokenLoginResponse;
                                        return nikoLoginBean;
                                    }
                                });
                    }
                })
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(throwable);
                    }
                });
    }

    //短信校验码登录
    @Override
    public Disposable loginWithSmsNew(final String areaCode, final String phone, final String smsCode, final byte[] session, final Consumer<Void> onSuccessAction, final Consumer<UserInfoStatusRsp> onNext, final Consumer<Throwable> onErrorAction) {
        // SMS-code login with a status check, following thirdLoginNew and login2UdbNew. The UDB
        // login data gets regOrigin 10 and queryUserInfoStatus decides what happens next. The
        // login then either waits as temporary data, with the phone as mobileMask, and the status
        // goes to onNext, or it completes through doLoginSuccess. Errors mark login finished and
        // log out before onErrorAction.
        return (UdbMgr.loginWithSms(areaCode, phone, smsCode, session))
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(throwable);
                    }
                })
                .map(new Function<AppLgnSmscodeLoginResp, AppLoginData>() {
                    @Override
                    public AppLoginData apply(AppLgnSmscodeLoginResp appLoginSmscodeLoginResp) throws Exception {
                        appLoginSmscodeLoginResp.loginData.regOrigin = 10;
                        return appLoginSmscodeLoginResp.loginData;
                    }
                })
                .flatMap(new Function<AppLoginData, ObservableSource<NikoLoginBean>>() {
                    @Override
                    public ObservableSource<NikoLoginBean> apply(AppLoginData appLoginData) throws Exception {
                        return queryUserInfoStatus(appLoginData);
                    }
                })
                .subscribe(new Consumer<NikoLoginBean>() {
                    @Override
                    public void accept(NikoLoginBean nikoLoginBean) throws Exception {
                        if (nikoLoginBean.mTokenLoginResponse == null) {//尚未登录服务端
                            nikoLoginBean.mAppLoginData.mobileMask = phone;
                            UserMgr.getInstance().setAppLoginDataTemp(nikoLoginBean.mAppLoginData);//临时保存登录状态
                            doAccept(onNext, nikoLoginBean.mUserInfoStatusRsp);
                        } else {
                            doLoginSuccess(nikoLoginBean, phone, onSuccessAction, onErrorAction);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        doLoginFailed();
                        doLoginFail(onErrorAction, throwable);
                    }
                });
    }

    /**
     * Completes a server login from login data supplied by the caller, passing key, value,
     * limitCount, type and authTypes through to AccountMgr. Any response goes to doLoginSuccess
     * with a newly built status of 0, which replaces the stored status. The report uses the data's
     * mobileMask as its account. Unlike the three-argument overload, it does not save the login
     * time, and on error it logs out and calls onErrorAction without marking login finished.
     */
    public Disposable login2Server(final AppLoginData appLoginData, String key, String value, int limitCount, int type, long authTypes, final Consumer<Void> onSuccessAction, final Consumer<Throwable> onErrorAction) {
        return AccountMgr.login2Server(appLoginData, key, value, limitCount, type, authTypes)
                .subscribe(new Consumer<TokenLoginResponse>() {
                    @Override
                    public void accept(TokenLoginResponse tokenLoginResponse) throws Exception {
                        UserInfoStatusRsp userInfoStatusRsp = new UserInfoStatusRsp();
                        userInfoStatusRsp.iStatus = 0;
                        doLoginSuccess(new NikoLoginBean(appLoginData, userInfoStatusRsp, tokenLoginResponse), appLoginData.mobileMask, onSuccessAction, onErrorAction);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        doLoginFail(onErrorAction, throwable);

                    }
                });
    }

    /**
     * Completes a server login from login data supplied by the caller, without the status check.
     * The login time saved for the uid is the value queryUserInfoStatus later compares against its
     * 24-hour limit. It is saved for any response, before doLoginSuccess checks the code. On error
     * it logs out and calls onErrorAction without marking login finished.
     */
    public Disposable login2Server(final AppLoginData appLoginData, final Consumer<Void> onSuccessAction, final Consumer<Throwable> onErrorAction) {
        return AccountMgr.login2Server(appLoginData)
                .subscribe(new Consumer<TokenLoginResponse>() {
                    @Override
                    public void accept(TokenLoginResponse tokenLoginResponse) throws Exception {
                        saveLoginTime(appLoginData.uid, System.currentTimeMillis());//保存登录时间
                        doLoginSuccess(new NikoLoginBean(appLoginData, tokenLoginResponse), appLoginData.mobileMask, onSuccessAction, onErrorAction);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        doLoginFail(onErrorAction, throwable);

                    }
                });
    }

    /**
     * Logs out, clearing login state and starting an anonymous login, before calling back, so
     * onErrorAction runs with the anonymous fallback already under way.
     */
    private void doLoginFail(Consumer<Throwable> onErrorAction, Throwable throwable) {
        logout();
        doAccept(onErrorAction, throwable);
    }

    /**
     * 确认登录和登录成功后流程 初始化用户的数据
     *
     * @param nikoLoginBean
     * @param phone
     * @param onSuccessAction
     * @param onErrorAction
     */
    private void doLoginSuccess(NikoLoginBean nikoLoginBean, String phone, Consumer<Void> onSuccessAction, Consumer<Throwable> onErrorAction) {
        // The login data and status are saved before the token response is handled.
        // reportLoginInfo runs last because it reads the saved regOrigin. On a non-200 code, the
        // inner doLoginSuccess has already logged out by the time the report runs.
        UserMgr.getInstance().saveLoginInfo(nikoLoginBean.mAppLoginData);
        UserMgr.getInstance().setUserInfoStatusRsp(nikoLoginBean.mUserInfoStatusRsp); //设置登录返回状态
        doLoginSuccess(nikoLoginBean.mTokenLoginResponse, onSuccessAction, onErrorAction);
        reportLoginInfo(phone);
    }

    /**
     * Registers a phone account with password, SMS code and session, saves the returned login data
     * and logs into the server on it. User info is cleared both before doLoginSuccess and on
     * error. Failures mark login finished but do not log out, and no login report is sent.
     */
    @Override
    public Disposable register(String areaCode, final String phone, String psw, String smsCode, String session, final Consumer<Void> onSuccessAction, final Consumer<Throwable> onErrorAction) {
        return (UdbMgr.register(areaCode, phone, psw, smsCode, session))
                .flatMap(new Function<AppMobileRegisterResp, ObservableSource<TokenLoginResponse>>() {
                    @Override
                    public ObservableSource<TokenLoginResponse> apply(AppMobileRegisterResp appMobileRegisterResp) throws Exception {
                        // Must be saved before login2Server(), which reads the saved login data.
                        UserMgr.getInstance().saveLoginInfo(appMobileRegisterResp.loginData);
                        return login2Server();
                    }
                })
                .subscribe(new Consumer<TokenLoginResponse>() {
                    @Override
                    public void accept(TokenLoginResponse tokenLoginResponse) throws Exception {
                        KLog.info(TAG, "tokenLoginResponse = %s", tokenLoginResponse);
                        // Cleared before doLoginSuccess, which then stores fresh user info from a
                        // code 200 response.
                        UserMgr.getInstance().clearUserInfo();
                        doLoginSuccess(tokenLoginResponse, onSuccessAction, onErrorAction);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.error(TAG, throwable);
                        doLoginFailed();
                        UserMgr.getInstance().clearUserInfo();
                        doAccept(onErrorAction, throwable);
                    }
                });
    }

    /**
     * Sends a registration SMS code. The response is dropped and onSuccessAction gets null.
     */
    @Override
    public Disposable registerSendSms(String areaCode, String phone, final Consumer<Void> onSuccessAction, final Consumer<Throwable> onErrorAction) {
        return UdbMgr.registerSendSms(areaCode, phone)
                .subscribe(new Consumer<RegServSmsSendResp>() {
                    @Override
                    public void accept(RegServSmsSendResp rsp) {
                        doAccept(onSuccessAction, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        doAccept(onErrorAction, throwable);
                    }
                });
    }

    /**
     * Verifies the registration SMS code and passes the response to onSuccessAction.
     */
    @Override
    public Disposable registerSmsVerify(String areaCode, String phone, String smsCode, final Consumer<RegServSmsSendResp> onSuccessAction, final Consumer<Throwable> onErrorAction) {
        return UdbMgr.registerSmsVerify(areaCode, phone, smsCode)
                .subscribe(new Consumer<RegServSmsSendResp>() {
                    @Override
                    public void accept(RegServSmsSendResp rsp) {
                        doAccept(onSuccessAction, rsp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        doAccept(onErrorAction, throwable);
                    }
                });
    }

    /**
     * Sends a password-reset SMS code. The response is dropped and onSuccessAction gets null.
     */
    @Override
    public Disposable forgetPasswordSendSms(String areaCode, String phone, final Consumer<Void> onSuccessAction, final Consumer<Throwable> onErrorAction) {
        return UdbMgr.forgetPasswordSendSms(areaCode, phone)
                .subscribe(new Consumer<RegServSmsSendResp>() {
                    @Override
                    public void accept(RegServSmsSendResp resp) {
                        doAccept(onSuccessAction, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        doAccept(onErrorAction, throwable);
                    }
                });
    }

    /**
     * Verifies the password-reset code and passes the response on.
     */
    @Override
    public Disposable forgetPasswordSmsVerify(String areaCode, String phone, String smsCode, final Consumer<RegServSmsSendResp> onSuccessAction, final Consumer<Throwable> onErrorAction) {
        return UdbMgr.forgetPasswordSmsVerify(areaCode, phone, smsCode)
                .subscribe(new Consumer<RegServSmsSendResp>() {
                    @Override
                    public void accept(RegServSmsSendResp resp) {
                        doAccept(onSuccessAction, resp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        doAccept(onErrorAction, throwable);
                    }
                });
    }

    /**
     * Sets a new password with the reset SMS code and session. On success the saved login info is
     * cleared before the callback, with no logout or anonymous login.
     */
    @Override
    public Disposable forgetPasswordSetPassword(String areaCode, String phone, String password, String smsCode, String session, final Consumer<Void> onSuccessAction, final Consumer<Throwable> onErrorAction) {
        return UdbMgr.forgetChangePassword(areaCode, phone, password, smsCode, session)
                .subscribe(new Consumer<FindPasswordBySmsResp>() {
                    @Override
                    public void accept(FindPasswordBySmsResp findPasswordBySmsResp) {
                        UserMgr.getInstance().clearLoginInfo();
                        doAccept(onSuccessAction, null);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        doAccept(onErrorAction, throwable);
                    }
                });
    }

    /**
     * Requests an SMS code for binding a phone and passes the response on.
     */
    @Override
    public Disposable bindPhoneSendSms(String areaCode, String phone, final Consumer<AppBindLoginMobileSmscodeResp> onSuccessAction, final Consumer<Throwable> onErrorAction) {
        return UdbMgr.bindPhoneSendSms(areaCode, phone)
                .subscribe(new Consumer<AppBindLoginMobileSmscodeResp>() {
                    @Override
                    public void accept(AppBindLoginMobileSmscodeResp appBindLoginMobileSmscodeResp) {
                        doAccept(onSuccessAction, appBindLoginMobileSmscodeResp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        doAccept(onErrorAction, throwable);
                    }
                });
    }

    /**
     * Verifies the bind code and sets the password, then logs into UDB with the same phone and
     * password. The new login data gets the phone as mobileMask and regOrigin 1. Only when UserMgr
     * holds user info is the data saved and copied into that user info, followed by
     * BindPhoneResultEvent(true) and onSuccessAction. If user info is missing, it posts
     * BindPhoneResultEvent(false) and calls neither callback; errors post false and call
     * onErrorAction.
     */
    @Override
    public Disposable bindPhoneSmsVerifyAndSetPsw(final String areaCode, final String phone, String smsCode, final String password, String session, final Consumer<AppThirdLoginResp> onSuccessAction, final Consumer<Throwable> onErrorAction) {
        return (UdbMgr.bindPhoneSmsVerifyAndSetPsw(areaCode, phone, smsCode, password, session))
                .flatMap(new Function<AppBindLoginMobileResp, ObservableSource<AppThirdLoginResp>>() {
                    @Override
                    public ObservableSource<AppThirdLoginResp> apply(AppBindLoginMobileResp appBindLoginMobileResp) throws Exception {
                        return UdbMgr.login2Udb(areaCode, phone, password);
                    }
                })
                .subscribe(new Consumer<AppThirdLoginResp>() {
                    @Override
                    public void accept(AppThirdLoginResp appThirdLoginResp) throws Exception {
                        appThirdLoginResp.loginData.mobileMask = phone;
                        // getRegOrigin(null) falls through to 1, the same code as a phone-password
                        // login.
                        appThirdLoginResp.loginData.regOrigin = getRegOrigin(null);
                        if (UserMgr.getInstance().getUserInfo() != null) {
                            UserMgr.getInstance().saveLoginInfo(appThirdLoginResp.loginData);
                            UserMgr.getInstance().getUserInfo().mobileMask = appThirdLoginResp.loginData.mobileMask;
                            // The bizToken comes from the new login's cookie. A null cookie throws
                            // here, and the error consumer then posts a false result.
                            UserMgr.getInstance().getUserInfo().bizToken = appThirdLoginResp.loginData.cookie.biztoken;
                            EventBusManager.post(new BindPhoneResultEvent(true));
                            KLog.info(TAG, UserMgr.getInstance().getUserInfo().toString());
                            LogUtils.e(UserMgr.getInstance().getUserInfo());
                            doAccept(onSuccessAction, appThirdLoginResp);
                        } else {
                            EventBusManager.post(new BindPhoneResultEvent(false));
                            KLog.error(TAG, "user info is null");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        EventBusManager.post(new BindPhoneResultEvent(false));
                        doAccept(onErrorAction, throwable);
                        KLog.error(TAG, throwable.getMessage());
                    }
                });
    }

    /**
     * Requests the code for the old-number step of a phone change through
     * UdbMgr.reBindPhoneOldSendSms and passes the response on.
     */
    @Override
    public Disposable changePhoneOldSendSms(final Consumer<AppUnbindMobileSmscodeResp> onSuccessAction, final Consumer<Throwable> onErrorAction) {
        return UdbMgr.reBindPhoneOldSendSms()
                .subscribe(new Consumer<AppUnbindMobileSmscodeResp>() {
                    @Override
                    public void accept(AppUnbindMobileSmscodeResp appUnbindMobileSmscodeResp) {
                        doAccept(onSuccessAction, appUnbindMobileSmscodeResp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        doAccept(onErrorAction, throwable);
                    }
                });
    }

    /**
     * Verifies that code with its session and passes the response on.
     */
    @Override
    public Disposable changePhoneOldSmsVerify(String smsCode, String session, final Consumer<AppUnbindMobileSmscodeVerifyResp> onSuccessAction, final Consumer<Throwable> onErrorAction) {
        return UdbMgr.reBindPhoneOldSmsVerify(smsCode, session)
                .subscribe(new Consumer<AppUnbindMobileSmscodeVerifyResp>() {
                    @Override
                    public void accept(AppUnbindMobileSmscodeVerifyResp appUnbindMobileSmscodeVerifyResp) {
                        doAccept(onSuccessAction, appUnbindMobileSmscodeVerifyResp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        doAccept(onErrorAction, throwable);
                    }
                });
    }

    /**
     * Requests a code for the new number, passing the token together with the area code and phone.
     */
    @Override
    public Disposable changePhoneNewSendSms(final String areaCode, final String phone, final String token, final Consumer<AppBindNewMobileSmscodeResp> onSuccessAction, final Consumer<Throwable> onErrorAction) {
        return UdbMgr.changePhoneNewSendSms(areaCode, phone, token)
                .subscribe(new Consumer<AppBindNewMobileSmscodeResp>() {
                    @Override
                    public void accept(AppBindNewMobileSmscodeResp appBindNewMobileSmscodeResp) {
                        doAccept(onSuccessAction, appBindNewMobileSmscodeResp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        doAccept(onErrorAction, throwable);
                    }
                });
    }

    /**
     * Verifies the new-number code. The arguments go to UdbMgr in the same order they arrive, with
     * the phone last.
     */
    @Override
    public Disposable changePhoneNewSmsVerify(String areaCode, String smsCode, String session, String phone, final Consumer<AppBindNewMobileResp> onSuccessAction, final Consumer<Throwable> onErrorAction) {
        return UdbMgr.changePhoneNewSmsVerify(areaCode, smsCode, session, phone)
                .subscribe(new Consumer<AppBindNewMobileResp>() {
                    @Override
                    public void accept(AppBindNewMobileResp appBindNewMobileResp) {
                        doAccept(onSuccessAction, appBindNewMobileResp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        doAccept(onErrorAction, throwable);
                    }
                });
    }

    /**
     * First of the three password-change steps: request a code by uid, then verify it with
     * tokenVerify, then set the new password with code and session. Each step passes its response
     * on unchanged.
     */
    @Override
    public Disposable modifyPasswordSendSms(final Consumer<RegServSmsSendResp> onSuccessAction, final Consumer<Throwable> onErrorAction) {
        return UdbMgr.sendSmsCodeByUid()
                .subscribe(new Consumer<RegServSmsSendResp>() {
                    @Override
                    public void accept(RegServSmsSendResp rsp) throws Exception {
                        doAccept(onSuccessAction, rsp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        doAccept(onErrorAction, throwable);
                    }
                });
    }

    /**
     * Second step: verifies the code against tokenVerify.
     */
    @Override
    public Disposable modifyPasswordSmsVerify(String smsCode, String tokenVerify, final Consumer<RegServVerifySmsResp> onSuccessAction, final Consumer<Throwable> onErrorAction) {
        return UdbMgr.verifyByUid(smsCode, tokenVerify)
                .subscribe(new Consumer<RegServVerifySmsResp>() {
                    @Override
                    public void accept(RegServVerifySmsResp rsp) throws Exception {
                        doAccept(onSuccessAction, rsp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        doAccept(onErrorAction, throwable);
                    }
                });
    }

    /**
     * Last step: sets appPwd using the verified code and its session.
     */
    @Override
    public Disposable modifyPasswordSetPassword(String appPwd, String smsCode, String session, final Consumer<SmsChangePasswordResp> onSuccessAction, final Consumer<Throwable> onErrorAction) {
        return UdbMgr.changeChangePassword(appPwd, smsCode, session)
                .subscribe(new Consumer<SmsChangePasswordResp>() {
                    @Override
                    public void accept(SmsChangePasswordResp rsp) throws Exception {
                        doAccept(onSuccessAction, rsp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        doAccept(onErrorAction, throwable);
                    }
                });
    }

    /**
     * Requests a login SMS code. sendCodeType is passed through unchanged, and errors are logged
     * before onErrorAction.
     */
    @Override
    public Disposable loginSendSms(String areaCode, String phone, int sendCodeType, final Consumer<AppLgnMobileSendSmsResp> onSuccessAction, final Consumer<Throwable> onErrorAction) {
        return UdbMgr.loginSendSms(areaCode, phone, sendCodeType)
                .subscribe(new Consumer<AppLgnMobileSendSmsResp>() {
                    @Override
                    public void accept(AppLgnMobileSendSmsResp appLgnMobileSendSmsResp) throws Exception {
                        doAccept(onSuccessAction, appLgnMobileSendSmsResp);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(throwable);
                        doAccept(onErrorAction, throwable);
                    }
                });
    }
}
