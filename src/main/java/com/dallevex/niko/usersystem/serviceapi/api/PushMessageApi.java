/*
 * Builds, encrypts and sends push-notification requests to the push backend: binding and unbinding
 * a registration token, anonymous live-subscription binding, fetching event topics, and reading or
 * changing push switches. Each public static method fills a request object with device and region
 * data, turns it into a string with toString(), AES-encodes it with the key chosen by the
 * request's keyType, and posts the cipher text plus that same keyType as two form fields through
 * one shared Retrofit proxy. Each call returns the already-subscribed DisposableObserver so the
 * caller can dispose it, while results go to the NikoResponseListener wrapped in a
 * NikoBaseObserver. The bind and unbind calls also write the current language id, udb id and token
 * into the "old topic record" preferences.
 */
package com.dallevex.niko.usersystem.serviceapi.api;

import android.os.Build;

import androidx.annotation.NonNull;

import com.apkfuns.logutils.LogUtils;
import com.duowan.ark.util.KLog;
import com.duowan.biz.wup.WupHelper;
import com.dallevex.niko.common.push.utils.NikoPushMessageHelper;
import com.dallevex.niko.common.push.utils.TopSubscriptionConfig;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.serviceapi.request.AnonymityBindPushRequest;
import com.dallevex.niko.usersystem.serviceapi.request.BindPushRequest;
import com.dallevex.niko.usersystem.serviceapi.request.ChangePushSwitchStatusRequest;
import com.dallevex.niko.usersystem.serviceapi.request.DeviceBindRequest;
import com.dallevex.niko.usersystem.serviceapi.request.EventTopicRequest;
import com.dallevex.niko.usersystem.serviceapi.request.ObtainPushSwitchStatusRequest;
import com.dallevex.niko.usersystem.serviceapi.request.OfficialSwitchStatusRequest;
import com.dallevex.niko.usersystem.serviceapi.request.UnBindPushRequest;
import com.dallevex.niko.usersystem.serviceapi.response.DeviceBindResponse;
import com.dallevex.niko.usersystem.serviceapi.response.EventTopicResponse;
import com.dallevex.niko.usersystem.serviceapi.response.NikoChangePushSwitchStatusData;
import com.dallevex.niko.usersystem.serviceapi.response.NikoObtainPushSwitchData;
import com.dallevex.niko.usersystem.serviceapi.response.PushBindResponse;
import com.dallevex.niko.usersystem.serviceapi.response.PushUnBindResponse;
import com.trello.rxlifecycle2.android.ActivityEvent;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.rx.NikoBaseBean;
import huya.com.libcommon.http.rx.NikoBaseObserver;
import huya.com.libcommon.http.rx.NikoResponseListener;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.RxUtil;
import huya.com.libcommon.view.manager.rxmanager.RxActivityLifeManager;

import io.reactivex.Observable;
import io.reactivex.observers.DisposableObserver;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Holds no per-call state: every method is static and builds a fresh request, so concurrent calls
 * share only the service proxy and the preference entries that bind and unbind overwrite.
 */
public class PushMessageApi {
    /**
     * Tag for KLog lines; getCanonicalName yields the fully qualified class name.
     */
    private static final String TAG = PushMessageApi.class.getCanonicalName();
    /**
     * Created once when the class loads and reused by every call; each interface method returns a
     * cold Observable, so no HTTP call starts until subscribeWith runs.
     */
    private static PushMessageApiService sApiService = RetrofitManager.getInstance()
            .get(PushMessageApiService.class);

    /**
     * Every endpoint is a form-encoded POST with the same two fields, body holding the AES cipher
     * text and keyType holding the int that picked the key, and every reply is wrapped in
     * NikoBaseBean around an endpoint-specific payload.
     */
    interface PushMessageApiService {
        /**
         * 推送绑定
         *
         * @param body   AES加密后的body
         * @param keyType 加密类型。
         * @return 绑定接口返回
         */
        @POST("https://push.service.example/oversea/nimo/api/v3/offlinepush/usermap/bind")
        @FormUrlEncoded
        Observable<NikoBaseBean<PushBindResponse>> pushMessageBind(@Field("body") String body,
                                                                   @Field("keyType") int keyType);

        /**
         * 匿名推送绑定
         *
         * @param body   AES加密后的body
         * @param keyType 加密类型。
         */
        @POST("https://push.service.example/oversea/nimo/api/v1/offlinepush/usermap/anonymousSubscribeCustomTopicForLive")
        @FormUrlEncoded
        Observable<NikoBaseBean<PushBindResponse>> pushAnonymityMessageBind(@Field("body") String body, @Field("keyType") int keyType);

