/*
 * Declares the Retrofit endpoints for account, login and phone-number flows: sending and verifying
 * SMS codes, binding, unbinding and rebinding a phone, phone registration, several login methods,
 * and password change and recovery. Each method takes one request object sent as the @Body,
 * serialized by whatever converter the Retrofit instance uses, and returns a cold Observable of
 * the matching response type with no NikoBaseBean wrapper. No HTTP call starts until the returned
 * Observable is subscribed, and the rebind flow is split into separate send-code and verify calls
 * for the old and the new phone.
 */
package com.dallevex.niko.usersystem.serviceapi.api;

import com.duowan.wup.AppBindLoginMobileReq;
import com.duowan.wup.AppBindLoginMobileResp;
import com.duowan.wup.AppBindLoginMobileSmscodeReq;
import com.duowan.wup.AppBindLoginMobileSmscodeResp;
import com.duowan.wup.AppBindNewMobileReq;
import com.duowan.wup.AppBindNewMobileResp;
import com.duowan.wup.AppBindNewMobileSmscodeReq;
import com.duowan.wup.AppBindNewMobileSmscodeResp;
import com.duowan.wup.AppCredentialLoginReq;
import com.duowan.wup.AppLgnMobileSendSmsReq;
import com.duowan.wup.AppLgnMobileSendSmsResp;
import com.duowan.wup.AppLgnSmscodeLoginReq;
import com.duowan.wup.AppLgnSmscodeLoginResp;
import com.duowan.wup.AppMobileRegisterReq;
import com.duowan.wup.AppMobileRegisterResp;
import com.duowan.wup.AppPasswordLoginReq;
import com.duowan.wup.AppThirdLoginReq;
import com.duowan.wup.AppThirdLoginResp;
import com.duowan.wup.AppUnbindMobileSmscodeReq;
import com.duowan.wup.AppUnbindMobileSmscodeResp;
import com.duowan.wup.AppUnbindMobileSmscodeVerifyReq;
import com.duowan.wup.AppUnbindMobileSmscodeVerifyResp;
import com.duowan.wup.FindPasswordBySmsReq;
import com.duowan.wup.FindPasswordBySmsResp;
import com.duowan.wup.RegServSmsSendByUidReq;
import com.duowan.wup.RegServSmsSendReq;
import com.duowan.wup.RegServSmsSendResp;
import com.duowan.wup.RegServVerifySmsByUidReq;
import com.duowan.wup.RegServVerifySmsReq;
import com.duowan.wup.RegServVerifySmsResp;
import com.duowan.wup.SmsChangePasswordReq;
import com.duowan.wup.SmsChangePasswordResp;

import huya.com.libcommon.http.base.annotation.IndexParam;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Has no implementation here; instances come from a Retrofit proxy, and each call returns a new
 * Observable. Six endpoints (the three third-party logins, password login and the two SMS-login
 * calls) carry the library's IndexParam annotation with a distinct one-letter indexName;
 * registration, SMS code, binding, password, anonymous and credential endpoints carry none, so
 * changing a letter affects only its annotated method.
 */
public interface UdbService {
    /**
     * 手机号发送验证码请求
     */
    @POST("https://account.service.example/open/code/bindLoginMobile")
    Observable<AppBindLoginMobileSmscodeResp> sendBindPhoneSms(@Body AppBindLoginMobileSmscodeReq request);

    /**
     * 绑定手机号
     */
    @POST("https://account.service.example/open/bindLoginMobile")
    Observable<AppBindLoginMobileResp> bindPhoneSetPassword(@Body AppBindLoginMobileReq request);

    /**
     * 手机号注册
     */
    @POST("https://account.service.example/open/mobileReg")
    Observable<AppMobileRegisterResp> register(@Body AppMobileRegisterReq request);

    /**
     * REBIND OLD PHONE CODE
     */
    @POST("https://account.service.example/open/code/unbind")
    Observable<AppUnbindMobileSmscodeResp> sendReBindOldPhoneSms(@Body AppUnbindMobileSmscodeReq request);

