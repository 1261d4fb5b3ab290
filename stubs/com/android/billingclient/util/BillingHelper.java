// Stand-in for Google Play Billing Library 1.0 (com.android.billingclient:billing:1.0), which no registry serves.
package com.android.billingclient.util;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public final class BillingHelper {
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String RESPONSE_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    public static final String RESPONSE_INAPP_SIGNATURE = "INAPP_DATA_SIGNATURE";
    public static final String RESPONSE_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    public static final String RESPONSE_INAPP_SIGNATURE_LIST = "INAPP_DATA_SIGNATURE_LIST";

    private BillingHelper() {
    }

    public static void logVerbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        Log.w(tag, msg);
    }

    /** A missing bundle is an ERROR; a bundle without a code means OK. */
    public static int getResponseCodeFromBundle(Bundle bundle, String tag) {
        if (bundle == null) {
            logWarn(tag, "Unexpected null bundle received!");
            return BillingClient.BillingResponse.ERROR;
        }
        Object code = bundle.get(RESPONSE_CODE);
        if (code == null) {
            return BillingClient.BillingResponse.OK;
        }
        if (code instanceof Integer) {
            return (Integer) code;
        }
        if (code instanceof Long) {
            return (int) (long) (Long) code;
        }
        logWarn(tag, "Unexpected type for bundle response code: " + code.getClass().getName());
        return BillingClient.BillingResponse.ERROR;
    }

    public static int getResponseCodeFromIntent(Intent intent, String tag) {
        if (intent == null) {
            logWarn(tag, "Got null intent!");
            return BillingClient.BillingResponse.ERROR;
        }
        return getResponseCodeFromBundle(intent.getExtras(), tag);
    }

    /** Reads the purchases of a store answer, a list or a single one; null when it holds none. */
    public static List<Purchase> extractPurchases(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        List<String> data = bundle.getStringArrayList(RESPONSE_INAPP_PURCHASE_DATA_LIST);
        List<String> signatures = bundle.getStringArrayList(RESPONSE_INAPP_SIGNATURE_LIST);
        if (data == null) {
            String single = bundle.getString(RESPONSE_INAPP_PURCHASE_DATA);
            if (single == null) {
                return null;
            }
            data = new ArrayList<>();
            data.add(single);
            signatures = new ArrayList<>();
            signatures.add(bundle.getString(RESPONSE_INAPP_SIGNATURE));
        }
        List<Purchase> purchases = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            try {
                purchases.add(new Purchase(data.get(i), signatures != null && i < signatures.size() ? signatures.get(i) : null));
            } catch (JSONException e) {
                logWarn("BillingHelper", "Got an exception trying to decode the purchase: " + e);
                return null;
            }
        }
        return purchases;
    }
}