        /**
         * push解绑
         *
         * @param body   AES加密后的body
         * @param keyType 加密类型。
         * @return 解绑接口返回
         */
        @POST("https://push.service.example/oversea/nimo/api/v3/offlinepush/usermap/unBind")
        @FormUrlEncoded
        Observable<NikoBaseBean<PushUnBindResponse>> pushMessageUnBind(@Field("body") String body,
                                                                       @Field("keyType") int keyType);

        /**
         * 获取push 后台接口返回的订阅event
         */
        @POST("https://push.service.example/oversea/nimo/api/v2/offlinepush/eventmap/getFirebaseExcludeEventTopic")
        @FormUrlEncoded
        Observable<NikoBaseBean<EventTopicResponse>> pushMessageEventTopic(@Field("body") String body,
                                                                           @Field("keyType") int keyType);

        /**
         * firebase版本更新deviceid和registerId 绑定数据接口
         */
        @POST("https://push.service.example/oversea/nimo/api/v1/offlinepush/deviceMap/bind")
        @FormUrlEncoded
        Observable<NikoBaseBean<DeviceBindResponse>> pushDeviceBind(@Field("body") String body,
                                                                    @Field("keyType") int keyType);

        /**
         * 更改官方推送开关状态
         */
        @POST("https://push.service.example/oversea/nimo/api/v1/offlinepush/officialPushSwitch/changeStatus")
        @FormUrlEncoded
        Observable<NikoBaseBean<NikoChangePushSwitchStatusData>> officialPushSwitchState(@Field("body") String body,
                                                                                         @Field("keyType") int keyType);

        /**
         * 主播开启/关闭主播开播通知的推送开关
         */
        @POST("https://push.service.example/oversea/nimo/api/v2/offlinepush/pushmessageswitch/changeLiveOnPushSwitch")
        @FormUrlEncoded
        Observable<NikoBaseBean<NikoChangePushSwitchStatusData>> anchorPushChangeSwitchStatus(@Field("body") String body,
                                                                                              @Field("keyType") int keyType);

        /**
         * 获取推送开关状态（包含自己是否设置开播通知，主播配置了哪些开播通知）
         */
        @POST("https://push.service.example/oversea/nimo/api/v1/offlinepush/pushmessageswitch/obtainPushMessageSwitchStatus")
        @FormUrlEncoded
        Observable<NikoBaseBean<NikoObtainPushSwitchData>> obtainPushSwitchStatus(@Field("body") String body,
                                                                                  @Field("keyType") int keyType);
    }

    /**
     * Binds a push registration token for the current user and device, combining the given token
     * and sdk with region, language, Android id, OS level and guid. The order is build, encode,
     * persist, send; disposing the returned observer cancels the call and any pending retry.
     */
    public static DisposableObserver pushMessageBind(String registerId, int sdk, @NonNull NikoResponseListener <PushBindResponse> listener) {
        BindPushRequest pushRequest = new BindPushRequest();
        pushRequest.setRegistrationId(registerId);
        // The platform field is set to the same fixed 1 in every request this class builds.
        pushRequest.setPlatform(1);
        pushRequest.setCountryCode(UserRegionLanguageMgr.getRegionCode());
        // getAppLanguageId returns a String that must parse as an int; a non-numeric value throws
        // NumberFormatException here, before anything is persisted or sent.
        pushRequest.setLanguageId(Integer.parseInt(UserRegionLanguageMgr.getAppLanguageId()));
        pushRequest.setDeviceId(CommonUtil.getAndroidId(CommonApplication.getContext()));
        pushRequest.setOsVersion(Build.VERSION.SDK_INT);
        pushRequest.setSdk(sdk);
        pushRequest.setSGuid(WupHelper.getGuid());
        // Read at call time, so a region code received after this call is not reflected in this
        // request.
        pushRequest.setIsServerCountryCode(UserRegionLanguageMgr.isServerRegionCodeReceived());
        // The cipher text is computed once from toString(), so every retry resends exactly the
        // same body.
        String bodyEntity = AESUtil.encode(CommonUtil.getKey(pushRequest.getKeyType()), pushRequest.toString());
        KLog.info(TAG, "pushRequest = %s", pushRequest);

        // These writes run synchronously on every call, before the network request and regardless
        // of its outcome, so the stored language id, udb id and token describe this attempt even
        // if the bind later fails.
        SharedPreferenceManager.WriteIntPreferences("android_push_old_topic_record", "android_push_language_id", Integer.parseInt(UserRegionLanguageMgr.getAppLanguageId()));
        SharedPreferenceManager.WriteLongPreferences("android_push_old_topic_record", "android_push_old_udbId", UserMgr.getInstance().getUserUdbId());
        TopSubscriptionConfig.setAndroidPushOldRegisterToken(registerId);

        // retry(2) resubscribes on error at most twice, so one call makes up to three HTTP
        // attempts before the error reaches the listener.
        return sApiService.pushMessageBind(bodyEntity, pushRequest.getKeyType())
                .compose(RxThreadComposeUtil.applySchedulers())
                .retry(2)
                .subscribeWith(new NikoBaseObserver<PushBindResponse>(listener));
    }

