/*
 * Presenter that runs each account flow (registration, forgotten password, phone binding, phone
 * rebinding, password change and SMS login) by calling the IUdbModel and turning each callback
 * into a call on the IAccountView. Most flows take several steps: send a code, verify it, then
 * perform the final action. Where a step returns session data, it goes to the view through
 * onSendSmsCodeSuccess or verifySmsCodeSuccess, and the view passes it back as the session
 * argument of the next presenter call. Every subscription is registered with addDisposable, and
 * steps that show loading hide it in both the success and the error callback.
 */
package com.dallevex.niko.usersystem.presenter.impl;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.UserInfoStatusRsp;
import com.duowan.wup.AppBindLoginMobileSmscodeResp;
import com.duowan.wup.AppBindNewMobileResp;
import com.duowan.wup.AppBindNewMobileSmscodeResp;
import com.duowan.wup.AppLgnMobileSendSmsResp;
import com.duowan.wup.AppThirdLoginResp;
import com.duowan.wup.AppUnbindMobileSmscodeResp;
import com.duowan.wup.AppUnbindMobileSmscodeVerifyResp;
import com.duowan.wup.RegServSmsSendResp;
import com.duowan.wup.RegServVerifySmsResp;
import com.duowan.wup.SmsChangePasswordResp;
import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.model.udp.IUdbModel;
import com.dallevex.niko.usersystem.model.udp.impl.UdbModelImpl;
import com.dallevex.niko.usersystem.presenter.AbsAccountPresenter;
import com.dallevex.niko.usersystem.view.IAccountView;

import huya.com.libcommon.http.api.ErrorCode;
import huya.com.libcommon.utils.ResourceUtils;

import io.reactivex.functions.Consumer;

import java.nio.charset.StandardCharsets;

public class AccountPresenterImpl extends AbsAccountPresenter<IAccountView> {


    /**
     * Each presenter instance creates its own UdbModelImpl, and every request in this class goes
     * through it.
     */
    private IUdbModel udbModel = new UdbModelImpl();


    @Override
    public void registerSendSms(String areaCode, String phone) {
        // Send steps show no loading indicator. Success reports an empty session string because
        // this flow's session comes from the verify step instead.
        addDisposable(udbModel.registerSendSms(areaCode, phone, new Consumer<Void>() {
            @Override
            public void accept(Void nothing) throws Exception {
                getView().onSendSmsCodeSuccess("");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                getView().onSendCodeError(ErrorCode.fromThrowable(e), e.getMessage());
            }
        }));
    }

    @Override
    public void registerSmsVerify(String areaCode, String phone, String smsCode) {
        // The loading indicator is shown before the request starts, and both callbacks hide it, so
        // it is cleared whichever way the request ends.
        getView().showLoading(ResourceUtils.getString(R.string.checking_sms_code));
        addDisposable(udbModel.registerSmsVerify(areaCode, phone,  smsCode, new Consumer<RegServSmsSendResp>() {
            @Override
            public void accept(RegServSmsSendResp resp) throws Exception {
                getView().hideLoading();
                // This sessiondData is the value register later expects in its session argument.
                getView().verifySmsCodeSuccess(resp.sessiondData);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                getView().hideLoading();
                getView().verifySmsCodeError(ErrorCode.fromThrowable(e), e.getMessage());
            }
        }));
    }

    @Override
    public void register(String areaCode, String phone, String psw, String smsCode, String session) {
        getView().showLoading(ResourceUtils.getString(R.string.registering));
        // Final steps report through onNext and onError rather than the verify callbacks, so the
        // view can tell completion apart from a passed code check.
        addDisposable(udbModel.register(areaCode, phone, psw, smsCode, session, new Consumer<Void>() {
            @Override
            public void accept(Void resp) throws Exception {
                getView().hideLoading();
                getView().onNext();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                getView().hideLoading();
                getView().onError(ErrorCode.fromThrowable(e), e.getMessage());
            }
        }));
    }

    @Override
    public void forgetPasswordSendSms(String areaCode, String phone) {
        // Same shape as registerSendSms. The view gets an empty session, and the session it needs
        // arrives from forgetPasswordSmsVerify.
        addDisposable(udbModel.forgetPasswordSendSms(areaCode, phone, new Consumer<Void>() {
            @Override
            public void accept(Void nothing) throws Exception {
                getView().onSendSmsCodeSuccess("");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                getView().onSendCodeError(ErrorCode.fromThrowable(e), e.getMessage());
            }
        }));
    }

    @Override
    public void forgetPasswordSmsVerify(String areaCode, String phone, String smsCode) {
        getView().showLoading(ResourceUtils.getString(R.string.checking_sms_code));
        addDisposable(udbModel.forgetPasswordSmsVerify(areaCode, phone, smsCode, new Consumer<RegServSmsSendResp>() {
            @Override
            public void accept(RegServSmsSendResp resp) throws Exception {
                getView().hideLoading();
                // This session is the value forgetPasswordSetPassword expects as session.
                getView().verifySmsCodeSuccess(resp.sessiondData);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                getView().hideLoading();
                getView().verifySmsCodeError(ErrorCode.fromThrowable(e), e.getMessage());
            }
        }));
    }

