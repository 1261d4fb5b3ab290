/*
 * Keeps this device's push registration bound to the push server, and every entry point returns
 * early when there is no register id. pushMessageBind compares the stored user id and language id
 * with the current ones: when they differ, it first unbinds the old token and binds again only
 * after that succeeds; otherwise it binds directly. initOfficialSwitchStateChange reports the
 * stored switch with the old country and language, and saves the new pair only on success. All
 * requests go into one CompositeDisposable that release swaps for a fresh one, and the public
 * methods are synchronized so the swap and the adds do not interleave.
 */
package com.dallevex.niko.common.push.manager;

import android.text.TextUtils;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.common.push.utils.NikoPushMessageHelper;
import com.dallevex.niko.common.push.utils.TopSubscriptionConfig;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.serviceapi.api.PushMessageApi;
import com.dallevex.niko.usersystem.serviceapi.response.NikoChangePushSwitchStatusData;
import com.dallevex.niko.usersystem.serviceapi.response.PushBindResponse;
import com.dallevex.niko.usersystem.serviceapi.response.PushUnBindResponse;

import huya.com.libcommon.http.rx.NikoResponseListener;
import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.Constant;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Ties this device's push registration to the push server: binds it to the current user (first
 * unbinding the user or language it was bound with before), binds anonymous viewers to the
 * anchors they follow, and tells the server when the app's language or country changed.
 */
public class NikoMessagePushManager {
    private static final String TAG = "NikoMessagePushManager";
    private static final NikoMessagePushManager sInstance = new NikoMessagePushManager();

    /**
     * Not final, because release replaces it.
     */
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public static NikoMessagePushManager getInstance() {
        return sInstance;
    }

    public synchronized void pushMessageBind() {
        // An empty id means the device has no push registration yet; nothing is sent, and this
        // class does not retry.
        final String registerId = NikoPushMessageHelper.getPushDeviceRegisterId();
        if (TextUtils.isEmpty(registerId)) {
            KLog.info(TAG, "pushMessageBind: no push registration yet");
            return;
        }
        final int sdk = NikoPushMessageHelper.getSdkValue();
        long oldUdbId = TopSubscriptionConfig.getAndroidPushOldUdbId();
        int oldLanguageId = TopSubscriptionConfig.getAndroidPushLanguageId();
        if (needUnbind(oldUdbId, oldLanguageId, UserMgr.getInstance().getUserUdbId(), UserRegionLanguageMgr.getAppLanguageId())) {
            String oldToken = TopSubscriptionConfig.getAndroidPushOldRegisterToken();
            // The stored old token is preferred as the one the server bound; when it is empty, the
            // current id is unbound instead.
            mDisposables.add(PushMessageApi.pushMessageUnBind(TextUtils.isEmpty(oldToken) ? registerId : oldToken, sdk,
                    String.valueOf(oldLanguageId), oldUdbId, new NikoResponseListener<PushUnBindResponse>() {
                        @Override
                        public void onSuccess(int code, PushUnBindResponse response) {
                            // Binding follows only a successful unbind; after an unbind error,
                            // this call binds nothing.
                            bind(registerId, sdk);
                        }

                        @Override
                        public void onError(int code, String errorMessage) {
                            KLog.info(TAG, "unbind failed %d %s", code, errorMessage);
                        }
                    }));
        } else {
            bind(registerId, sdk);
        }
    }

    /** The device was bound before (-2: never) to another user or language. */
    static boolean needUnbind(long oldUdbId, int oldLanguageId, long udbId, String languageId) {
        // -2 in either stored value means the device was never bound, so there is nothing to
        // unbind.
        if (oldUdbId == -2 || oldLanguageId == -2) {
            return false;
        }
        // The stored language id is an int and the current one a string. Example: old 1033 with
        // current "1033" matches, while old 1033 with current "1025", or a different user id,
        // needs an unbind.
        return oldUdbId != udbId || !String.valueOf(oldLanguageId).equals(languageId);
    }

    private void bind(String registerId, int sdk) {
        mDisposables.add(PushMessageApi.pushMessageBind(registerId, sdk, new NikoResponseListener<PushBindResponse>() {
            @Override
            public void onSuccess(int code, PushBindResponse response) {
                KLog.info(TAG, "push bound");
            }

            @Override
            public void onError(int code, String errorMessage) {
                KLog.info(TAG, "bind failed %d %s", code, errorMessage);
            }
        }));
    }

    /** A viewer who is not logged in follows an anchor: the anchor's live pushes reach the device. */
    public synchronized void pushAnonymityMessageBind(long anchorId) {
        String registerId = NikoPushMessageHelper.getPushDeviceRegisterId();
        if (TextUtils.isEmpty(registerId)) {
            return;
        }
        mDisposables.add(PushMessageApi.pushAnonymityMessageBind(anchorId, registerId, NikoPushMessageHelper.getSdkValue(),
                new NikoResponseListener<PushBindResponse>() {
                    @Override
                    public void onSuccess(int code, PushBindResponse response) {
                        KLog.info(TAG, "anonymous push bound to %d", anchorId);
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        KLog.info(TAG, "anonymous bind failed %d %s", code, errorMessage);
                    }
                }));
    }

    /**
     * When the app's country or language is not the one the official pushes were last set for,
     * sends the official push switch again with the old pair, then records the new pair.
     */
    public synchronized void initOfficialSwitchStateChange() {
        final String country = UserRegionLanguageMgr.getRegionCode();
        final String language = UserRegionLanguageMgr.getAppLanguageId();
        String oldCountry = TopSubscriptionConfig.getAndroidCountryCode();
        String oldLanguage = TopSubscriptionConfig.getAndroidAppLanguageLcid();
        if (TextUtils.equals(country, oldCountry) && TextUtils.equals(language, oldLanguage)) {
            return;
        }
        // Stays 0 when the stored language is empty or not a number.
        int oldLanguageId = 0;
        try {
            oldLanguageId = TextUtils.isEmpty(oldLanguage) ? 0 : Integer.parseInt(oldLanguage);
        } catch (NumberFormatException ignore) {
            // An unreadable stored language counts as none.
        }
        // Sends the stored official-remind setting together with the old language and country, not
        // the new ones.
        mDisposables.add(PushMessageApi.officialSwitchState(TopSubscriptionConfig.getAndroidOfficialRemind(), oldLanguageId, oldCountry,
                new NikoResponseListener<NikoChangePushSwitchStatusData>() {
                    @Override
                    public void onSuccess(int code, NikoChangePushSwitchStatusData data) {
                        // Written only on success, so after a failed request the old pair stays
                        // and the next call sends the request again.
                        SharedPreferenceManager.WriteStringPreferences(Constant.ANDROID_COUNTRY_CODE_RECORD, "country_code", country);
                        SharedPreferenceManager.WriteStringPreferences(Constant.ANDROID_COUNTRY_CODE_RECORD, "language_LCID", language);
                    }

                    @Override
                    public void onError(int code, String errorMessage) {
                        KLog.info(TAG, "official switch failed %d %s", code, errorMessage);
                    }
                }));
    }

    /** Stops the requests still running (the home screen closes). */
    public synchronized void release() {
        // In RxJava, a disposed CompositeDisposable disposes anything added to it at once, so a
        // new one is created to let later requests run.
        mDisposables.dispose();
        mDisposables = new CompositeDisposable();
    }
}