    /**
     * Unbinds a token using the language id and udb id the caller passes in, not the current ones.
     * oldLanguageId must be numeric: "1" parses to 1, while null or "abc" throws
     * NumberFormatException before any request is built further.
     */
    public static DisposableObserver pushMessageUnBind(String registerId, int sdk, String oldLanguageId, long oldUdbId, @NonNull NikoResponseListener <PushUnBindResponse> listener) {
        UnBindPushRequest pushRequest = new UnBindPushRequest();
        pushRequest.setRegistrationId(registerId);
        pushRequest.setUdbUserId(oldUdbId);
        pushRequest.setPlatform(1);
        pushRequest.setCountryCode(UserRegionLanguageMgr.getRegionCode());
        pushRequest.setLanguageId(Integer.parseInt(oldLanguageId));
        pushRequest.setDeviceId(CommonUtil.getAndroidId(CommonApplication.getContext()));
        pushRequest.setOsVersion(Build.VERSION.SDK_INT);
        pushRequest.setSdk(sdk);
        pushRequest.setSGuid(WupHelper.getGuid());
        pushRequest.setIsServerCountryCode(UserRegionLanguageMgr.isServerRegionCodeReceived());
        String bodyEntity = AESUtil.encode(CommonUtil.getKey(pushRequest.getKeyType()), pushRequest.toString());
        // After the request is built, the record is overwritten with the current language and user
        // rather than the old values just sent, so any later unbind gets its old values only from
        // what is stored here now.
        SharedPreferenceManager.WriteIntPreferences("android_push_old_topic_record", "android_push_language_id", Integer.parseInt(UserRegionLanguageMgr.getAppLanguageId()));
        SharedPreferenceManager.WriteLongPreferences("android_push_old_topic_record", "android_push_old_udbId", UserMgr.getInstance().getUserUdbId());
        TopSubscriptionConfig.setAndroidPushOldRegisterToken(registerId);
        // Unlike bind's fixed retry(2), errors are handed to RxUtil.retryWithDelay with
        // Integer.MAX_VALUE and 10 * 1000 = 10,000; the listener sees a failure only once that
        // handler lets the error through.
        return sApiService.pushMessageUnBind(bodyEntity, pushRequest.getKeyType())
                .compose(RxThreadComposeUtil.applySchedulers())
                .retryWhen(RxUtil.retryWithDelay(Integer.MAX_VALUE, 10 * 1000))
                .subscribeWith(new NikoBaseObserver<PushUnBindResponse>(listener));
    }

    /*
     * 匿名push 绑定的接口
     * */
    public static DisposableObserver pushAnonymityMessageBind(long anchorUdbId, String registerId, int sdk, @NonNull NikoResponseListener <PushBindResponse> listener) {

        // Same device and region fields as pushMessageBind plus the anchor's udb id, but this call
        // neither writes the old-topic record nor stores the token.
        AnonymityBindPushRequest pushRequest = new AnonymityBindPushRequest();

        pushRequest.setAnchorId(anchorUdbId);

        pushRequest.setRegistrationId(registerId);
        pushRequest.setPlatform(1);
        pushRequest.setCountryCode(UserRegionLanguageMgr.getRegionCode());
        pushRequest.setLanguageId(Integer.parseInt(UserRegionLanguageMgr.getAppLanguageId()));
        pushRequest.setDeviceId(CommonUtil.getAndroidId(CommonApplication.getContext()));
        pushRequest.setOsVersion(Build.VERSION.SDK_INT);
        pushRequest.setSdk(sdk);
        pushRequest.setSGuid(WupHelper.getGuid());
        pushRequest.setIsServerCountryCode(UserRegionLanguageMgr.isServerRegionCodeReceived());

        String bodyEntity = AESUtil.encode(CommonUtil.getKey(pushRequest.getKeyType()), pushRequest.toString());

        LogUtils.i("PushMessageApi pushAnonimyMessageBind:" + pushRequest);
        return sApiService.pushAnonymityMessageBind(bodyEntity, pushRequest.getKeyType())
                .compose(RxThreadComposeUtil.applySchedulers())
                .retry(2)
                .subscribeWith(new NikoBaseObserver<PushBindResponse>(listener));
    }

