package com.dallevex.niko.libpayment.purchase;

import android.app.Activity;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.dallevex.niko.libpayment.listener.ProductDetailsResponseListener;

import io.reactivex.Observable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 开通VIP&内购支付
 */
public interface PayService {

    /**
     * PayManager requires this before any other call; its billing methods throw until it has run.
     */
    void init(Activity activity);

    /**
     * 启动支付流程
     *
     * @param productId   支付项id
     * @param productType 支付项类型：INAPP 内购 SUBS vip开通
     */
    void startPayFlow(String productId, String productType);

    /**
     * 启动支付流程
     *
     * @param productId   支付项id
     * @param productType 支付项类型：INAPP 内购 SUBS vip开通
     */
    Observable<List<Purchase>> startPayFlow(String productId, String productType, String orderId);


    /**
     * 查询支付项信息
     *
     * @param productType                    支付项类型：INAPP 内购 SUBS vip开通
     * @param productdetailsResponseListener 回调
     */
    void queryProductDetails(String productType, ProductDetailsResponseListener productdetailsResponseListener);

    /**
     * 查询支付项信息
     *
     * @param productType 支付项类型：INAPP 内购 SUBS vip开通
     * @param productIds  支付项id列表
     */
    Observable<List<SkuDetails>> queryProductDetails(String productType, List<String> productIds);


    /*消耗性支付项，需要做消耗逻辑的调用,只针对内购有效*/
    Observable<String> consumeasync(String purchaseToken);

    void dispose();


    /**
     * PAY_START and PAY_COMPLETED go to PayResultListener, the PURCHASE events go to
     * PurchaseResultListener, and UPDATE_BALANCE only updates the cached balances. Source
     * retention means the constraint is checked by lint only, not at runtime.
     */
    @IntDef({PayEvent.PAY_START, PayEvent.PAY_COMPLETED,
            PayEvent.PURCHASE_READY, PayEvent.PURCHASE_START,
            PayEvent.PURCHASE_COMPLETED,PayEvent.UPDATE_BALANCE})
    @Retention(RetentionPolicy.SOURCE)
    @interface PayEvent {
        int PAY_START = 0;
        int PAY_COMPLETED = 1;
        int PURCHASE_READY = 2;
        int PURCHASE_START = 3;
        int PURCHASE_COMPLETED = 4;
        int UPDATE_BALANCE = 5;
    }



    interface CustomPurchasesUpdatedListener {
        /**
         * Implement this method to get notifications for purchases updates.
         *
         * @param responseCode  One of the {@link BillingClient.BillingResponse} values.
         * @param purchases     A list of updated purchases if present.
         * @return boolean whether has handled the callback
         */
        boolean onPurchasesUpdated(@BillingClient.BillingResponse int responseCode,
                                   @Nullable List<Purchase> purchases);
    }


    /**
     * Carries a billing response code as a checked exception, so a non-OK result can travel as an
     * error.
     */
    class GooglePayResponseException extends Exception{
        private int mResponseCode;
        public GooglePayResponseException(int responseCode){
            mResponseCode = responseCode;
        }

        public int getResponseCode() {
            return mResponseCode;
        }

        @Override
        public String toString() {
            return "GooglePayResponseException{" +
                    "mResponseCode=" + mResponseCode +
                    '}';
        }
    }

}
