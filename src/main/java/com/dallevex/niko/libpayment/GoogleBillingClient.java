/*
 * Wraps a standard BillingClient built from the same context and listener, and forwards
 * connection, readiness, query, consume and history calls to it unchanged; only launchBillingFlow
 * is implemented here. That method reads the wrapped client's private billing service and feature
 * flags by reflection through getService and get. It then checks the request and asks the service
 * for a buy bundle through getBuyIntentExtraParams, getBuyIntentToReplaceSkus or getBuyIntent.
 * Finally it starts ProxyBillingActivity with the returned intent. A null service gives ERROR and
 * a client that isn't ready gives SERVICE_DISCONNECTED, so callers go through startConnection
 * first.
 */
package com.dallevex.niko.libpayment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.UiThread;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.android.billingclient.util.BillingHelper;
import com.android.vending.billing.IInAppBillingService;
import com.duowan.ark.util.KLog;

import huya.com.libcommon.utils.ReflectUtil;

import java.util.List;

public class GoogleBillingClient extends BillingClient {

    private static final String TAG = "BillingClient";
    /**
     * Key and value are added to the extra params bundle on the IAB v6 path only.
     */
    private static final String LIBRARY_VERSION_KEY = "libraryVersion";
    private static final String LIBRARY_VERSION = "1.0";
    /**
     * Bundle key that constructExtraParams sets to true when the VR purchase flow is requested.
     */
    private static final String KEY_VR = "vr";

    /**
     * The application context, not the caller's, is kept, so the wrapper holds no Activity; its
     * package name is sent with each buy intent request.
     */
    private final Context mApplicationContext;
    /**
     * The real billing client receives every delegated call, and the reflection helpers read its
     * private fields.
     */
    private BillingClient mBillingClient;

    /**
     * The listener goes only to the wrapped client; this class keeps no reference to it.
     */
    public GoogleBillingClient(@NonNull Context context, @NonNull PurchasesUpdatedListener purchasesUpdatedListener) {
        mApplicationContext = context.getApplicationContext();
        mBillingClient = BillingClient.newBuilder(context)
                .setListener(purchasesUpdatedListener)
                .build();
    }

    /**
     * Unlike BillingClient.newBuilder, this returns this class's Builder, whose build() yields a
     * GoogleBillingClient.
     */
    @UiThread
    public static Builder newGoogleBuilder(@NonNull Context context) {
        return new Builder(context);
    }

    @Override
    @BillingResponse
    public int isFeatureSupported(@FeatureType String feature) {
        return mBillingClient.isFeatureSupported(feature);
    }

    @Override
    public boolean isReady() {
        return mBillingClient.isReady();
    }

    @Override
    public void startConnection(@NonNull BillingClientStateListener listener) {
        mBillingClient.startConnection(listener);
    }

    @Override
    public void endConnection() {
        mBillingClient.endConnection();
    }

    /**
     * Launches the billing flow through the wrapped client's billing service.
     *
     * @param activity Activity for launching purchase flow.
     * @param params   Params for the launch call.
     * @return BillingResponse to indicate success/failure of the intent launch call.
     */
    @Override
    @BillingResponse
    public int launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Null whenever the reflected mService value is null; this is checked before isReady, so
        // that case reports ERROR rather than SERVICE_DISCONNECTED.
        IInAppBillingService service = getService();
        KLog.debug(TAG, "InAppBillingService is null: " + (service == null));
        if (service == null) {
            return BillingResponse.ERROR;
        }

        if (!isReady()) {
            return BillingResponse.SERVICE_DISCONNECTED;
        }