    /*
     * 获取push Event 后台管理接口
     * */

    public static DisposableObserver pushMessageEventTopic(@NonNull NikoResponseListener <EventTopicResponse> listener) {
        // Carries language, region, device id and guid but no token, sdk or OS level, and writes
        // nothing locally.
        EventTopicRequest eventTopicRequest = new EventTopicRequest();
        eventTopicRequest.setLanguageId(Integer.parseInt(UserRegionLanguageMgr.getAppLanguageId()));
        eventTopicRequest.setPlatform(1);
        eventTopicRequest.setDeviceId(CommonUtil.getAndroidId(CommonApplication.getContext()));
        eventTopicRequest.setCountryCode(UserRegionLanguageMgr.getRegionCode());
        eventTopicRequest.setSGuid(WupHelper.getGuid());
        eventTopicRequest.setIsServerCountryCode(UserRegionLanguageMgr.isServerRegionCodeReceived());
        String bodyEntity = AESUtil.encode(CommonUtil.getKey(eventTopicRequest.getKeyType()), eventTopicRequest.toString());
        // Same limit as bind: at most three attempts.
        return sApiService.pushMessageEventTopic(bodyEntity, eventTopicRequest.getKeyType())
                .compose(RxThreadComposeUtil.applySchedulers())
                .retry(2)
                .subscribeWith(new NikoBaseObserver<EventTopicResponse>(listener));
    }

    /**
     * firebase版本更新deviceid和registerId 绑定数据接口
     */
    public static DisposableObserver pushMessageEventTopic(String registerId, int sdk, @NonNull NikoResponseListener <DeviceBindResponse> listener) {
        // Shares its name with the event-topic method but posts to pushDeviceBind and yields
        // DeviceBindResponse; Java selects it by the (String, int, listener) signature.
        DeviceBindRequest deviceBindRequest = new DeviceBindRequest();
        deviceBindRequest.setDeviceId(CommonUtil.getAndroidId(CommonApplication.getContext()));
        deviceBindRequest.setRegistrationId(registerId);
        deviceBindRequest.setLanguageId(Integer.parseInt(UserRegionLanguageMgr.getAppLanguageId()));
        deviceBindRequest.setCountryCode(UserRegionLanguageMgr.getRegionCode());
        deviceBindRequest.setOsVersion(Build.VERSION.SDK_INT);
        deviceBindRequest.setPlatform(1);
        deviceBindRequest.setSdk(sdk);
        deviceBindRequest.setSGuid(WupHelper.getGuid());
        deviceBindRequest.setIsServerCountryCode(UserRegionLanguageMgr.isServerRegionCodeReceived());
        String bodyEntity = AESUtil.encode(CommonUtil.getKey(deviceBindRequest.getKeyType()), deviceBindRequest.toString());

        return sApiService.pushDeviceBind(bodyEntity, deviceBindRequest.getKeyType())
                .compose(RxThreadComposeUtil.applySchedulers())
                .retry(2)
                .subscribeWith(new NikoBaseObserver<DeviceBindResponse>(listener));
    }

