/*
 * Drives the payment flow for a BasePayView: it fetches tokens, places an order on the server,
 * hands the order to PayManager to run the store purchase, and then polls the server until the
 * order settles. Each outcome is reported by dispatching events through PayManager rather than by
 * calling the view directly. All network and timer subscriptions go through addDisposable.
 * retryCount is shared by the polling calls and must be reset through setRetryCount before each
 * new check sequence.
 */
package com.dallevex.niko.libpayment.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallevex.niko.libpayment.listener.ProductDetailsResponseListener;
import com.dallevex.niko.libpayment.listener.ResponseListener;
import com.dallevex.niko.libpayment.purchase.PayManager;
import com.dallevex.niko.libpayment.server.OrderHelper;
import com.dallevex.niko.libpayment.server.bean.OrderResponseBean;
import com.dallevex.niko.libpayment.server.bean.OrderStatusBean;
import com.dallevex.niko.libpayment.server.bean.PayResult;
import com.dallevex.niko.libpayment.server.bean.ProductDetails;
import com.dallevex.niko.libpayment.server.bean.TokenResponseBean;
import com.dallevex.niko.libpayment.utils.PaymentUtils;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.utils.CommonUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public abstract class BasePayPresenter<T extends BasePayView> extends AbsBasePresenter<T> {

    /**
     * Created once per presenter and used for token, order and status calls.
     */
    private OrderHelper mOrderHelper;

    /**
     * Number of extra status checks left while an order is still processing; each delayed recheck
     * lowers it by one.
     */
    private int retryCount = 3;

    public BasePayPresenter() {
        mOrderHelper = new OrderHelper();
    }

    /**
     * 获取Token
     */
    public void getToken(UserInfoBean userInfoBean, ResponseListener<TokenResponseBean> listener) {
        // With no user, no request is made and the listener is never called.
        if (userInfoBean != null) {
            addDisposable(mOrderHelper.getToken(userInfoBean, listener));
        }
    }

    /**
     * First dispatches a start event, then asks for the product details to learn the currency,
     * then creates the order on the server, and finally starts the store flow with the order id
     * and amount as payload.
     */
    public void makePayment(@NonNull String token,
                                @NonNull UserInfoBean userInfoBean,
                                String productId,
                                String productName,
                                String channelId,
                                String amount,
                                String countryCode) {
        LogManager.d("[PaymentTag]", "makePayment called");

        // 模拟支付开始
        PayManager.getInstance().disPatchPayEvent(0, 100, new PayResult(100));

        PayManager.getInstance().queryProductDetails(productId, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(int responseCode, @Nullable List<ProductDetails> productDetails) {
                LogManager.d("[PaymentTag]", "onProductDetailsResponse responseCode=" + responseCode);

                String currencyCode = "";

                // Codes 2 and 3 end the flow with a failure event, and code 0 takes the currency
                // from the first product. Any other code still places the order, with an empty
                // currency.
                if (responseCode == 2 || responseCode == 3) {
                    PayManager.getInstance().disPatchPayEvent(1, responseCode, new PayResult(responseCode));
                    return;
                } else if (responseCode == 0) {
                    if (productDetails != null && productDetails.size() > 0) {
                        currencyCode = productDetails.get(0).getCurrencyCode();
                    }
                }

                LogManager.d("[PaymentTag]", "orderInServer called");

                HashMap<String, String> map = new HashMap<>();

                // Only channel "200" tags the tracking event with a from field; other channels
                // send an empty map.
                if ("200".equals(channelId)) {
                    map.put("from", "GooglePay");
                }

                NikoTrackerManager.getInstance().onEvent(EventEnum.WALLET_TOPUP_ORDER_SUBMIT, map);

                //将订单下到服务器，生成订单并返回businessOrderId
                addDisposable(mOrderHelper.orderInServer(token,
                        userInfoBean,
                        productId,
                        productName,
                        "1019",
                        channelId,
                        amount,
                        currencyCode,
                        countryCode,
                        new ResponseListener<OrderResponseBean>() {
                            @Override
                            public void onResponse(int code, OrderResponseBean data) {
                                int resultCode = PaymentUtils.parsedResponseCode(code);
                                if (resultCode == 100 && data != null) {
                                    //开启订购和支付流程
                                    String payload = data.getBusinessOrderId() + ";" + amount;
                                    PayManager.getInstance().startPayFlow(productId, payload);

                                    NikoTrackerManager.getInstance().onEvent(EventEnum.DEVICE_ID,
                                            "value", CommonUtil.getAndroidId(CommonApplication.getContext()),
                                            "adId", CommonUtil.getAdvertisingID(CommonApplication.getContext()),
                                            "from", "wallet_paynow_success");
                                } else {
                                    // A failed order reports the raw code as the response code and
                                    // the parsed code in the result.
                                    PayManager.getInstance().disPatchPayEvent(1,
                                            code, new PayResult(resultCode));
                                }
                            }
                        })
                );
            }
        });
    }

    /**
     * Status 102 sends a balance event and then a completion carrying isRicher, and 101 schedules
     * another check. Any other reply dispatches a failure with the parsed code.
     */
    public void checkOrderStatus(@NonNull UserInfoBean userInfoBean, String businessId, String businessOrderId) {
        LogManager.d("[PaymentTag]", "checkOrderStatus businessId=" + businessId + " businessOrderId=" + businessOrderId);
        addDisposable(
                mOrderHelper.checkOrderStatus(userInfoBean,
                        businessId, businessOrderId, new ResponseListener<OrderStatusBean>() {

                            @Override
                            public void onResponse(int code, OrderStatusBean data) {
                                int resultCode = PaymentUtils.parsedResponseCode(code);
                                LogManager.d("[PaymentTag]", "checkOrderStatus resultCode=" + resultCode + " data.getStatus="
                                        + (data != null ? String.valueOf(data.getStatus()) : "null"));
                                // The balance event is dispatched before the completion event, and
                                // its other three values are -1.
                                if (resultCode == 100 && data != null
                                        && data.getStatus() == 102) {
                                    //可用余额充值成功，发送刷新钻石数量event通知
                                    PayManager.getInstance().disPatchPayEvent(5, code, new PayResult(resultCode, data.getUsableBalance(), -1L, -1L, -1L));
                                    //通知支付完成
                                    PayResult result = new PayResult(resultCode);
                                    result.isRicher = data.isRicher();
                                    PayManager.getInstance().disPatchPayEvent(1, code, result);
                                } else if (resultCode == 100 && data != null && data.getStatus() == 101) {
                                    // With the budget set to 3, the server is asked four times:
                                    // the first check and three rechecks 3 s apart. After that, a
                                    // status still at 101 is reported as result 111.
                                    if (retryCount > 0) {
                                        //然后延时3s轮询刷新订单状态
                                        addDisposable(
                                                Observable.timer(3000L, TimeUnit.MILLISECONDS)
                                                        .subscribe(new Consumer<Long>() {
                                                            @Override
                                                            public void accept(Long aLong) throws Exception {
                                                                // The count drops when the timer fires, not when it
                                                                // is scheduled, so it is checked before each 3 s
                                                                // wait and spent after it.
                                                                retryCount -= 1;
                                                                checkOrderStatus(userInfoBean, businessId, businessOrderId);
                                                            }
                                                        }));
                                    } else {
                                        //轮询次数用完仍处于处理中，通知失败
                                        PayManager.getInstance().disPatchPayEvent(1,
                                                code, new PayResult(111));
                                    }
                                } else {
                                    PayManager.getInstance().disPatchPayEvent(1,
                                            code, new PayResult(resultCode));
                                }
                            }
                        }));
    }

    /**
     * Called before each new polling round; without it, a later order would start with whatever
     * count the previous one left.
     */
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