    @Override
    public void forgetPasswordSetPassword(String areaCode, String phone, String psw, String smsCode, String session) {
        getView().showLoading(ResourceUtils.getString(R.string.modifying_password));
        // Needs both the SMS code and the session returned by forgetPasswordSmsVerify; the code is
        // sent again alongside the session.
        addDisposable(udbModel.forgetPasswordSetPassword(areaCode, phone, psw, smsCode, session, new Consumer<Void>() {
            @Override
            public void accept(Void resp) throws Exception {
                getView().hideLoading();
                getView().onNext();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                getView().hideLoading();
                getView().onError(ErrorCode.fromThrowable(e), e.getMessage());
            }
        }));
    }

    @Override
    public void bindPhoneSendSms(String areaCode, String phone) {
        // Unlike registration, binding gets its session from the send step, so the view must keep
        // the string passed to onSendSmsCodeSuccess.
        addDisposable(udbModel.bindPhoneSendSms(areaCode, phone, new Consumer<AppBindLoginMobileSmscodeResp>() {
            @Override
            public void accept(AppBindLoginMobileSmscodeResp resp) throws Exception {
                // Here the session comes from the send step. It is the value
                // bindPhoneSmsVerifyAndSetPsw takes as session.
                getView().onSendSmsCodeSuccess(resp.sessionData);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                getView().onSendCodeError(ErrorCode.fromThrowable(e), e.getMessage());
            }
        }));
    }

    @Override
    public void bindPhoneSmsVerifyAndSetPsw(String areaCode, String phone, String smsCode, String psw, String session) {
        getView().showLoading(ResourceUtils.getString(R.string.checking_sms_code));
        // Verifying the code and setting the password happen in one request. The AppThirdLoginResp
        // content is ignored and success is signalled with an empty string.
        addDisposable(udbModel.bindPhoneSmsVerifyAndSetPsw(areaCode, phone, smsCode, psw, session, new Consumer<AppThirdLoginResp>() {
            @Override
            public void accept(AppThirdLoginResp resp) throws Exception {
                getView().hideLoading();
                getView().verifySmsCodeSuccess("");
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                getView().hideLoading();
                getView().verifySmsCodeError(ErrorCode.fromThrowable(e), e.getMessage());
            }
        }));
    }

    @Override
    public void rebindPhoneSendOldSms() {
        // Takes no phone number, so the code goes to the phone already on the account. The
        // returned session must come back with the code in rebindPhoneOldSmsVerify.
        addDisposable(udbModel.changePhoneOldSendSms(new Consumer<AppUnbindMobileSmscodeResp>() {
            @Override
            public void accept(AppUnbindMobileSmscodeResp resp) throws Exception {
                getView().onSendSmsCodeSuccess(resp.sessionData);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                getView().onSendCodeError(ErrorCode.fromThrowable(e), e.getMessage());
            }
        }));
    }

    @Override
    public void rebindPhoneOldSmsVerify(String smsCode, String session) {
        getView().showLoading(ResourceUtils.getString(R.string.checking_sms_code));
        // A successful check yields a new session, which the view can pass to
        // rebindPhoneSendNewSms to continue the rebinding.
        addDisposable(udbModel.changePhoneOldSmsVerify(smsCode, session, new Consumer<AppUnbindMobileSmscodeVerifyResp>() {
            @Override
            public void accept(AppUnbindMobileSmscodeVerifyResp resp) throws Exception {
                getView().hideLoading();
                getView().verifySmsCodeSuccess(resp.sessionData);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                getView().hideLoading();
                getView().verifySmsCodeError(ErrorCode.fromThrowable(e), e.getMessage());
            }
        }));
    }

    @Override
    public void rebindPhoneSendNewSms(String areaCode, String newPhone, String session) {
        // Sends a code to the new number under the session from the old-phone check. The session
        // returned here goes to rebindPhoneNewSmsVerify.
        addDisposable(udbModel.changePhoneNewSendSms(areaCode, newPhone, session, new Consumer<AppBindNewMobileSmscodeResp>() {
            @Override
            public void accept(AppBindNewMobileSmscodeResp resp) throws Exception {
                getView().onSendSmsCodeSuccess(resp.sessionData);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                getView().onSendCodeError(ErrorCode.fromThrowable(e), e.getMessage());
            }
        }));
    }

