// Stand-in for the Play Store's in-app billing service on the device. It answers unpaid: there is
// no payment account, so every buy request is refused with BILLING_UNAVAILABLE. Only code among
// the tests may set `paid`; then a buy request completes and the store keeps the purchase owned
// until it is consumed. The store signs nothing (it holds no key), so signatures are empty.
package com.android.vending.billing;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class LocalBillingService implements IInAppBillingService {
    private static final int OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_NOT_OWNED = 8;
    private static final LocalBillingService INSTANCE = new LocalBillingService();

    static boolean paid;

    /** purchase token -> purchase JSON, owned and not yet consumed */
    private final Map<String, String> mOwned = new LinkedHashMap<>();

    private LocalBillingService() {
    }

    public static LocalBillingService getInstance() {
        return INSTANCE;
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return OK;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        // The store lists no products for this app.
        Bundle result = response(OK);
        result.putStringArrayList("DETAILS_LIST", new ArrayList<String>());
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        if (!paid) {
            return response(BILLING_UNAVAILABLE);
        }
        Intent buy = new Intent();
        buy.putExtra("packageName", packageName);
        buy.putExtra("productId", sku);
        buy.putExtra("developerPayload", developerPayload);
        Bundle result = response(OK);
        result.putParcelable("BUY_INTENT", buy);
        return result;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
        return getBuyIntent(apiVersion, packageName, newSku, type, developerPayload);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return getBuyIntent(apiVersion, packageName, sku, type, developerPayload);
    }

    /** The purchase dialog: pays for what a buy intent names (only reachable when paid). */
    public synchronized Bundle pay(Intent buyIntent) {
        if (!paid || buyIntent == null) {
            return response(1); // USER_CANCELED: the dialog was left without paying
        }
        String token = UUID.randomUUID().toString();
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", "GPA." + token.substring(0, 18));
            json.put("packageName", buyIntent.getStringExtra("packageName"));
            json.put("productId", buyIntent.getStringExtra("productId"));
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", 0);
            json.put("developerPayload", buyIntent.getStringExtra("developerPayload"));
            json.put("purchaseToken", token);
        } catch (JSONException e) {
            return response(6);
        }
        mOwned.put(token, json.toString());
        Bundle result = response(OK);
        result.putString("INAPP_PURCHASE_DATA", json.toString());
        result.putString("INAPP_DATA_SIGNATURE", "");
        return result;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> data = new ArrayList<>(mOwned.values());
        ArrayList<String> signatures = new ArrayList<>();
        ArrayList<String> skus = new ArrayList<>();
        for (String purchase : data) {
            signatures.add("");
            try {
                skus.add(new JSONObject(purchase).optString("productId"));
            } catch (JSONException e) {
                skus.add("");
            }
        }
        Bundle result = response(OK);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        result.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        return result;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return mOwned.remove(purchaseToken) != null ? OK : ITEM_NOT_OWNED;
    }

    private static Bundle response(int code) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }
}
