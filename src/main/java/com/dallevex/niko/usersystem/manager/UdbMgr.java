/*
 * Builds and sends the account requests: anonymous, password, credential, third-party and sms
 * logins, registration, password reset and change, and phone binding and rebinding. Each request
 * gets a fresh RequestHeader, ProtoInfo and DeviceInfo, a phone number joined from area code and
 * number, and passwords as SHA-1 hex. Every request then goes through call, which runs it on the
 * io scheduler, turns a nonzero header code into a UdbException tagged with a one-letter index,
 * and delivers on the main thread. Calls for a logged user take the uid and bizToken from UserMgr.
 * The register and find-password flows share one static sms session that sendSms stores and
 * verifySms sends back, so a send must come before its verify.
 */
package com.dallevex.niko.usersystem.manager;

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
import com.dallevex.niko.usersystem.serviceapi.api.UdbService;
import com.dallevex.niko.usersystem.util.AreaCodeUtil;

import huya.com.libcommon.http.exception.UdbException;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.bean.OpenType;
import huya.com.libcommon.http.udb.bean.taf.ResponseHeader;
import huya.com.libcommon.http.udb.util.DeviceInfo;
import huya.com.libcommon.http.udb.util.ProtoInfo;
import huya.com.libcommon.http.udb.util.RequestHeader;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.VersionUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The account (UDB) calls: login by password, sms, token, third party or anonymously; register;
 * phone binding and password changes. A response whose header code is not 0 fails with a
 * UdbException. Answers come on the main thread (the presenters show them at once).
 */
public class UdbMgr {
    private static final String APP_ID = "niko_android";
    private static final int SMS_TYPE_REGISTER = 1;
    private static final int SMS_TYPE_FIND_PASSWORD = 2;
    /**
     * Shared by every request in the process; incrementAndGet makes the first seq 1 and each later
     * one larger, even across threads.
     */
    private static final AtomicLong SEQ = new AtomicLong();
    /**
     * Session data from the latest register or find-password sms send; empty until one succeeds,
     * and overwritten by each later send.
     */
    private static String sSmsSession = "";

    private static UdbService service() {
        return RetrofitManager.getInstance().get(UdbService.class);
    }

    private static RequestHeader header() {
        RequestHeader header = new RequestHeader();
        header.appId = APP_ID;
        header.appVersion = VersionUtil.getVersionName();
        header.sdkVersion = "1.0";
        // A new header is made per request, so each request takes its own seq.
        header.seq = SEQ.incrementAndGet();
        header.timestamp = System.currentTimeMillis();
        return header;
    }

    private static ProtoInfo protoInfo() {
        ProtoInfo protoInfo = new ProtoInfo();
        protoInfo.protoVersion = "1.0";
        return protoInfo;
    }

