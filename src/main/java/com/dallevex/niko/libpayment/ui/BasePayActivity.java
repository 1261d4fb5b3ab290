/*
 * Base screen for paying. On creation it asks the presenter for a payment token and hooks itself
 * into the shared PayManager, then reacts to token, purchase and payment callbacks by showing
 * loading, ready, success or failure states. A good token reply fills mToken and calls
 * onTokenIsReady. A finished purchase makes the presenter poll the order status, and a finished
 * payment shows the outcome and fetches a new token. Subclasses supply the user and decide what
 * happens once a token exists.
 */
package com.dallevex.niko.libpayment.ui;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.libpayment.listener.PayResultListener;
import com.dallevex.niko.libpayment.listener.PurchaseResultListener;
import com.dallevex.niko.libpayment.listener.ResponseListener;
import com.dallevex.niko.libpayment.purchase.PayManager;
import com.dallevex.niko.libpayment.server.bean.PayResult;
import com.dallevex.niko.libpayment.server.bean.TokenResponseBean;
import com.dallevex.niko.libpayment.utils.PaymentUtils;

import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.view.ui.BaseActivity;

public abstract class BasePayActivity<T extends BasePayView, P extends BasePayPresenter<T>>
        extends BaseActivity<T, P> implements BasePayView {

    /**
     * Holds the latest token and is set to null whenever a token request fails.
     */
    protected String mToken;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //获取支付Token
        getToken();
        //初始化支付支付流程
        PayManager.getInstance().init(this);
        // The listener fields are assigned during construction, so they are non-null by the time
        // they are registered here.
        PayManager.getInstance().addOnPayResultListener(payResultListener);
        PayManager.getInstance().addOnPurchaseListener(purchaseResultListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the shared manager and removes both listeners, undoing the registration made in
        // onCreate.
        PayManager.getInstance().dispose();
        PayManager.getInstance().removeOnPayResultListener(payResultListener);
        PayManager.getInstance().removeOnPurchaseListener(purchaseResultListener);
    }

    public void getToken() {
        if (presenter != null) {
            presenter.getToken(getUserInfo(), getTokenResponseListener);
        }
    }

    private ResponseListener<TokenResponseBean> getTokenResponseListener = new ResponseListener<TokenResponseBean>() {

        // Lives in the anonymous listener, so it counts across every request that uses this
        // listener: three 106 replies trigger three retries, and a fourth only logs.
        private int retryCount = 3;

        @Override
        public void onResponse(int code, TokenResponseBean data) {
            int resultCode = PaymentUtils.parsedResponseCode(code);
            // Only code 100 with a non-empty token counts as success; 106 retries, and every other
            // code clears the token and logs.
            if ((resultCode == 100) && data != null && !TextUtils.isEmpty(data.getToken())) {
                mToken = data.getToken();
                onTokenIsReady();
            } else if (resultCode == 106) {
                mToken = null;
                if (retryCount <= 0) {
                    KLog.debug("getToken", "getToken retry 3 times failed");
                } else {
                    if (presenter != null) {
                        presenter.getToken(getUserInfo(), this);
                        retryCount -= 1;
                        KLog.debug("getToken", "getToken failed and retry");
                    }
                }
            } else {
                mToken = null;
                KLog.debug("getToken", "server error:" + code);
            }
        }
    };

    private PayResultListener payResultListener = new PayResultListener() {

        @Override
        public void onPayStart() {
            showInPaymentLoading(true);
        }

        @Override
        public void onPayCompleted(int responseCode, final @NonNull PayResult result) {
            showInPaymentLoading(false);
            if (result.resultCode == 100) {
                //支付成功
                showPaymentSuccess(result);
            } else {
                showPaymentFailed(responseCode, getFailedMsg(result.resultCode));
            }

            // A new token is requested after each payment, whatever its result, so the next
            // attempt has a fresh one.
            if (presenter != null) {
                //支付完毕获取一次token
                presenter.getToken(getUserInfo(), getTokenResponseListener);
            }
        }
    };

    /**
     * 初始化订购并支付回调
     */
    private PurchaseResultListener purchaseResultListener = new PurchaseResultListener() {
        @Override
        public void onPurchaseReady() {
            showPaymentReady();
        }

        @Override
        public void onPurchaseStart() {
            showInPaymentLoading(false);
        }

        @Override
        public void onPurchaseCompleted(int responseCode, final @NonNull PayResult result) {
            LogManager.d("[PaymentTag]", "onPurchaseCompleted responseCode=" + responseCode);
            // Only responseCode 0 starts polling. The retry budget is reset to 3 first, so each
            // purchase gets the full number of status checks.
            if (responseCode == 0) {
                if (presenter != null) {
                    presenter.setRetryCount(3);
                    presenter.checkOrderStatus(getUserInfo(), "1019", result.businessOrderId);
                    showInPaymentLoading(true);
                }
            }
        }
    };

    /**
     * Called on every token request and may return null, in which case the presenter skips the
     * call.
     */
    public abstract UserInfoBean getUserInfo();

    public abstract void onTokenIsReady();

}
