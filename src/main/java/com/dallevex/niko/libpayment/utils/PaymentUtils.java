/*
 * Provides payment helpers: a random install-scoped id that persists in shared preferences, and a
 * mapping from server response codes to payment result codes.
 */
package com.dallevex.niko.libpayment.utils;

import android.text.TextUtils;

import huya.com.libcommon.manager.file.SharedPreferenceManager;

import java.util.UUID;

public class PaymentUtils {

    public static String getUniqueId() {
        // A missing or empty stored value makes a new random UUID that is written back, so every
        // later call returns that same id until the preference is cleared.
        String uniqueId = SharedPreferenceManager.ReadStringPreferences("payment_pref", "unique_id", null);
        if (TextUtils.isEmpty(uniqueId)) {
            uniqueId = UUID.randomUUID().toString();
            SharedPreferenceManager.WriteStringPreferences("payment_pref", "unique_id", uniqueId);
        }
        return uniqueId;
    }

    // Maps server response codes to payment result codes; unknown codes are returned unchanged
    public static int parsedResponseCode(int resCode) {
        // Several server codes share one result. For example, 12015 gives 100, 14012 gives 107,
        // and an unlisted 404 is returned as 404.
        switch (resCode) {
            case 200:
            case 12015:
                return 100;

            case 12008:
            case 12014:
            case 12019:
                return 101;

            case 12001:
                return 102;

            case 12009:
            case 12011:
            case 14011:
                return 105;

            case 12013:
                return 106;

            case 12012:
            case 12016:
            case 12017:
            case 12018:
            case 12020:
            case 14012:
            case 14016:
                return 107;

            case 12002:
            case 12003:
            case 12004:
            case 12006:
            case 12007:
                return 108;

            case 12005:
            case 14005:
                return 109;

        }
        return resCode;
    }
}