        // Checks run in order and return at the first failure: a null sku, a null sku type, or a
        // non-null but empty old SKU list gives DEVELOPER_ERROR before any feature flag is read.
        String skuType = params.getSkuType();
        String sku = params.getSku();
        if (sku == null) {
            BillingHelper.logWarn(TAG, "Please fix the input params. SKU can't be null.");
            return BillingResponse.DEVELOPER_ERROR;
        }
        if (skuType == null) {
            BillingHelper.logWarn(TAG, "Please fix the input params. SkuType can't be null.");
            return BillingResponse.DEVELOPER_ERROR;
        }
        if (params.getOldSkus() != null && params.getOldSkus().size() < 1) {
            BillingHelper.logWarn(TAG, "Please fix the input params. OldSkus size can't be 0.");
            return BillingResponse.DEVELOPER_ERROR;
        }
        // Feature flags come from the wrapped client's private booleans, and a missing flag reads
        // as false, so the request is then refused with FEATURE_NOT_SUPPORTED.
        if (skuType.equals(SkuType.SUBS)
                && !get("mSubscriptionsSupported")) {
            BillingHelper.logWarn(TAG,
                    "Current client doesn't support subscriptions.");
            return BillingResponse.FEATURE_NOT_SUPPORTED;
        }
        // Any non-null old SKU list marks a subscription update, whatever the sku type.
        boolean subscriptionUpdate = params.getOldSkus() != null;
        if (subscriptionUpdate
                && !get("mSubscriptionUpdateSupported")) {
            BillingHelper.logWarn(TAG,
                    "Current client doesn't support subscriptions update.");
            return BillingResponse.FEATURE_NOT_SUPPORTED;
        }
        if (params.hasExtraParams()
                && !get("mIABv6Supported")) {
            BillingHelper.logWarn(TAG,
                    "Current client doesn't support extra params for buy intent.");
            return BillingResponse.FEATURE_NOT_SUPPORTED;
        }

        try {
            BillingHelper.logVerbose(TAG, "Constructing buy intent for " + sku + ", item type: " + skuType);
            Bundle buyIntentBundle;
            // The v6 path carries all options in one bundle, and the API version argument is 7 for
            // a VR purchase flow and 6 otherwise; e.g. getVrPurchaseFlow() true sends 7 with
            // vr=true and libraryVersion in the bundle.
            if (this.get("mIABv6Supported")) {
                Bundle extraParams = constructExtraParams(params);
                extraParams.putString(LIBRARY_VERSION_KEY, LIBRARY_VERSION);
                buyIntentBundle = service.getBuyIntentExtraParams(/* apiVersion= */
                        params.getVrPurchaseFlow()
                                ? 7
                                : 6,
                        mApplicationContext.getPackageName(), sku, skuType,
                        /* developerPayload= */
                        params.getAccountId(), extraParams);
            } else {
                // Without v6 support, the wrapped client's isSubscriptionUpdate flag picks the
                // replace-SKUs call with version 5 and type SUBS. When that flag reads false, the
                // plain getBuyIntent with version 3 is used and old SKUs are not sent.
                if (get("isSubscriptionUpdate")) {
                    buyIntentBundle = service.getBuyIntentToReplaceSkus(/* apiVersion= */
                            5,
                            mApplicationContext.getPackageName(),
                            params.getOldSkus(), sku, BillingClient.SkuType.SUBS,
                            /* developerPayload= */ params.getAccountId());
                } else {
                    buyIntentBundle = service.getBuyIntent(/* apiVersion= */ 3,
                            mApplicationContext.getPackageName(), sku, skuType,
                            /* developerPayload= */ params.getAccountId());
                }
            }

            // BillingHelper reads the response code from the returned bundle; any non-OK value is
            // returned as is and no activity is started.
            int responseCode = BillingHelper.getResponseCodeFromBundle(
                    buyIntentBundle, TAG);

            if (responseCode != BillingClient.BillingResponse.OK) {
                BillingHelper.logWarn(TAG, "Unable to buy item, Error response code: "
                        + responseCode);
                KLog.debug(TAG, "buyIntentBundle is null: " + (buyIntentBundle == null));
                KLog.debug(TAG, "Unable to buy item, Error response code: " + responseCode);
                return responseCode;
            }
            // The buy intent is not started directly; it is passed under the BUY_INTENT extra to
            // ProxyBillingActivity, which is launched from the caller's activity.
            Intent intent = new Intent(activity, ProxyBillingActivity.class);
            intent.putExtra("BUY_INTENT",
                    (Parcelable) buyIntentBundle.getParcelable("BUY_INTENT"));
            activity.startActivity(intent);
            return BillingResponse.OK;
        } catch (RemoteException e) {
            BillingHelper.logWarn(TAG,
                    "RemoteException while launching launching replace subscriptions flow: "
                            + "; for sku: " + sku + "; try to reconnect");
            // A remote failure is reported as SERVICE_DISCONNECTED, so the caller can reconnect
            // with startConnection and try again.
            return BillingResponse.SERVICE_DISCONNECTED;
        }
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(@SkuType String skuType) {
        return mBillingClient.queryPurchases(skuType);
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        mBillingClient.querySkuDetailsAsync(params, listener);
    }

