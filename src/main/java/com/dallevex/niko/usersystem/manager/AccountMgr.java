/*
 * Sends the result of an account login on to the app server and asks whether the user's profile is
 * complete. Each login2Server overload builds a TokenLoginRequest from the AppLoginData. That
 * request may also carry third-party details or a freshly entered profile. It is encoded with
 * CommonUtil.encodeRequest and posted with the request's key type. queryUserInfoStatus instead
 * posts a UserId built from the same login data. All calls run on the io scheduler and deliver on
 * the Android main thread.
 */
package com.dallevex.niko.usersystem.manager;

import com.duowan.Show.UserId;
import com.duowan.Show.UserInfoStatusRsp;
import com.duowan.wup.AppLoginData;
import com.dallevex.niko.usersystem.serviceapi.request.BaseAccountRequest;
import com.dallevex.niko.usersystem.serviceapi.response.TokenLoginResponse;
import com.dallevex.niko.usersystem.thirdlogin.bean.ThirdLoginResult;

import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.annotation.UdbParam;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.bean.OpenType;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.utils.CommonUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app server's side of a login: the UDB login data is exchanged for the app's user, and the
 * profile's completeness is asked.
 */
public class AccountMgr {

    /**
     * Fetched from RetrofitManager each time it is needed rather than kept in a field.
     */
    private static Service service() {
        return RetrofitManager.getInstance().get(Service.class);
    }

    public static Observable<TokenLoginResponse> login2Server(AppLoginData appLoginData) {
        // A plain login: with both third-party arguments null, setParams adds only the four
        // login-data fields.
        return login2Server(appLoginData, null, null);
    }

    /** With a third-party login, its platform, name, avatar and email go along. */
    public static Observable<TokenLoginResponse> login2Server(AppLoginData appLoginData, OpenType openType, ThirdLoginResult thirdLoginResult) {
        TokenLoginRequest request = new TokenLoginRequest(appLoginData, openType, thirdLoginResult);
        return service().tokenLogin(CommonUtil.encodeRequest(request), request.getKeyType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The first login of a new user, with the profile the user has just completed. */
    public static Observable<TokenLoginResponse> login2Server(AppLoginData appLoginData, String avatarUrl, String nickName,
                                                              int sex, int sexSecrecy, long birthday) {
        TokenLoginRequest request = new TokenLoginRequest(appLoginData, null, null);
        // Profile keys are merged last in setParams, and openType is null here, so these are the
        // only nickName and avatarUrl values sent.
        request.profile.put("avatarUrl", avatarUrl);
        request.profile.put("nickName", nickName);
        request.profile.put("sex", sex);
        request.profile.put("sexSecrecy", sexSecrecy);
        request.profile.put("birthday", birthday);
        return service().tokenLogin(CommonUtil.encodeRequest(request), request.getKeyType()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<UserInfoStatusRsp> queryUserInfoStatus(AppLoginData appLoginData) {
        // Starts from the request UserId that UdbUtil builds, then replaces its uid and token with
        // those of the given login data; a missing cookie gives an empty token.
        UserId userId = UdbUtil.createRequestUserId();
        userId.setLUid(appLoginData.uid);
        userId.setSToken(appLoginData.cookie == null ? "" : appLoginData.cookie.biztoken);
        return service().queryUserInfoStatus(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    static class TokenLoginRequest extends BaseAccountRequest {
        private final AppLoginData loginData;
        private final OpenType openType;
        private final ThirdLoginResult thirdLoginResult;
        /**
         * Filled by the new-user overload before the call; stays empty for the other logins.
         */
        final Map<String, Object> profile = new HashMap<>();

        TokenLoginRequest(AppLoginData loginData, OpenType openType, ThirdLoginResult thirdLoginResult) {
            this.loginData = loginData;
            this.openType = openType;
            this.thirdLoginResult = thirdLoginResult;
        }

        @Override
        protected void setParams(Map<String, Object> result) {
            result.put("udbUserId", loginData.uid);
            result.put("bizToken", loginData.cookie == null ? "" : loginData.cookie.biztoken);
            result.put("regOrigin", loginData.regOrigin);
            result.put("mobileMask", loginData.mobileMask);
            // Third-party fields go only when both the type and the result are given; openType is
            // sent by its enum constant name.
            if (openType != null && thirdLoginResult != null) {
                result.put("openType", openType.name());
                result.put("nickName", thirdLoginResult.username);
                result.put("avatarUrl", thirdLoginResult.avatorUrl);
                result.put("email", thirdLoginResult.email);
            }
            // Put last, so a profile key overwrites a same-named key written above, such as
            // nickName from a third-party result.
            result.putAll(profile);
        }
    }

    interface Service {
        @FormUrlEncoded
        @POST("https://user.service.example/oversea/nimo/api/v1/login/tokenLogin")
        Observable<TokenLoginResponse> tokenLogin(@Field("body") String body, @Field("keyType") int keyType);

        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "queryUserInfoStatus")
        @POST("https://wup.service.example")
        Observable<UserInfoStatusRsp> queryUserInfoStatus(@Body UserId userId);
    }
}
