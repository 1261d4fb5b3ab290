/*
 * Runs Google Play in-app billing for the payment library: it connects a BillingClient, starts
 * purchase flows, has each purchase checked by a server, and consumes it once the check passes.
 * init builds the client and queues queryPurchases. Every billing call goes through
 * executeServiceTask, which either runs the task at once or first starts a connection and then
 * runs it or calls purchaseUnavailable. Completed purchases arrive in onPurchasesUpdated or
 * queryPurchases and go to handlePurchase. That method reports to AppsFlyer, calls VerifyHelper,
 * and on success calls consumeasync. Outcomes go out both as numeric PayManager events and as
 * RxJava Observables.
 */
package com.dallevex.niko.libpayment.purchase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.appsflyer.AppsFlyerLib;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.libpayment.GoogleBillingClient;
import com.dallevex.niko.libpayment.listener.ProductDetailsResponseListener;
import com.dallevex.niko.libpayment.listener.ResponseListener;
import com.dallevex.niko.libpayment.server.VerifyHelper;
import com.dallevex.niko.libpayment.server.bean.PayResult;
import com.dallevex.niko.libpayment.server.bean.ProductDetails;
import com.dallevex.niko.libpayment.server.bean.VerifyResponseBean;
import com.dallevex.niko.libpayment.utils.PaymentUtils;

import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.RxUtil;
import huya.com.report.uploadLog.logautoanalyze.AutoAnalyzeLogReport;
import huya.com.report.uploadLog.logautoanalyze.function.UploadLogTask;

import io.reactivex.Notification;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the BillingClient's PurchasesUpdatedListener in init, so every purchase result
 * from any launched billing flow arrives in onPurchasesUpdated here.
 */
public class GooglePayService implements PayService, PurchasesUpdatedListener {
    private static final String TAG = "GooglePayService";
    /**
     * Passed as the key argument of AppsFlyer's in-app purchase validation in appsFlyerVerify;
     * nothing else reads it.
     */
    private static final String PUBLIC_KEY = "YOUR_GOOGLE_PLAY_LICENSE_KEY";

    /**
     * Activity given at construction; launchBillingFlow and AppsFlyer use it, while init builds
     * the client from its own activity argument.
     */
    private Activity mContext;
    private BillingClient mBillingClient;
    /**
     * Created lazily on the first handlePurchase and reused for later verifications.
     */
    private VerifyHelper mVerifyHelper;
    /**
     * Non-null only while an Observable startPayFlow is pending; doOnEach resets it to null on the
     * first notification of that stream.
     */
    private PayService.CustomPurchasesUpdatedListener mPurchasesUpdatedListener;

    /**
     * True only between a successful onBillingSetupFinished and the next disconnect or dispose;
     * executeServiceTask reads it to decide whether it must reconnect first.
     */
    private boolean isServiceConnected;

    private AtomicInteger consumeRetryCount = new AtomicInteger(3);

    GooglePayService(Activity context) {
        mContext = context;
    }

    @Override
    public void init(Activity activity) {
        // The client is built only once, so repeated init calls reuse it until dispose clears it.
        if (mBillingClient == null) {
            mBillingClient = GoogleBillingClient
                    .newGoogleBuilder(activity)
                    .setListener(this)
                    .build();
        }
        // Scans purchases that are still owned, such as ones paid but not consumed in an earlier
        // session. It also opens the first connection, because the flag is still false.
        queryPurchases();
    }

    @Override
    public void dispose() {
        // endConnection is only called on a ready client. The flag and the field are cleared
        // either way, so the next init builds a fresh client and reconnects.
        if (mBillingClient != null && mBillingClient.isReady()) {
            mBillingClient.endConnection();
        }
        isServiceConnected = false;
        mBillingClient = null;
    }