    /**
     * verify OLD PHONE CODE
     */
    @POST("https://account.service.example/open/unbind/verify")
    Observable<AppUnbindMobileSmscodeVerifyResp> verifyOldPhoneSms(@Body AppUnbindMobileSmscodeVerifyReq request);

    /**
     * REBIND NEW PHONE CODE
     */
    @POST("https://account.service.example/open/code/bindnew")
    Observable<AppBindNewMobileSmscodeResp> sendReBindNewPhoneSms(@Body AppBindNewMobileSmscodeReq request);

    /**
     * verify NEW PHONE CODE
     */
    @POST("https://account.service.example/open/bindnew")
    Observable<AppBindNewMobileResp> verifyNewPhoneSms(@Body AppBindNewMobileReq request);


    /**
     * facebook登录
     */
    @POST("https://thirdparty.service.example/open/fb/login")
    @IndexParam(indexName = "F")
    Observable<AppThirdLoginResp> facebookLogin(@Body AppThirdLoginReq request);


    /**
     * google登录
     */
    @POST("https://thirdparty.service.example/open/gg/login")
    @IndexParam(indexName = "G")
    Observable<AppThirdLoginResp> googleLogin(@Body AppThirdLoginReq request);


    /**
     * twitter登录
     */
    @POST("https://thirdparty.service.example/open/tw/login")
    @IndexParam(indexName = "E")
    Observable<AppThirdLoginResp> twitterLogin(@Body AppThirdLoginReq request);

    /**
     * 登录
     */
    @POST("https://login.service.example/open/passwordLogin")
    @IndexParam(indexName = "D")
    Observable<AppThirdLoginResp> login(@Body AppPasswordLoginReq request);

    /**
     * Reuses the password-login request type and the shared AppThirdLoginResp reply, but unlike
     * password login it has no IndexParam annotation.
     */
    @POST("https://login.service.example/open/anonymousLogin")
    Observable<AppThirdLoginResp> loginAnonymity(@Body AppPasswordLoginReq req);

    /**
     * 手机号短信登录发送短信
     */
    @POST("https://login.service.example/open/sms/login/code")
    @IndexParam(indexName = "I")
    Observable<AppLgnMobileSendSmsResp> loginSendSms(@Body AppLgnMobileSendSmsReq request);

    /**
     * 手机号短信登录
     */
    @POST("https://login.service.example/open/sms/login")
    @IndexParam(indexName = "H")
    Observable<AppLgnSmscodeLoginResp> loginWithSms(@Body AppLgnSmscodeLoginReq request);

    /**
     * 用读取的凭证登录。
     */
    @POST("https://login.service.example/open/credentialLogin")
    Observable<AppThirdLoginResp> loginToken(@Body AppCredentialLoginReq request);

    /**
     * 修改密码
     */
    @POST("https://account.service.example/open/smsChangePsw")
    Observable<SmsChangePasswordResp> changePassword(@Body SmsChangePasswordReq request);

    /**
     * 按uid发送短信验证码
     */
    @POST("https://account.service.example/open/smsCode/sendByUid")
    Observable<RegServSmsSendResp> sendSmsCodeByUid(@Body RegServSmsSendByUidReq request);

    /**
     * 按uid验证短信验证码
     */
    @POST("https://account.service.example/open/smsCode/verifyByUid")
    Observable<RegServVerifySmsResp> verifyByUid(@Body RegServVerifySmsByUidReq request);

    /**
     * 忘记密码，通过短信修改密码
     */
    @POST("https://account.service.example/open/findPswBySms")
    Observable<FindPasswordBySmsResp> forgetChangePassword(@Body FindPasswordBySmsReq request);

    /**
     * 发送短信验证码
     */
    @POST("https://account.service.example/open/smsCode/send")
    Observable<RegServSmsSendResp> sendSms(@Body RegServSmsSendReq request);

    /**
     * 验证短信验证码
     */
    @POST("https://account.service.example/open/smsCode/verify")
    Observable<RegServVerifySmsResp> verifySms(@Body RegServVerifySmsReq request);
}