    @Override
    public void rebindPhoneNewSmsVerify(String areaCode, String smsCode, String session, String newPhone) {
        getView().showLoading(ResourceUtils.getString(R.string.checking_sms_code));
        // The last step of rebinding. It still reports through verifySmsCodeSuccess, passing along
        // any session data in the response.
        addDisposable(udbModel.changePhoneNewSmsVerify(areaCode, smsCode, session, newPhone, new Consumer<AppBindNewMobileResp>() {
            @Override
            public void accept(AppBindNewMobileResp resp) throws Exception {
                getView().hideLoading();
                getView().verifySmsCodeSuccess(resp.sessionData);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                getView().hideLoading();
                getView().verifySmsCodeError(ErrorCode.fromThrowable(e), e.getMessage());
            }
        }));
    }

    @Override
    public void modifyPasswordSendSms() {
        // The session from this send step is what modifyPasswordSmsVerify takes as its session
        // argument.
        addDisposable(udbModel.modifyPasswordSendSms(new Consumer<RegServSmsSendResp>() {
            @Override
            public void accept(RegServSmsSendResp resp) throws Exception {
                getView().hideLoading();
                getView().onSendSmsCodeSuccess(resp.sessiondData);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                getView().hideLoading();
                getView().onSendCodeError(ErrorCode.fromThrowable(e), e.getMessage());
            }
        }));
    }

    @Override
    public void modifyPasswordSmsVerify(String smsCode, String session) {
        getView().showLoading(ResourceUtils.getString(R.string.checking_sms_code));
        // The session returned by a successful check feeds modifyPasswordSetPassword together with
        // the same SMS code.
        addDisposable(udbModel.modifyPasswordSmsVerify(smsCode, session, new Consumer<RegServVerifySmsResp>() {
            @Override
            public void accept(RegServVerifySmsResp resp) throws Exception {
                getView().hideLoading();
                getView().verifySmsCodeSuccess(resp.sessiondData);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                getView().hideLoading();
                getView().verifySmsCodeError(ErrorCode.fromThrowable(e), e.getMessage());
            }
        }));
    }

    @Override
    public void modifyPasswordSetPassword(String psw, String smsCode, String session) {
        getView().showLoading(ResourceUtils.getString(R.string.modifying_password));
        addDisposable(udbModel.modifyPasswordSetPassword(psw, smsCode, session, new Consumer<SmsChangePasswordResp>() {
            @Override
            public void accept(SmsChangePasswordResp resp) throws Exception {
                getView().hideLoading();
                getView().onNext();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                getView().hideLoading();
                getView().onError(ErrorCode.fromThrowable(e), e.getMessage());
            }
        }));
    }

    @Override
    public void loginSendSms(String areaCode, String phone) {
        // Both public entry points share one private request and differ only in the smsType they
        // pass: 0 here and 1 in loginSendSmsCall.
        loginSendSms(areaCode, phone, 0);
    }

    @Override
    public void loginSendSmsCall(String areaCode, String phone) {
        loginSendSms(areaCode, phone, 1);
    }

    /**
     * The response's sessionData is a byte array, unlike the String sessions of the other flows,
     * so it is converted before it reaches the view.
     */
    private void loginSendSms(String areaCode, String phone, int smsType) {
        addDisposable(udbModel.loginSendSms(areaCode, phone,smsType,new Consumer<AppLgnMobileSendSmsResp>() {
            @Override
            public void accept(AppLgnMobileSendSmsResp resp) throws Exception {
                // Logs the header, the whole response and the raw session bytes before the view is
                // notified.
                LogUtils.i(resp.header);
                LogUtils.i(resp);
                LogUtils.i(resp.sessionData);
                // ISO-8859-1 maps each byte to exactly one char from U+0000 to U+00FF, so the
                // bytes survive the round trip. For example, byte 0xE9 becomes 'é' and encodes
                // back to 0xE9, whereas UTF-8 decoding could replace invalid sequences and lose
                // data.
                getView().onSendSmsCodeSuccess(new String(resp.sessionData, StandardCharsets.ISO_8859_1));
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                LogUtils.e(e);
                getView().onSendCodeError(ErrorCode.fromThrowable(e), e.getMessage());
            }
        }));
    }

    @Override
    public void loginWithSms(String areaCode, String phone, String code, byte[] sessions) {
        getView().showLoading(ResourceUtils.getString(R.string.be_logging_in));
        // Three outcomes are possible. Void success becomes verifySmsCodeSuccess with an empty
        // string, a UserInfoStatusRsp is forwarded to onLoginWithSmsToInfoComplete, and an error
        // becomes onError.
        addDisposable(udbModel.loginWithSmsNew(areaCode, phone, code, sessions, new Consumer<Void>() {
            @Override
            public void accept(Void resp) {
                getView().hideLoading();
                getView().verifySmsCodeSuccess("");
            }
        }, new Consumer<UserInfoStatusRsp>() {
            @Override
            public void accept(UserInfoStatusRsp userInfoStatusRsp) throws Exception {
                getView().hideLoading();
                getView().onLoginWithSmsToInfoComplete(userInfoStatusRsp);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                LogUtils.e(e);
                getView().hideLoading();
                getView().onError(ErrorCode.fromThrowable(e), e.getMessage());
            }
        }));
    }
}
