// Stand-in for Google Play Billing Library 1.0 (com.android.billingclient:billing:1.0), which no registry serves.
// It connects to the device's billing service stand-in (LocalBillingService) instead of binding to the Play Store.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.billingclient.util.BillingHelper;
import com.android.vending.billing.IInAppBillingService;
import com.android.vending.billing.LocalBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Answers from the single in-process LocalBillingService instead of a bound Play Store service, so
 * setup finishes at once on the caller's thread and this class never calls
 * onBillingServiceDisconnected, which the library uses to report a lost connection.
 */
class BillingClientImpl extends BillingClient {
    private static final String TAG = "BillingClient";
    static final String RESPONSE_ACTION = "proxy_activity_response_intent_action";

    private final Context mApplicationContext;
    private final PurchasesUpdatedListener mListener;
    private final Handler mUiThreadHandler = new Handler(Looper.getMainLooper());
    private IInAppBillingService mService;
    private boolean mSubscriptionsSupported;
    private boolean mSubscriptionUpdateSupported;
    private boolean mIABv6Supported;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mListener.onPurchasesUpdated(BillingHelper.getResponseCodeFromIntent(intent, TAG),
                    BillingHelper.extractPurchases(intent.getExtras()));
        }
    };

    BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
        mApplicationContext = context.getApplicationContext();
        mListener = listener;
    }

    @Override
    public int isFeatureSupported(String feature) {
        if (!isReady()) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        if (FeatureType.SUBSCRIPTIONS.equals(feature)) {
            return mSubscriptionsSupported ? BillingResponse.OK : BillingResponse.FEATURE_NOT_SUPPORTED;
        }
        if (FeatureType.SUBSCRIPTIONS_UPDATE.equals(feature)) {
            return mSubscriptionUpdateSupported ? BillingResponse.OK : BillingResponse.FEATURE_NOT_SUPPORTED;
        }
        return BillingResponse.DEVELOPER_ERROR;
    }

    @Override
    public boolean isReady() {
        return mService != null;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        if (isReady()) {
            listener.onBillingSetupFinished(BillingResponse.OK);
            return;
        }
        IInAppBillingService service = LocalBillingService.getInstance();
        String packageName = mApplicationContext.getPackageName();
        try {
            int code = service.isBillingSupported(3, packageName, SkuType.INAPP);
            if (code == BillingResponse.OK) {
                mSubscriptionsSupported = service.isBillingSupported(3, packageName, SkuType.SUBS) == BillingResponse.OK;
                mSubscriptionUpdateSupported = service.isBillingSupported(5, packageName, SkuType.SUBS) == BillingResponse.OK;
                mIABv6Supported = service.isBillingSupported(6, packageName, SkuType.SUBS) == BillingResponse.OK;
                mService = service;
                LocalBroadcastManager.getInstance(mApplicationContext).registerReceiver(mReceiver, new IntentFilter(RESPONSE_ACTION));
            }
            listener.onBillingSetupFinished(code);
        } catch (RemoteException e) {
            listener.onBillingSetupFinished(BillingResponse.SERVICE_UNAVAILABLE);
        }
    }

    @Override
    public void endConnection() {
        if (mService != null) {
            LocalBroadcastManager.getInstance(mApplicationContext).unregisterReceiver(mReceiver);
        }
        mService = null;
    }

    @Override
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
        try {
            // Always calls getBuyIntent and passes the account id as developer payload, ignoring
            // old SKUs, proration and the VR flag, unlike the library, which switches to
            // getBuyIntentToReplaceSkus or getBuyIntentExtraParams for those.
            Bundle buy = mService.getBuyIntent(3, mApplicationContext.getPackageName(), params.getSku(),
                    params.getSkuType(), params.getAccountId());
            int code = BillingHelper.getResponseCodeFromBundle(buy, TAG);
            if (code != BillingResponse.OK) {
                return code;
            }
            Intent intent = new Intent(activity, ProxyBillingActivity.class);
            intent.putExtra("BUY_INTENT", (android.os.Parcelable) buy.getParcelable("BUY_INTENT"));
            activity.startActivity(intent);
            return BillingResponse.OK;
        } catch (RemoteException e) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!isReady()) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
        try {
            // Reads a single page: the continuation token is null and never followed, whereas the
            // library keeps asking until the service returns no token.
            Bundle owned = mService.getPurchases(3, mApplicationContext.getPackageName(), skuType, null);
            int code = BillingHelper.getResponseCodeFromBundle(owned, TAG);
            if (code != BillingResponse.OK) {
                return new Purchase.PurchasesResult(code, null);
            }
            List<Purchase> purchases = BillingHelper.extractPurchases(owned);
            return new Purchase.PurchasesResult(purchases == null ? BillingResponse.ERROR : code, purchases);
        } catch (RemoteException e) {
            return new Purchase.PurchasesResult(BillingResponse.SERVICE_DISCONNECTED, null);
        }
    }

    @Override
    public void querySkuDetailsAsync(final SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!isReady()) {
            listener.onSkuDetailsResponse(BillingResponse.SERVICE_DISCONNECTED, null);
            return;
        }
        final IInAppBillingService service = mService;
        // The service call runs on the main thread here, whereas the library runs it off the main
        // thread, asks in batches of 20 SKUs and only posts the result back.
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                Bundle query = new Bundle();
                query.putStringArrayList("ITEM_ID_LIST", new ArrayList<>(params.getSkusList()));
                try {
                    Bundle answer = service.getSkuDetails(3, mApplicationContext.getPackageName(), params.getSkuType(), query);
                    int code = BillingHelper.getResponseCodeFromBundle(answer, TAG);
                    List<SkuDetails> details = new ArrayList<>();
                    ArrayList<String> list = answer.getStringArrayList("DETAILS_LIST");
                    if (code == BillingResponse.OK && list != null) {
                        for (String json : list) {
                            details.add(new SkuDetails(json));
                        }
                    }
                    listener.onSkuDetailsResponse(code, details);
                } catch (RemoteException | JSONException e) {
                    listener.onSkuDetailsResponse(BillingResponse.ERROR, null);
                }
            }
        });
    }

    @Override
    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
        if (!isReady()) {
            listener.onConsumeResponse(BillingResponse.SERVICE_DISCONNECTED, purchaseToken);
            return;
        }
        final IInAppBillingService service = mService;
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                int code;
                try {
                    code = service.consumePurchase(3, mApplicationContext.getPackageName(), purchaseToken);
                } catch (RemoteException e) {
                    code = BillingResponse.SERVICE_DISCONNECTED;
                }
                listener.onConsumeResponse(code, purchaseToken);
            }
        });
    }

    @Override
    public void queryPurchaseHistoryAsync(final String skuType, final PurchaseHistoryResponseListener listener) {
        mUiThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                // Gives only purchases still owned, so consumed ones are absent, unlike the
                // library, which reads the history through getPurchaseHistory at API version 6.
                Purchase.PurchasesResult result = queryPurchases(skuType);
                listener.onPurchaseHistoryResponse(result.getResponseCode(), result.getPurchasesList());
            }
        });
    }
}