    /**
     * 更改官方推送开关状态
     */
    public static DisposableObserver officialSwitchState(boolean switchStatus, int oldLangueId, String oldCountryCode, @NonNull NikoResponseListener <NikoChangePushSwitchStatusData> listener) {
        // A udb id of -1 is sent as 0; any other value, e.g. 12345, passes through unchanged.
        long udbUserId = UserMgr.getInstance().getUserUdbId();
        // Token and sdk are read from NikoPushMessageHelper rather than passed in, so the request
        // carries whatever is stored there at call time.
        String registerIds = NikoPushMessageHelper.getPushDeviceRegisterId();
        int sdk = NikoPushMessageHelper.getSdkValue();
        OfficialSwitchStatusRequest officialSwitchStatusRequest = new OfficialSwitchStatusRequest();
        // Boolean to int: true becomes 1, false becomes 0.
        officialSwitchStatusRequest.setSwitchStatus(switchStatus ? 1 : 0);
        officialSwitchStatusRequest.setUdbUserId(udbUserId == -1 ? 0L : udbUserId);
        officialSwitchStatusRequest.setDeviceId(CommonUtil.getAndroidId(CommonApplication.getContext()));
        // Optional fields are set only when they hold data: the token when non-empty, the old
        // language id when non-zero, the old country code when non-empty; otherwise their setters
        // are never called.
        if (!CommonUtil.isEmpty(registerIds)) {
            officialSwitchStatusRequest.setRegistrationId(registerIds);
        }
        officialSwitchStatusRequest.setSdk(sdk);
        officialSwitchStatusRequest.setPlatform(1);
        officialSwitchStatusRequest.setLanguageId(Integer.parseInt(UserRegionLanguageMgr.getAppLanguageId()));
        officialSwitchStatusRequest.setCountryCode(UserRegionLanguageMgr.getRegionCode());
        if (oldLangueId != 0)
            officialSwitchStatusRequest.setOldLanguageId(oldLangueId);
        if (!CommonUtil.isEmpty(oldCountryCode)) {
            officialSwitchStatusRequest.setOldCountryCode(oldCountryCode);
        }
        officialSwitchStatusRequest.setIsServerCountryCode(UserRegionLanguageMgr.isServerRegionCodeReceived());
        officialSwitchStatusRequest.setSGuid(WupHelper.getGuid());
        KLog.info(TAG, "request = %s", officialSwitchStatusRequest);
        String bodyEntity = AESUtil.encode(CommonUtil.getKey(officialSwitchStatusRequest.getKeyType()), officialSwitchStatusRequest.toString());
        // Same delegated retry as unbind, with Integer.MAX_VALUE and 10,000.
        return sApiService.officialPushSwitchState(bodyEntity, officialSwitchStatusRequest.getKeyType())
                .compose(RxThreadComposeUtil.applySchedulers())
                .retryWhen(RxUtil.retryWithDelay(Integer.MAX_VALUE, 10 * 1000))
                .subscribeWith(new NikoBaseObserver<NikoChangePushSwitchStatusData>(listener));
    }

    /**
     * 主播开启/关闭主播开播通知的推送开关
     */
    public static DisposableObserver anchorPushChangeSwitchStatus(ChangePushSwitchStatusRequest request, @NonNull NikoResponseListener <NikoChangePushSwitchStatusData> listener) {
        // Encrypts a request the caller built completely; nothing is filled in here and no retry
        // is applied, so one failed attempt ends the stream.
        String bodyEntity = AESUtil.encode(CommonUtil.getKey(request.getKeyType()), request.toString());
        return sApiService.anchorPushChangeSwitchStatus(bodyEntity, request.getKeyType())
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribeWith(new NikoBaseObserver<NikoChangePushSwitchStatusData>(listener));
    }

    /**
     * 获取推送开关状态（包含自己是否设置开播通知，主播配置了哪些开播通知）
     */
    public static DisposableObserver obtainPushSwitchStatus(ObtainPushSwitchStatusRequest request, @NonNull NikoResponseListener <NikoObtainPushSwitchData> listener) {
        // Caller-built request, single attempt, and no lifecycle binding, so the caller must
        // dispose the returned observer itself if the result is no longer wanted.
        String bodyEntity = AESUtil.encode(CommonUtil.getKey(request.getKeyType()), request.toString());
        return sApiService.obtainPushSwitchStatus(bodyEntity, request.getKeyType())
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribeWith(new NikoBaseObserver<NikoObtainPushSwitchData>(listener));
    }

    /**
     * bindUntilEvent(DESTROY) is composed after the scheduler transformer, so the stream ends when
     * the managed activity emits DESTROY and no result is delivered after that.
     */
    public static DisposableObserver obtainPushSwitchStatus(RxActivityLifeManager rxActivityLifeManager, ObtainPushSwitchStatusRequest request, @NonNull NikoResponseListener <NikoObtainPushSwitchData> listener) {
        String bodyEntity = AESUtil.encode(CommonUtil.getKey(request.getKeyType()), request.toString());
        return sApiService.obtainPushSwitchStatus(bodyEntity, request.getKeyType())
                .compose(RxThreadComposeUtil.applySchedulers())
                .compose(rxActivityLifeManager.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribeWith(new NikoBaseObserver<NikoObtainPushSwitchData>(listener));
    }
}