    private static DeviceInfo deviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        // The device id is the Android id read through the application context; name and OS
        // version come from Build.
        deviceInfo.deviceId = CommonUtil.getAndroidId(huya.com.libcommon.CommonApplication.getContext());
        deviceInfo.deviceName = android.os.Build.MODEL;
        deviceInfo.osVersion = android.os.Build.VERSION.RELEASE;
        deviceInfo.platform = "android";
        return deviceInfo;
    }

    private static String mobile(String areaCode, String phone) {
        // The area code is passed through AreaCodeUtil.getFinalAreaCode and the number is appended
        // with no separator.
        return AreaCodeUtil.getFinalAreaCode(areaCode) + phone;
    }

    /** Passwords leave the device only as their SHA-1 (hex). */
    static String sha1(String text) {
        try {
            // Hashes the UTF-8 bytes of the text; a null text throws here.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x prints each byte as two lowercase hex digits and a negative byte as
                // unsigned (-1 gives ff), so the 20-byte digest becomes 40 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // SHA-1 is a standard MessageDigest algorithm, so reaching here is not expected; it is
            // rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    private static <T> Observable<T> call(Observable<T> call, final HeaderOf<T> headerOf, final String index) {
        // subscribeOn moves both the network call and the header check below onto the io
        // scheduler.
        return call.subscribeOn(Schedulers.io()).map(rsp -> {
            ResponseHeader header = headerOf.get(rsp);
            // A null header passes as success; only a present header with a nonzero iCode fails.
            // The exception thrown in map reaches the subscriber's onError carrying the code, the
            // server message and the caller's index letter.
            if (header != null && header.iCode != 0) {
                throw new UdbException(header.iCode, header.sMessage, index);
            }
            return rsp;
        }).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Lets call read the header out of any response type; each caller passes r -> r.header.
     */
    private interface HeaderOf<T> {
        ResponseHeader get(T rsp);
    }

    private static long uid() {
        return UserMgr.getInstance().getUserUdbId();
    }

    private static String bizToken() {
        // Empty string when UserMgr has no user info, so requests built before login carry an
        // empty token rather than failing here.
        return UserMgr.getInstance().getUserInfo() == null ? "" : UserMgr.getInstance().getUserInfo().bizToken;
    }

    public static Observable<AppThirdLoginResp> loginAnonymity() {
        // Anonymous login reuses the password request with an empty account and password.
        AppPasswordLoginReq req = new AppPasswordLoginReq(header(), protoInfo(), deviceInfo(), "", "", null, true);
        return call(service().loginAnonymity(req), r -> r.header, "A");
    }

    public static Observable<AppThirdLoginResp> login2Udb(String areaCode, String phone, String password) {
        AppPasswordLoginReq req = new AppPasswordLoginReq(header(), protoInfo(), deviceInfo(), mobile(areaCode, phone), sha1(password), null, true);
        return call(service().login(req), r -> r.header, "D");
    }

    /**
     * Logs in with a stored uid and credential bytes instead of a password.
     */
    public static Observable<AppThirdLoginResp> loginToken(long uid, byte[] credential) {
        AppCredentialLoginReq req = new AppCredentialLoginReq();
        req.header = header();
        req.protoInfo = protoInfo();
        req.deviceInfo = deviceInfo();
        req.uid = uid;
        req.credential = credential;
        return call(service().loginToken(req), r -> r.header, "C");
    }

    public static Observable<AppThirdLoginResp> thirdLogin(String token, String secret, String openId, OpenType openType) {
        AppThirdLoginReq req = new AppThirdLoginReq();
        req.header = header();
        req.protoInfo = protoInfo();
        req.deviceInfo = deviceInfo();
        req.openId = openId;
        // The open type is sent as its ordinal, so the number the server sees follows the
        // declaration order of OpenType.
        req.openType = openType.ordinal();
        req.accessToken = token;
        Map<String, String> params = new HashMap<>();
        // A null secret leaves thirdParams as an empty map rather than null.
        if (secret != null) {
            params.put("secret", secret);
        }
        req.thirdParams = params;
        // FB and GG pick their own endpoints; any other open type takes the Twitter endpoint.
        switch (openType) {
            case FB:
                return call(service().facebookLogin(req), r -> r.header, "F");
            case GG:
                return call(service().googleLogin(req), r -> r.header, "G");
            default:
                return call(service().twitterLogin(req), r -> r.header, "E");
        }
    }

    public static Observable<AppLgnMobileSendSmsResp> loginSendSms(String areaCode, String phone, int sendCodeType) {
        AppLgnMobileSendSmsReq req = new AppLgnMobileSendSmsReq();
        req.header = header();
        req.protoInfo = protoInfo();
        req.deviceInfo = deviceInfo();
        req.mobile = mobile(areaCode, phone);
        return call(service().loginSendSms(req), r -> r.header, "I");
    }

    /**
     * The byte session data comes from the caller rather than from sSmsSession.
     */
    public static Observable<AppLgnSmscodeLoginResp> loginWithSms(String areaCode, String phone, String smsCode, byte[] session) {
        AppLgnSmscodeLoginReq req = new AppLgnSmscodeLoginReq();
        req.header = header();
        req.protoInfo = protoInfo();
        req.deviceInfo = deviceInfo();
        req.mobile = mobile(areaCode, phone);
        req.smscode = smsCode;
        req.sessionData = session;
        return call(service().loginWithSms(req), r -> r.header, "H");
    }

    public static Observable<RegServSmsSendResp> registerSendSms(String areaCode, String phone) {
        // The register and find-password sends differ only in smsType.
        return sendSms(areaCode, phone, SMS_TYPE_REGISTER);
    }

    public static Observable<RegServSmsSendResp> forgetPasswordSendSms(String areaCode, String phone) {
        return sendSms(areaCode, phone, SMS_TYPE_FIND_PASSWORD);
    }

    private static Observable<RegServSmsSendResp> sendSms(String areaCode, String phone, int smsType) {
        RegServSmsSendReq req = new RegServSmsSendReq();
        req.header = header();
        req.protoInfo = protoInfo();
        req.deviceInfo = deviceInfo();
        req.mobile = mobile(areaCode, phone);
        req.smsType = smsType;
        // doOnNext runs only after call has accepted the header, so a failed send leaves the
        // previous session in place; it runs on the main thread, after observeOn.
        return call(service().sendSms(req), r -> r.header, "S").doOnNext(r -> sSmsSession = r.sessiondData);
    }

    public static Observable<RegServSmsSendResp> registerSmsVerify(String areaCode, String phone, String smsCode) {
        // Both verify entry points share verifySms and the single stored session. Verifying in one
        // flow therefore uses whatever session the latest send of either flow left.
        return verifySms(areaCode, phone, smsCode);
    }

    public static Observable<RegServSmsSendResp> forgetPasswordSmsVerify(String areaCode, String phone, String smsCode) {
        return verifySms(areaCode, phone, smsCode);
    }

    /** Answers with the verified session, in the form the send step gave it. */
    private static Observable<RegServSmsSendResp> verifySms(String areaCode, String phone, String smsCode) {
        RegServVerifySmsReq req = new RegServVerifySmsReq();
        req.header = header();
        req.protoInfo = protoInfo();
        req.deviceInfo = deviceInfo();
        req.mobile = mobile(areaCode, phone);
        req.smsCode = smsCode;
        // Reads the session left by the last sendSms; without a prior send it is the empty string.
        req.sessionData = sSmsSession;
        // The verify answer is repacked into the send response type, copying only header and
        // session, so callers receive the same type from both steps.
        return call(service().verifySms(req), r -> r.header, "V").map(r -> {
            RegServSmsSendResp verified = new RegServSmsSendResp();
            verified.header = r.header;
            verified.sessiondData = r.sessiondData;
            return verified;
        });
    }

    /**
     * Takes the session from the caller, such as the one verifySms emitted; it does not read
     * sSmsSession.
     */
    public static Observable<AppMobileRegisterResp> register(String areaCode, String phone, String password, String smsCode, String session) {
        AppMobileRegisterReq req = new AppMobileRegisterReq();
        req.header = header();
        req.protoInfo = protoInfo();
        req.deviceInfo = deviceInfo();
        req.mobile = mobile(areaCode, phone);
        req.password = sha1(password);
        req.smsCode = smsCode;
        req.sessionData = session;
        return call(service().register(req), r -> r.header, "R");
    }

    public static Observable<FindPasswordBySmsResp> forgetChangePassword(String areaCode, String phone, String password, String smsCode, String session) {
        FindPasswordBySmsReq req = new FindPasswordBySmsReq();
        req.header = header();
        req.protoInfo = protoInfo();
        req.deviceInfo = deviceInfo();
        req.mobile = mobile(areaCode, phone);
        req.newPassword = sha1(password);
        req.smsCode = smsCode;
        req.sessionData = session;
        return call(service().forgetChangePassword(req), r -> r.header, "P");
    }

    public static Observable<AppBindLoginMobileSmscodeResp> bindPhoneSendSms(String areaCode, String phone) {
        AppBindLoginMobileSmscodeReq req = new AppBindLoginMobileSmscodeReq();
        req.header = header();
        req.protoInfo = protoInfo();
        req.deviceInfo = deviceInfo();
        req.uid = uid();
        // The bizToken goes as the otp string here; the set-password step below sends it as UTF-8
        // bytes.
        req.otp = bizToken();
        req.mobile = mobile(areaCode, phone);
        return call(service().sendBindPhoneSms(req), r -> r.header, "B");
    }

    public static Observable<AppBindLoginMobileResp> bindPhoneSmsVerifyAndSetPsw(String areaCode, String phone, String smsCode, String password, String session) {
        AppBindLoginMobileReq req = new AppBindLoginMobileReq();
        req.header = header();
        req.protoInfo = protoInfo();
        req.deviceInfo = deviceInfo();
        req.uid = uid();
        // This request's otp takes bytes, so the token string is encoded as UTF-8; an empty token
        // gives an empty array.
        req.otp = bizToken().getBytes(StandardCharsets.UTF_8);
        req.mobile = mobile(areaCode, phone);
        req.smscode = smsCode;
        req.sha1Psw = sha1(password);
        req.sessionData = session;
        return call(service().bindPhoneSetPassword(req), r -> r.header, "B");
    }

    /**
     * Sends no mobile number; the account is named only by uid and bizToken.
     */
    public static Observable<AppUnbindMobileSmscodeResp> reBindPhoneOldSendSms() {
        AppUnbindMobileSmscodeReq req = new AppUnbindMobileSmscodeReq();
        req.header = header();
        req.protoInfo = protoInfo();
        req.deviceInfo = deviceInfo();
        req.uid = uid();
        req.otp = bizToken();
        return call(service().sendReBindOldPhoneSms(req), r -> r.header, "U");
    }

    /**
     * Carries the uid but no token, with the session given by the caller.
     */
    public static Observable<AppUnbindMobileSmscodeVerifyResp> reBindPhoneOldSmsVerify(String smsCode, String session) {
        AppUnbindMobileSmscodeVerifyReq req = new AppUnbindMobileSmscodeVerifyReq();
        req.header = header();
        req.protoInfo = protoInfo();
        req.deviceInfo = deviceInfo();
        req.uid = uid();
        req.smscode = smsCode;
        req.sessionData = session;
        return call(service().verifyOldPhoneSms(req), r -> r.header, "U");
    }

    /**
     * Carries the uid, the new number and a caller-supplied session, but no token.
     */
    public static Observable<AppBindNewMobileSmscodeResp> changePhoneNewSendSms(String areaCode, String phone, String session) {
        AppBindNewMobileSmscodeReq req = new AppBindNewMobileSmscodeReq();
        req.header = header();
        req.protoInfo = protoInfo();
        req.deviceInfo = deviceInfo();
        req.uid = uid();
        req.mobile = mobile(areaCode, phone);
        req.sessionData = session;
        return call(service().sendReBindNewPhoneSms(req), r -> r.header, "N");
    }

    /**
     * Note the argument order: area code, code, session, then phone; the phone is joined into
     * newmobile.
     */
    public static Observable<AppBindNewMobileResp> changePhoneNewSmsVerify(String areaCode, String smsCode, String session, String phone) {
        AppBindNewMobileReq req = new AppBindNewMobileReq();
        req.header = header();
        req.protoInfo = protoInfo();
        req.deviceInfo = deviceInfo();
        req.uid = uid();
        req.newmobile = mobile(areaCode, phone);
        req.smscode = smsCode;
        req.sessionData = session;
        return call(service().verifyNewPhoneSms(req), r -> r.header, "N");
    }

    /**
     * Sends a code for the logged account by uid and bizToken; unlike sendSms it does not update
     * sSmsSession.
     */
    public static Observable<RegServSmsSendResp> sendSmsCodeByUid() {
        RegServSmsSendByUidReq req = new RegServSmsSendByUidReq();
        req.header = header();
        req.protoInfo = protoInfo();
        req.deviceInfo = deviceInfo();
        req.uid = uid();
        req.bizToken = bizToken();
        return call(service().sendSmsCodeByUid(req), r -> r.header, "S");
    }

    public static Observable<RegServVerifySmsResp> verifyByUid(String smsCode, String session) {
        RegServVerifySmsByUidReq req = new RegServVerifySmsByUidReq();
        req.header = header();
        req.protoInfo = protoInfo();
        req.deviceInfo = deviceInfo();
        req.uid = uid();
        req.smsCode = smsCode;
        req.sessionData = session;
        return call(service().verifyByUid(req), r -> r.header, "V");
    }

    /**
     * Changes the password of the logged account; the session is the caller's, not sSmsSession.
     */
    public static Observable<SmsChangePasswordResp> changeChangePassword(String newPassword, String smsCode, String session) {
        SmsChangePasswordReq req = new SmsChangePasswordReq();
        req.header = header();
        req.protoInfo = protoInfo();
        req.deviceInfo = deviceInfo();
        req.uid = uid();
        req.sha1Psw = sha1(newPassword);
        req.smsCode = smsCode;
        req.sessionData = session;
        return call(service().changePassword(req), r -> r.header, "P");
    }
}
