package com.dallevex.niko.common.push.utils;

import android.text.TextUtils;

import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.utils.Constant;

/**
 * Which push channel this device is reached by, and its registration id: Firebase when it gave a
 * token (NikoFirebaseIdService stores it), else Mi Push when registered there.
 */
public class NikoPushMessageHelper {
    public static final int SDK_FIREBASE = 1;
    public static final int SDK_MIPUSH = 2;

    public static String getPushDeviceRegisterId() {
        String token = getFirebaseToken();
        return TextUtils.isEmpty(token) ? TopSubscriptionConfig.getMiPushRegId() : token;
    }

    public static int getSdkValue() {
        return TextUtils.isEmpty(getFirebaseToken()) && !TextUtils.isEmpty(TopSubscriptionConfig.getMiPushRegId())
                ? SDK_MIPUSH : SDK_FIREBASE;
    }

    private static String getFirebaseToken() {
        return SharedPreferenceManager.ReadStringPreferences(Constant.FIREBASE_TOKEN, Constant.FIREBASE_TOKEN, "");
    }
}
