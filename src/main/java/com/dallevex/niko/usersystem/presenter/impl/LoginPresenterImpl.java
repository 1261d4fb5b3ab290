/*
 * Presenter for the login screen. It handles account-password login, third-party login and sending
 * login SMS codes through the IUdbModel, and reports results to the view. Account-password login
 * is throttled by a counter kept in shared preferences: failures with error code 10005 are counted
 * from the first one, and once 20 pile up within three minutes of that first failure, further
 * attempts are refused locally until the window passes. A successful login clears the counter. The
 * same preference file also stores the last login type through the static saveLoginType and
 * queryLoginType.
 */
package com.dallevex.niko.usersystem.presenter.impl;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.UserInfoStatusRsp;
import com.duowan.wup.AppLgnMobileSendSmsResp;
import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.model.udp.IUdbModel;
import com.dallevex.niko.usersystem.model.udp.impl.UdbModelImpl;
import com.dallevex.niko.usersystem.presenter.LoginPresenter;
import com.dallevex.niko.usersystem.thirdlogin.ThirdLoginThrowable;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.http.api.ErrorCode;
import huya.com.libcommon.http.exception.TafException;
import huya.com.libcommon.http.exception.UdbException;
import huya.com.libcommon.http.udb.bean.OpenType;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.ToastUtil;