    @Override
    public void consumeAsync(final String purchaseToken, final ConsumeResponseListener listener) {
        mBillingClient.consumeAsync(purchaseToken, listener);
    }

    @Override
    public void queryPurchaseHistoryAsync(@SkuType String skuType, final PurchaseHistoryResponseListener listener) {
        mBillingClient.queryPurchaseHistoryAsync(skuType, listener);
    }

    /**
     * Only non-default values go in: replaceSkusProration only when false, accountId only when
     * non-null, vr only when true, and skusToReplace only when old SKUs exist. For example,
     * default params with an account id yield a bundle holding just accountId, to which
     * launchBillingFlow then adds libraryVersion.
     */
    private Bundle constructExtraParams(BillingFlowParams params) {
        Bundle extraParams = new Bundle();
        if (!params.getReplaceSkusProration()) {
            extraParams.putBoolean("replaceSkusProration", false);
        }
        if (params.getAccountId() != null) {
            extraParams.putString("accountId", params.getAccountId());
        }
        if (params.getVrPurchaseFlow()) {
            extraParams.putBoolean(KEY_VR, true);
        }
        if (params.getOldSkus() != null) {
            extraParams.putStringArrayList("skusToReplace", params.getOldSkus());
        }
        return extraParams;
    }

    /**
     * Collects the context and listener and validates both only in build().
     */
    public static final class Builder {
        private final Context mContext;
        private PurchasesUpdatedListener mListener;

        private Builder(Context context) {
            mContext = context;
        }

        /**
         * Sets the listener that receives the results of purchase flows.
         */
        @UiThread
        public Builder setListener(PurchasesUpdatedListener listener) {
            mListener = listener;
            return this;
        }

        /**
         * Returns a new {@link GoogleBillingClient}. You must call
         * {@link #setListener(PurchasesUpdatedListener)} before calling this method.
         */
        @UiThread
        public BillingClient build() {
            // Even though newGoogleBuilder marks the context NonNull, a null context is still
            // rejected here with IllegalArgumentException.
            if (mContext == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }

            if (mListener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for"
                        + " purchases updates.");
            }

            return new GoogleBillingClient(mContext, mListener);
        }
    }

    // Reads the billing service of the wrapped client by reflection.
    private IInAppBillingService getService() {
        // A null result makes launchBillingFlow return ERROR before any other check.
        return (IInAppBillingService) ReflectUtil.getFiledValue(mBillingClient, "mService");
    }

    // Reads a boolean field of the wrapped client by reflection; false when missing.
    private boolean get(String name) {
        Object result = ReflectUtil.getFiledValue(mBillingClient, name);
        // A null field value reads as false; a non-null value is unboxed as Boolean, so the named
        // field must hold a boolean.
        return result != null && (boolean) result;
    }

    private final Object mBroadcastManager = null;

    /**
     * BroadcastReceiver that forwards purchase updates to the provided listener.
     */
    private class BillingBroadcastReceiver extends BroadcastReceiver {

        /**
         * Set once in the constructor and called for every received broadcast.
         */
        private final PurchasesUpdatedListener mListener;

        private BillingBroadcastReceiver(@NonNull PurchasesUpdatedListener listener) {
            mListener = listener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // The response code comes from the intent and the purchases from its extras bundle;
            // both are forwarded in one onPurchasesUpdated call.
            @BillingResponse
            int responseCode = BillingHelper.getResponseCodeFromIntent(intent,
                    TAG);
            List<Purchase> purchases =
                    BillingHelper.extractPurchases(intent.getExtras());
            mListener.onPurchasesUpdated(responseCode, purchases);
        }
    }


}
