/*
 * Declares the account operations the user system needs from the login service. These cover
 * password, third-party, anonymous, token and SMS logins, plus logout, registration, password
 * reset and change, and binding or rebinding a phone. Most methods take success and error
 * Consumers and return a Disposable, so a caller can cancel the pending request. login2Server
 * instead returns an Observable that the caller must subscribe to itself. Later steps of the
 * multi-step flows take an SMS code and a ticket that the caller has to carry over from the
 * earlier steps.
 */
package com.dallevex.niko.usersystem.model.udp;

import androidx.annotation.NonNull;

import com.duowan.Show.UserInfoStatusRsp;
import com.duowan.wup.AppBindLoginMobileSmscodeResp;
import com.duowan.wup.AppBindNewMobileResp;
import com.duowan.wup.AppBindNewMobileSmscodeResp;
import com.duowan.wup.AppLgnMobileSendSmsResp;
import com.duowan.wup.AppLoginData;
import com.duowan.wup.AppThirdLoginResp;
import com.duowan.wup.AppUnbindMobileSmscodeResp;
import com.duowan.wup.AppUnbindMobileSmscodeVerifyResp;
import com.duowan.wup.RegServSmsSendResp;
import com.duowan.wup.RegServVerifySmsResp;
import com.duowan.wup.SmsChangePasswordResp;
import com.dallevex.niko.usersystem.serviceapi.response.TokenLoginResponse;

import huya.com.libcommon.http.udb.bean.OpenType;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public interface IUdbModel {

    //region [login Interface]
    Disposable login2UdbNew(String areaCode, String phone, String pwd, Consumer<Void> onSuccess, Consumer<UserInfoStatusRsp> onAlert, Consumer<Throwable> onError);

    /**
     * Third-party counterpart of login2UdbNew, with the same three-callback shape; the deprecated
     * thirdLogin lacks the onAlert Consumer.
     */
    Disposable thirdLoginNew(OpenType openType, Consumer<Void> onSuccess, Consumer<UserInfoStatusRsp> onAlert, Consumer<Throwable> onError);

    @Deprecated
    Disposable login2Udb(String areaCode, String phone, String pwd, Consumer<Void> onSuccess, Consumer<Throwable> onError);

    /**
     * appLoginData is annotated non-null, so callers must check for absent login data before
     * calling.
     */
    Disposable updateToken(@NonNull AppLoginData appLoginData,Consumer<Void> onSuccess, Consumer<Throwable> onError);

    /**
     * 匿名登录
     * @param onSuccess
     * @param onError
     * @return
     */
    Disposable anonymityLogin(Consumer<Void> onSuccess, Consumer<Throwable> onError);

    /**
     * Returns an Observable rather than taking callbacks, so no Disposable is produced here;
     * whoever subscribes owns the subscription and its cancellation.
     */
    Observable<TokenLoginResponse> login2Server();

    Disposable autoLogin(Consumer<Void> onSuccess, Consumer<Throwable> onError);


    @Deprecated
    Disposable thirdLogin(OpenType openType, Consumer<Void> onSuccess, Consumer<Throwable> onError);

    //endregion

    //region [logout interface]
    void logout();
    //endregion

    //region [register interface]
    Disposable registerSendSms(String areaCode, String phone, Consumer<Void> onSuccess, Consumer<Throwable> onError);

    /**
     * Unlike registerSendSms, success here delivers a RegServSmsSendResp rather than Void.
     */
    Disposable registerSmsVerify(String areaCode, String phone, String smsCode, Consumer<RegServSmsSendResp> onSuccess, Consumer<Throwable> onError);
    //endregion

    //region [register / forgetpwd use interface]
    Disposable register(String areaCode, String phone, String pwd, String smsCode, String ticket, Consumer<Void> onSuccess, Consumer<Throwable> onError);
    //endregion

    //region [forgetpwd interface]
    Disposable forgetPasswordSendSms(String areaCode, String phone, Consumer<Void> onSuccess, Consumer<Throwable> onError);

    Disposable forgetPasswordSmsVerify(String areaCode, String phone, String smsCode, Consumer<RegServSmsSendResp> onSuccess, Consumer<Throwable> onError);

    /**
     * Final reset step. It needs the sms code and ticket left over from the earlier steps.
     */
    Disposable forgetPasswordSetPassword(String areaCode, String phone, String pwd, String smsCode,  String ticket, Consumer<Void> onSuccess, Consumer<Throwable> onError);
    //endregion

    //region [modify password interface]
    Disposable modifyPasswordSendSms(Consumer<RegServSmsSendResp> onSuccess, Consumer<Throwable> onError);

    Disposable modifyPasswordSmsVerify(String smsCode, String ticket, Consumer<RegServVerifySmsResp> onSuccess, Consumer<Throwable> onError);

    Disposable modifyPasswordSetPassword(String pwd, String smsCode, String ticket, Consumer<SmsChangePasswordResp> onSuccess, Consumer<Throwable> onError);
    //endregion

    //region [change phone old]
    Disposable changePhoneOldSendSms(Consumer<AppUnbindMobileSmscodeResp> onSuccess, Consumer<Throwable> onError);
    Disposable changePhoneOldSmsVerify(String smsCode, String ticket,Consumer<AppUnbindMobileSmscodeVerifyResp> onSuccess, Consumer<Throwable> onError);
    //endregion

    //region [change phone new]
    Disposable changePhoneNewSendSms(String areaCode, String phone, String ticket, Consumer<AppBindNewMobileSmscodeResp> onSuccess, Consumer<Throwable> onError);
    /**
     * The phone number is the last parameter here, after the ticket, while changePhoneNewSendSms
     * takes it second; since all of them are Strings, swapped arguments still compile.
     */
    Disposable changePhoneNewSmsVerify(String areaCode, String smsCode, String ticket, String phone, Consumer<AppBindNewMobileResp> onSuccess, Consumer<Throwable> onError);

    //endregion

    //region [bind phone 绑定手机号]
    Disposable bindPhoneSendSms(String areaCode, String phone, Consumer<AppBindLoginMobileSmscodeResp> onSuccess, Consumer<Throwable> onError);
    /**
     * Verifies the SMS code and sets the password in one call, and success delivers an
     * AppThirdLoginResp rather than a bind-specific response.
     */
    Disposable bindPhoneSmsVerifyAndSetPsw(String areaCode, String phone, String smsCode, String password, String ticket, Consumer<AppThirdLoginResp> onSuccess, Consumer<Throwable> onError);
    //endregion

    //region [login with SMS短信验证码登录]
    Disposable loginSendSms(String areaCode, String phone, int countType, Consumer<AppLgnMobileSendSmsResp> onSuccess, Consumer<Throwable> onError);
    /**
     * Same parameters as loginWithSms plus the onAlert Consumer; regInfo is passed through as raw
     * bytes.
     */
    Disposable loginWithSmsNew(String areaCode, String phone, String smsCode, byte[] regInfo, Consumer<Void> onSuccess, Consumer<UserInfoStatusRsp> onAlert, Consumer<Throwable> onError);
    Disposable loginWithSms(String areaCode, String phone, String smsCode, byte[] regInfo, Consumer<Void> onSuccess, Consumer<Throwable> onError);
    //endregion
}