    @Override
    public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
        KLog.info(TAG, "on purchases updated! || uid:" + UserMgr.getInstance().getUserUdbId());
        // The temporary pay-flow listener is told first. Its boolean return is ignored, so the
        // generic handling below still runs for the same purchases.
        if (mPurchasesUpdatedListener != null) {
            mPurchasesUpdatedListener.onPurchasesUpdated(responseCode, purchases);
        }
        // Takes the success path only when the code is OK and at least one purchase is present. An
        // OK code with a null or empty list goes to the failure branch.
        if (purchases != null && !purchases.isEmpty() && responseCode == BillingClient.BillingResponse.OK) {
            KLog.info(TAG, "purchases update success, start handle purchase || uid:" + UserMgr.getInstance().getUserUdbId());
            for (Purchase purchase : purchases) {
                try {
                    JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
                    String developerPayload = jsonObject.optString("developerPayload");
                    if (!TextUtils.isEmpty(developerPayload)) {
                        // The payload is expected as "orderId;amount". For "A123;9.99" the
                        // business order id is "A123" and the charged money is "9.99". For "A123"
                        // the amount becomes an empty string.
                        String[] orders = developerPayload.split(";");
                        String businessOrderId = orders.length > 0 ? orders[0] : "";
                        String chargeMoney = orders.length > 1 ? orders[1] : "";
                        // Starts the AppsFlyer report and the server verification before the event
                        // is dispatched. Verification is asynchronous, so the event does not wait
                        // for it.
                        handlePurchase(developerPayload, purchase);
                        PayResult cardResult = new PayResult(responseCode, businessOrderId, purchase.getOrderId());
                        cardResult.setChargedMoney(chargeMoney);
                        PayManager.getInstance().disPatchPayEvent(4, responseCode, cardResult);
                    } else {
                        // A purchase with no developer payload cannot be tied to a business order,
                        // so it is neither verified nor consumed and only a failure event is sent.
                        PayManager.getInstance().disPatchPayEvent(4, 6, new PayResult(responseCode));
                    }
                } catch (JSONException e) {
                    // A purchase whose JSON cannot be parsed fires two event types and a remote
                    // log. The loop then goes on with the remaining purchases.
                    PayManager.getInstance().disPatchPayEvent(1, 6, new PayResult(responseCode));
                    PayManager.getInstance().disPatchPayEvent(4, 6, new PayResult(responseCode));
                    e.printStackTrace();
                    KLog.error(TAG, "onPurchasesUpdated convert json error!\n" + e.toString());
                    uploadFailedLog("onPurchasesUpdated", 0, "convert json error!");
                }
            }
        } else {
            PayManager.getInstance().disPatchPayEvent(4, responseCode, new PayResult(responseCode));
            PayManager.getInstance().disPatchPayEvent(1, responseCode, new PayResult(responseCode));
            KLog.info(TAG, "purchases update failed, response code is:" + responseCode + " || uid:" + UserMgr.getInstance().getUserUdbId());
            // User cancellation still dispatches the events above, but it is not uploaded as an
            // error log.
            if (responseCode != BillingClient.BillingResponse.USER_CANCELED) {
                uploadFailedLog("onPurchasesUpdated", responseCode, null);
            }
        }
    }

    @Override
    public void queryProductDetails(final String productId, final ProductDetailsResponseListener responseListener) {
        KLog.info(TAG, "queryProductDetails called || uid:" + UserMgr.getInstance().getUserUdbId());
        executeServiceTask(new PurchaseRunnable() {
            @Override
            public void run() {
                // Single-element list, because SkuDetailsParams takes a list of SKUs.
                List<String> idList = new ArrayList<>();
                idList.add(productId);
                SkuDetailsParams skuDetailsParams = SkuDetailsParams
                        .newBuilder()
                        .setType(BillingClient.SkuType.INAPP)
                        .setSkusList(idList)
                        .build();
                mBillingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
                        KLog.info(TAG, "onSkuDetailsResponse code:" + responseCode + " SkuDetails size=" + (skuDetailsList == null ? 0 : skuDetailsList.size()) + " || uid:" + UserMgr.getInstance().getUserUdbId());
                        if (responseListener != null) {
                            List<ProductDetails> productDetailsList = new ArrayList<>();
                            // A null result from Play becomes an empty list, so the listener gets
                            // null only through purchaseUnavailable.
                            if (skuDetailsList != null) {
                                for (SkuDetails skuDetails : skuDetailsList) {
                                    ProductDetails productDetails = new ProductDetails();
                                    productDetails.setProductId(skuDetails.getSku());
                                    productDetails.setProductName(skuDetails.getTitle());
                                    productDetails.setProductType(skuDetails.getType());
                                    productDetails.setProductDesc(skuDetails.getDescription());
                                    productDetails.setCurrencyCode(skuDetails.getPriceCurrencyCode());
                                    productDetails.setPrice(skuDetails.getPrice());
                                    productDetailsList.add(productDetails);
                                }
                            }
                            responseListener.onProductDetailsResponse(responseCode, productDetailsList);
                        }
                    }
                });
            }

            @Override
            public void purchaseUnavailable(int code) {
                if (responseListener != null) {
                    responseListener.onProductDetailsResponse(code, null);
                }
            }
        });
    }

    @Override
    public Observable<List<SkuDetails>> queryProductDetails(final String type, final List<String> productIdList) {
        return Observable.create(new ObservableOnSubscribe<List<SkuDetails>>() {

            @Override
            public void subscribe(final ObservableEmitter<List<SkuDetails>> emitter) throws Exception {
                executeServiceTask(new PurchaseRunnable() {
                    @Override
                    public void run() {

                        SkuDetailsParams skuDetailsParams = SkuDetailsParams
                                .newBuilder()
                                .setType(type)
                                .setSkusList(productIdList)
                                .build();
                        mBillingClient.querySkuDetailsAsync(skuDetailsParams, new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(int responseCode, List<SkuDetails> list) {
                                KLog.info(TAG, "queryProductDetails response code:" + responseCode + " || uid:" + UserMgr.getInstance().getUserUdbId());
                                if (list != null) {
                                    KLog.info(TAG, "queryProductDetails List = %s || uid:" + UserMgr.getInstance().getUserUdbId(), list);
                                }
                                // Any non-OK code fails the stream with that code, so subscribers
                                // can tell billing errors apart by getResponseCode.
                                if (responseCode != BillingClient.BillingResponse.OK) {
                                    emitter.onError(new GooglePayResponseException(responseCode));
                                } else {
                                    // An OK response with no details is turned into an error with
                                    // code 6, so the stream succeeds only when it has at least one
                                    // SkuDetails.
                                    if (list == null || list.isEmpty()) {
                                        KLog.error("queryProductDetails response list is null! || uid:" + UserMgr.getInstance().getUserUdbId());
                                        emitter.onError(new GooglePayResponseException(6));
                                    } else {
                                        emitter.onNext(list);
                                        emitter.onComplete();
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void purchaseUnavailable(int code) {
                        KLog.error("queryProductDetails purchaseUnavailable:" + code + " || uid:" + UserMgr.getInstance().getUserUdbId());
                        emitter.onError(new GooglePayResponseException(code));
                    }
                });

            }
        });
    }

    @Override
    public Observable<String> consumeasync(final String purchaseToken) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                executeServiceTask(new PurchaseRunnable() {
                    @Override
                    public void run() {
                        mBillingClient.consumeAsync(purchaseToken, new ConsumeResponseListener() {
                            @Override
                            public void onConsumeResponse(int responseCode, String purchaseToken) {
                                KLog.info(TAG, "consumeAsync responseCode:%d,purchaseToken:%s || uid:" + UserMgr.getInstance().getUserUdbId(), responseCode, purchaseToken);
                                if (responseCode == BillingClient.BillingResponse.OK) {
                                    emitter.onNext(purchaseToken);
                                    emitter.onComplete();
                                } else {
                                    emitter.onError(new GooglePayResponseException(responseCode));
                                }
                            }
                        });
                    }
                });
            }
        })
                .retryWhen(RxUtil.retryWithDelay(3, 0))
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // doOnError follows the retry, so it sees only the final failure after any
                        // retries.
                        if (e instanceof GooglePayResponseException) {
                            GooglePayResponseException error = (GooglePayResponseException) e;
                            // Code 8 is logged as ITEM_NOT_OWNED, where the token is already
                            // consumed or not owned, and it is kept out of the uploaded failure
                            // logs.
                            if (error.getResponseCode() == 8) {
                                KLog.warn(TAG, "consumeAsync return ITEM_NOT_OWNED(8)");
                            } else {
                                uploadFailedLog("consumeasync", error.getResponseCode(), null);
                            }
                        } else {
                            uploadFailedLog("consumeasync", 0, e.toString());
                        }
                    }
                });
    }

    /**
     * Shared by onPurchasesUpdated and queryPurchases. It reports the purchase to AppsFlyer, sends
     * the original JSON and signature to the server, and consumes the token only when the server
     * accepts it.
     */
    private void handlePurchase(String developerPayload, @NonNull Purchase purchase) {
        KLog.info(TAG, "handlePurchase called || uid:" + UserMgr.getInstance().getUserUdbId());
        // Splits the payload again in the same way as onPurchasesUpdated, because queryPurchases
        // passes only the raw payload.
        String[] orders = developerPayload.split(";");
        String businessOrderId = orders.length > 0 ? orders[0] : "";
        String chargeMoney = orders.length > 1 ? orders[1] : "";
        appsFlyerVerify(chargeMoney, purchase);
        KLog.info(TAG, "verify called || uid:" + UserMgr.getInstance().getUserUdbId());
        if (mVerifyHelper == null) {
            mVerifyHelper = new VerifyHelper();
        }
        // A purchase that fails verification is left unconsumed. It therefore stays owned and is
        // offered again by the next queryPurchases, which gives it another verification attempt.
        mVerifyHelper.verify("1019", businessOrderId, purchase.getOriginalJson(),
                purchase.getSignature(), new ResponseListener<VerifyResponseBean>() {
                    @Override
                    public void onResponse(int responseCode, VerifyResponseBean bean) {
                        // PaymentUtils maps the raw server code to a result code. The purchase
                        // counts as accepted when the mapped code is 100 or the raw code is 12018.
                        int resultCode = PaymentUtils.parsedResponseCode(responseCode);
                        KLog.info(TAG, "handlePurchase-verify responseCode:" + responseCode + ",resultCode:" + resultCode + " || uid:" + UserMgr.getInstance().getUserUdbId());
                        if (bean != null) {
                            KLog.info(TAG, "handlePurchase-verify getGatewayCode:" + bean.getGatewayCode() + " || uid:" + UserMgr.getInstance().getUserUdbId());
                        }

                        if ((resultCode != 100) && (responseCode != 12018)) {
                            uploadFailedLog("handlePurchase-verify", 0, "resultCode:" + resultCode + ",responseCode:" + responseCode);
                        } else {
                            // Goes through the private wrapper, which subscribes and only logs
                            // errors, so nothing waits on the consume outcome.
                            consumeAsync(purchase.getPurchaseToken());
                        }

                    }
                });
    }

    private void appsFlyerVerify(String chargeMoney, Purchase purchase) {
        KLog.info(TAG, "appsFlyerVerify called || uid:" + UserMgr.getInstance().getUserUdbId());
        // The currency is always reported as USD, with the amount string taken from the payload,
        // which may be empty.
        AppsFlyerLib.getInstance().validateAndTrackInAppPurchase(mContext, PUBLIC_KEY, purchase.getSignature(),
                purchase.getOriginalJson(), chargeMoney, "USD", null);
    }

    /**
     * Asks Play which INAPP purchases are currently owned and sends each one that has a payload
     * through handlePurchase. Called from init and two seconds after a failed Rx pay flow.
     */
    private void queryPurchases() {
        executeServiceTask(new PurchaseRunnable() {
            @Override
            public void run() {
                // In this BillingClient API, queryPurchases returns its result directly rather
                // than through a callback, so the loop below runs inside the task.
                Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
                KLog.info(TAG, "queryPurchases query purchases finished || uid:" + UserMgr.getInstance().getUserUdbId());
                KLog.info(TAG, "queryPurchases result code:" + purchasesResult.getResponseCode() + " || uid:" + UserMgr.getInstance().getUserUdbId());
                if (purchasesResult.getResponseCode() == BillingClient.BillingResponse.OK) {
                    if (purchasesResult.getPurchasesList() != null) {
                        for (Purchase purchase : purchasesResult.getPurchasesList()) {
                            KLog.info(TAG, "queryPurchases purchase:" + purchase.getOriginalJson() + " || uid:" + UserMgr.getInstance().getUserUdbId());
                            try {
                                JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
                                String developerPayload = jsonObject.optString("developerPayload");
                                // Owned purchases without a payload are skipped silently. They are
                                // not verified or consumed and stay owned.
                                if (!TextUtils.isEmpty(developerPayload)) {
                                    KLog.info(TAG, "queryPurchases businessOrderId:" + developerPayload + " || uid:" + UserMgr.getInstance().getUserUdbId());
                                    handlePurchase(developerPayload, purchase);
                                }
                            } catch (JSONException jsonException) {
                                KLog.error(TAG, "queryPurchases query purchases success, but an error occur! || uid:" + UserMgr.getInstance().getUserUdbId());
                                jsonException.printStackTrace();
                                uploadFailedLog("queryPurchases", 0, jsonException.toString());
                            }
                        }
                    }
                } else {
                    KLog.info(TAG, "queryPurchases query purchases failed, the response code is:" + purchasesResult.getResponseCode() + " || uid:" + UserMgr.getInstance().getUserUdbId());
                    uploadFailedLog("queryPurchases", purchasesResult.getResponseCode(), null);
                }
            }
        });
    }

    /**
     * Each call opens a connection with a listener bound to one task. The first setup result
     * decides whether that task runs or gets purchaseUnavailable.
     */
    private void startServiceConnection(final PurchaseRunnable executeOnSuccess) {
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int billingResponseCode) {
                if (billingResponseCode == BillingClient.BillingResponse.OK) {
                    KLog.info(TAG, "Billing in app service connect success! || uid:" + UserMgr.getInstance().getUserUdbId());
                    // The client may have been cleared by dispose while the connection was being
                    // set up. In that case the task is dropped and the connection flag is left
                    // unchanged.
                    if (mBillingClient != null) {
                        // Dispatches a connected event before the task runs, so the event comes
                        // before any result produced by that task.
                        PayManager.getInstance().disPatchPayEvent(2, 100, new PayResult(100));
                        isServiceConnected = true;
                        if (executeOnSuccess != null) {
                            executeOnSuccess.run();
                        }
                    }
                } else {
                    isServiceConnected = false;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.purchaseUnavailable(billingResponseCode);
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                KLog.info(TAG, "Billing in app service disconnected! || uid:" + UserMgr.getInstance().getUserUdbId());
                isServiceConnected = false;
                // A disconnect reports -1 to this connection's task, even if the task already ran
                // after a successful setup. Observable streams may therefore receive an onError
                // after completing, which RxJava ignores.
                if (executeOnSuccess != null) {
                    executeOnSuccess.purchaseUnavailable(-1);
                }
            }
        });
    }

    /**
     * Single entry point for billing work. A connected client runs the task on the caller's
     * thread. Otherwise the task waits until the connection setup result arrives.
     */
    private void executeServiceTask(@NonNull PurchaseRunnable runnable) {
        if (isServiceConnected) {
            runnable.run();
        } else {
            // Before init, or after dispose, the task is dropped without run or
            // purchaseUnavailable, so an Observable built on it never emits.
            if (mBillingClient == null) {
                KLog.debug(TAG, "must init service first! || uid:" + UserMgr.getInstance().getUserUdbId());
                return;
            }
            startServiceConnection(runnable);
        }
    }


    @Override
    public void startPayFlow(final String sku, final String orderId) {
        KLog.info(TAG, "startPayFlow called || uid:" + UserMgr.getInstance().getUserUdbId());
        executeServiceTask(new PurchaseRunnable() {
            @Override
            public void run() {
                BillingFlowParams flowParams = BillingFlowParams
                        .newBuilder()
                        .setSku(sku)
                        .setAccountId(orderId)
                        .setType(BillingClient.SkuType.INAPP)
                        .build();
                int responseCode = mBillingClient.launchBillingFlow(mContext, flowParams);
                // Only the launch result is checked here. A successful launch dispatches a started
                // event and leaves the outcome to onPurchasesUpdated.
                if (responseCode != BillingClient.BillingResponse.OK) {
                    PayManager.getInstance().disPatchPayEvent(1, responseCode, new PayResult(responseCode));
                    KLog.info(TAG, "can't start pay flow, the error code:" + responseCode + " || uid:" + UserMgr.getInstance().getUserUdbId());
                } else {
                    PayManager.getInstance().disPatchPayEvent(3, 200, new PayResult(responseCode));
                    KLog.info(TAG, "start pay flow, please pay in google pay dialog! || uid:" + UserMgr.getInstance().getUserUdbId());
                }
            }

            @Override
            public void purchaseUnavailable(int code) {
                PayManager.getInstance().disPatchPayEvent(4, 200, new PayResult(code));
                KLog.debug(TAG, "purchase service unavailable, can't start pay flow! || uid:" + UserMgr.getInstance().getUserUdbId());
            }
        });
    }

    @Override
    public Observable<List<Purchase>> startPayFlow(final String sku, final String orderId, final String type) {
        return Observable.create(new ObservableOnSubscribe<List<Purchase>>() {

            @Override
            public void subscribe(final ObservableEmitter<List<Purchase>> emitter) throws Exception {
                executeServiceTask(new PurchaseRunnable() {
                    @Override
                    public void run() {
                        BillingFlowParams flowParams = BillingFlowParams
                                .newBuilder()
                                .setSku(sku)
                                .setAccountId(orderId)
                                .setType(type)
                                .build();
                        // The listener must be set before launchBillingFlow, so that a result
                        // arriving after launch reaches this emitter.
                        setPurchasesUpdatedListener(new CustomPurchasesUpdatedListener() {
                            @Override
                            public boolean onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases) {
                                KLog.info(TAG, "startPayFlow onPurchasesUpdated:" + responseCode + " || uid:" + UserMgr.getInstance().getUserUdbId());

                                if (purchases != null && !purchases.isEmpty()) {
                                    for (Purchase p : purchases) {
                                        KLog.info(TAG, "startPayFlow Purchase:" + p.toString() + " || uid:" + UserMgr.getInstance().getUserUdbId());
                                    }
                                }

                                // An OK code without purchases is treated as an error that carries
                                // the OK code.
                                if (responseCode == BillingClient.BillingResponse.OK && purchases != null && !purchases.isEmpty()) {
                                    emitter.onNext(purchases);
                                    emitter.onComplete();
                                } else {
                                    emitter.onError(new GooglePayResponseException(responseCode));
                                }
                                return true;
                            }
                        });
                        int resultCode = mBillingClient.launchBillingFlow(mContext, flowParams);
                        KLog.info(TAG, "startPayFlow resultCode:" + resultCode + " || uid:" + UserMgr.getInstance().getUserUdbId());
                        // A launch failure errors the stream immediately. The listener set above
                        // is then cleared by doOnEach.
                        if (resultCode != BillingClient.BillingResponse.OK) {
                            emitter.onError(new GooglePayResponseException(resultCode));
                        }
                    }

                    @Override
                    public void purchaseUnavailable(int code) {
                        KLog.warn(TAG, "startPayFlow purchaseUnavailable:" + code + " || uid:" + UserMgr.getInstance().getUserUdbId());
                        emitter.onError(new GooglePayResponseException(code));
                    }
                });
            }
        }).doOnEach(new Consumer<Notification<List<Purchase>>>() {
            @Override
            public void accept(Notification<List<Purchase>> listNotification) throws Exception {
                // Runs for onNext, onError and onComplete, and clears the listener on the first
                // notification, so later pay flows do not feed this finished emitter.
                setPurchasesUpdatedListener(null);
            }
        }).doOnError(new Consumer<Throwable>() {

            @SuppressLint("CheckResult")
            @Override
            public void accept(Throwable e) throws Exception {
                // User cancellation is not uploaded, but the delayed purchase query below still
                // runs for it.
                if (e instanceof GooglePayResponseException) {
                    GooglePayResponseException error = (GooglePayResponseException) e;
                    if (error.getResponseCode() != BillingClient.BillingResponse.USER_CANCELED) {
                        uploadFailedLog("startPayFlow", error.getResponseCode(), null);
                    }
                } else {
                    uploadFailedLog("startPayFlow", 0, e.toString());
                }

                // Two seconds after any failure, owned purchases are queried again on the main
                // thread. A purchase that did go through despite the error is then still verified
                // and consumed.
                Observable.timer(2, TimeUnit.SECONDS, Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        // 事件消费者
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                queryPurchases();
                            }
                        });
            }
        });
    }

    private void setPurchasesUpdatedListener(PayService.CustomPurchasesUpdatedListener listener) {
        mPurchasesUpdatedListener = listener;
    }

    @SuppressLint("CheckResult")
    private void consumeAsync(String purchaseToken) {
        KLog.info(TAG, "consumeAsync called || uid:" + UserMgr.getInstance().getUserUdbId());
        consumeasync(purchaseToken).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                //Do nothing
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.error(TAG, "consumeasync call consume when open app failed!\n" + throwable.toString());
            }
        });
    }

    /**
     * Sends a failure report through AutoAnalyzeLogReport with the app version code, the call site
     * name, the code and the user's udb id. A null msg is added to the text as "null".
     */
    private void uploadFailedLog(String type, int code, String msg) {
        AutoAnalyzeLogReport.sendFeedback("充值异常主动上报", "版本号：" + CommonUtil.getVersionCode() + "，类型：" + type + "，错误码：" + code + "，udbid:" + UserMgr.getInstance().getUserUdbId() + "，额外说明：" + msg, "log", null, new UploadLogTask.IProgressListener() {
            @Override
            public void progress(long finishedSize, long totalSize) {
                // Logs only once the upload reports that it has finished, when the finished size
                // reaches the total size.
                if (finishedSize >= totalSize) {
                    KLog.info(TAG, "finishedSize: " + finishedSize + "  totalSize: " + totalSize);
                }
            }

            @Override
            public void fail() {
                KLog.info(TAG, "fail");
            }
        });
    }

}