import io.reactivex.functions.Consumer;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class LoginPresenterImpl extends LoginPresenter {

    /**
     * One preferences file holds both the failed-password counters and the last login type,
     * despite its name.
     */
    private static final String SHARED_NAME_ERROR_PSW = "error_psw";
    private static final String SHARED_KEY_ERROR_PSW_FIRST_TIME = "error_psw_first_time";
    private static final String SHARED_KEY_ERROR_PSW_COUNT = "error_psw_count";
    private static final String SHARED_KEY_LAST_LOGIN_TYPE = "last_login_type";

    private IUdbModel udbModel = new UdbModelImpl();

    // 短信登录过程中收到的会话数据。
    private byte[] sessions;

    /**
     * 保存本地的登录类型。
     *
     * @param loginType
     */
    public static void saveLoginType(int loginType) {
        SharedPreferenceManager.WriteIntPreferences(SHARED_NAME_ERROR_PSW, SHARED_KEY_LAST_LOGIN_TYPE, loginType);
    }

    /**
     * 查询本地所存储的登录类型。
     *
     * @return
     */
    public static int queryLoginType() {
        // Returns 0 when no login type has been saved yet.
        return SharedPreferenceManager.ReadIntPreferences(SHARED_NAME_ERROR_PSW, SHARED_KEY_LAST_LOGIN_TYPE, 0);
    }

    /**
     * 1000 * 60 * 3 = 180000 ms, which is three minutes, measured from the first counted failure
     * rather than the latest one.
     */
    private static final long ERROR_PSW_DISABLE_TIME = 1000 * 60 * 3;
    private static final int ERROR_PSW_COUNT = 20;

    /**
     * 账号密码登录
     *
     * @param areaCode
     * @param phone
     * @param password
     */
    @Override
    public void loginAccountPwd(String areaCode, String phone, String password) {
        // 定制数据，做限制，
        long firstTime = SharedPreferenceManager.ReadLongPreferences(SHARED_NAME_ERROR_PSW, SHARED_KEY_ERROR_PSW_FIRST_TIME, 0L);
        // Both values start at 0, so on a first run currentTime - 0 exceeds the window and the
        // reset branch runs.
        int errorTime = SharedPreferenceManager.ReadIntPreferences(SHARED_NAME_ERROR_PSW, SHARED_KEY_ERROR_PSW_COUNT, 0);
        long currentTime = System.currentTimeMillis();
        // Once the window has passed, both stored values are reset, so the next counted failure
        // starts a new window. Example: first failure at t=0 and the 20th at t=100 s; attempts are
        // refused until t is past 180 s.
        if (currentTime - firstTime > ERROR_PSW_DISABLE_TIME) {
            firstTime = 0L;
            SharedPreferenceManager.WriteLongPreferences(SHARED_NAME_ERROR_PSW, SHARED_KEY_ERROR_PSW_FIRST_TIME, 0L);
            SharedPreferenceManager.WriteIntPreferences(SHARED_NAME_ERROR_PSW, SHARED_KEY_ERROR_PSW_COUNT, 0);
        } else {
            // Refuses only inside the window and only at or above the limit, without contacting
            // the server or showing loading.
            if (errorTime >= ERROR_PSW_COUNT) {
                ToastUtil.showShort(R.string.login_error_retry_how_many_minutes);
                return;
            }
        }

        getView().showLoading(ResourceUtils.getString(R.string.be_logging_in));

        // A final copy is needed because the anonymous error consumer captures it. A value of 0
        // tells the consumer that no window is running yet.
        final long finalFirstTime = firstTime;
        addDisposable(udbModel.login2UdbNew(areaCode, phone, password,
                new Consumer<Void>() {
                    @Override
                    public void accept(Void nothing) throws Exception {
                        loginSuccess();
                    }
                },
                new Consumer<UserInfoStatusRsp>() {
                    @Override
                    public void accept(UserInfoStatusRsp userInfoStatusRsp) throws Exception {
                        // This branch does not call loginSuccess, so the failure counters are left
                        // as they are.
                        getView().hideLoading();
                        getView().onLoginWithSmsToInfoComplete(userInfoStatusRsp);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtils.e(e);
                        // The view is notified of every failure first; only failures with code
                        // 10005 also update the counter.
                        loginFailed(e);
                        if (ErrorCode.fromThrowable(e) == 10005) {
                            // 错误密码记录
                            if (finalFirstTime == 0L) {
                                // Stamps the window start only when none was running, so later
                                // failures do not push the window forward.
                                SharedPreferenceManager.WriteLongPreferences(SHARED_NAME_ERROR_PSW, SHARED_KEY_ERROR_PSW_FIRST_TIME, System.currentTimeMillis());
                            }
                            // The count is re-read from preferences rather than taken from
                            // errorTime, so any change since the attempt started is included.
                            int errorCount = SharedPreferenceManager.ReadIntPreferences(SHARED_NAME_ERROR_PSW, SHARED_KEY_ERROR_PSW_COUNT, 0);
                            errorCount++;
                            SharedPreferenceManager.WriteIntPreferences(SHARED_NAME_ERROR_PSW, SHARED_KEY_ERROR_PSW_COUNT, errorCount);
                            // The check is equality, so the toast appears once, on the 20th
                            // failure; later attempts are stopped earlier by the pre-check.
                            if (errorCount == ERROR_PSW_COUNT) {
                                ToastUtil.showShort(R.string.login_error_retry_how_many_minutes);
                            }


                        }
                    }
                }
        ));
    }

    @Override
    public void thirdLogin(OpenType openType) {

        getView().showLoading(ResourceUtils.getString(R.string.be_logging_in));

        // Third-party logins skip the failed-password counter entirely, and success goes straight
        // to the view without loginSuccess.
        addDisposable(udbModel.thirdLoginNew(openType,
                new Consumer<Void>() {
                    @Override
                    public void accept(Void nothing) throws Exception {
                        getView().hideLoading();
                        getView().onLoginSuccess();
                    }
                },
                new Consumer<UserInfoStatusRsp>() {
                    @Override
                    public void accept(UserInfoStatusRsp userInfoStatusRsp) throws Exception {
                        getView().hideLoading();
                        getView().onLoginWithSmsToInfoComplete(userInfoStatusRsp);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        LogUtils.e(e);
                        getView().hideLoading();
                        // requestIndex and servCode keep their defaults for other throwable types,
                        // and a ThirdLoginThrowable supplies only the index.
                        String requestIndex = "";
                        int servCode = 0;
                        if (e instanceof UdbException) {
                            UdbException udbException = (UdbException) e;
                            requestIndex = udbException.getRequestIndex();
                            servCode = udbException.code;
                        } else if (e instanceof TafException) {
                            TafException tafException = (TafException) e;
                            requestIndex = tafException.getRequestIndex();
                            servCode = tafException.code;
                        } else if (e instanceof ThirdLoginThrowable) {
                            requestIndex = ((ThirdLoginThrowable) e).getRequestIndex();
                        }
                        // The third argument concatenates string and int. For example, index "ab"
                        // with code 500 gives "ab500", and a throwable of another type gives "0".
                        getView().onLoginFail(ErrorCode.fromThrowable(e), e.getMessage(), requestIndex + servCode);

                        Map hashMap = new HashMap();
                        hashMap.put("result", "[" + ErrorCode.fromThrowable(e) + "]" + e.getMessage());
                        EventEnum eventEnum;
                        // Any open type other than FB or GG is recorded as a Twitter failure.
                        if (openType.equals(OpenType.FB)) {
                            eventEnum = EventEnum.LOGIN_FACEBOOK_FAIL;
                        } else if (openType.equals(OpenType.GG)) {
                            eventEnum = EventEnum.LOGIN_GOOGLE_FAIL;
                        } else {
                            eventEnum = EventEnum.LOGIN_TWITTER_FAIL;
                        }

                        NikoTrackerManager.getInstance().onEvent(eventEnum, hashMap);
                    }
                }
        ));
    }

    @Override
    public void loginSendSms(String areaCode, String phone) {
        loginSendSms(areaCode, phone, 0);
    }

    private void loginSendSms(String areaCode, String phone, int smsType) {

        // Cleared before the request so that a failed send leaves no session from an earlier
        // request in the field.
        sessions = null;
        addDisposable(udbModel.loginSendSms(areaCode, phone, smsType, new Consumer<AppLgnMobileSendSmsResp>() {
            @Override
            public void accept(AppLgnMobileSendSmsResp resp) throws Exception {
                LogUtils.i(resp.header);
                LogUtils.i(resp);
                sessions = resp.sessionData;
                // Decoded with ISO-8859-1, which maps each byte to one char, so the view's string
                // encodes back to the same bytes.
                getView().onSendSmsCodeSuccess(new String(sessions, StandardCharsets.ISO_8859_1));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                LogUtils.e(e);
                getView().onSendCodeError(ErrorCode.fromThrowable(e), e.getMessage());
            }
        }));
    }

    private void loginSuccess() {
        getView().hideLoading();
        getView().onLoginSuccess();
        // Clears the window start and the count so that the next failed password starts a fresh
        // window.
        SharedPreferenceManager.WriteLongPreferences(SHARED_NAME_ERROR_PSW, SHARED_KEY_ERROR_PSW_FIRST_TIME, 0L);
        SharedPreferenceManager.WriteIntPreferences(SHARED_NAME_ERROR_PSW, SHARED_KEY_ERROR_PSW_COUNT, 0);
    }

    private void loginFailed(Throwable e) {
        getView().hideLoading();
        int errCode = ErrorCode.fromThrowable(e);
        String requestIndex = "";
        int servCode = 0;
        if (e instanceof UdbException) {
            UdbException udbException = (UdbException) e;
            requestIndex = udbException.getRequestIndex();
            servCode = udbException.code;
        } else if (e instanceof TafException) {
            TafException tafException = (TafException) e;
            requestIndex = tafException.getRequestIndex();
            servCode = tafException.code;
        } else if (e instanceof ThirdLoginThrowable) {
            requestIndex = ((ThirdLoginThrowable) e).getRequestIndex();
        }
        // Builds the same requestIndex + servCode string as the third-party failure path, for
        // account-password failures.
        getView().onLoginFail(errCode, e.getMessage(), requestIndex + servCode);
    }
}
