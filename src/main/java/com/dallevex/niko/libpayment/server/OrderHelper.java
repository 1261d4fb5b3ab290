/*
 * Builds each pay server request from the user's info plus the call's own fields, sends it through
 * OrderService and gives the answer to a listener. The calls chain by their data: getToken's
 * answer carries the token that orderInServer takes, and orderInServer's answer carries the
 * business order id that checkOrderStatus takes. Every call goes through run, which sends on an IO
 * thread.
 */
package com.dallevex.niko.libpayment.server;

import com.dallevex.niko.libpayment.listener.ResponseListener;
import com.dallevex.niko.libpayment.server.bean.BaseBean;
import com.dallevex.niko.libpayment.server.bean.ChargeChannelBean;
import com.dallevex.niko.libpayment.server.bean.OrderResponseBean;
import com.dallevex.niko.libpayment.server.bean.OrderStatusBean;
import com.dallevex.niko.libpayment.server.bean.TokenResponseBean;
import com.dallevex.niko.libpayment.server.request.GetChannelListRequest;
import com.dallevex.niko.libpayment.server.request.OrderParamsRequest;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.bean.UserInfoBean;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * Pay token, server order and order status calls; each answer reaches its listener on the main
 * thread through PaymentObserver.
 */
public class OrderHelper {
    /**
     * Made once per OrderHelper from the shared Retrofit manager.
     */
    private final OrderService mOrderService = RetrofitManager.getInstance().get(OrderService.class);

    public DisposableObserver getToken(UserInfoBean userInfoBean, ResponseListener<TokenResponseBean> listener) {
        OrderParamsRequest request = new OrderParamsRequest(userInfoBean);
        // The request supplies both form fields: its key type and its encoded body.
        return run(mOrderService.getToken(request.getKeyType(), request.encode()), listener);
    }

    public DisposableObserver orderInServer(String token, UserInfoBean userInfoBean, String productId, String productName,
                                            String businessId, String channelId, String amount, String currencyCode,
                                            String countryCode, ResponseListener<OrderResponseBean> listener) {
        // Fields go in this order into a LinkedHashMap and are added after the user fields; a key
        // given twice keeps the last value.
        OrderParamsRequest request = new OrderParamsRequest(userInfoBean)
                .put("token", token)
                .put("productId", productId)
                .put("productName", productName)
                .put("businessId", businessId)
                .put("channelId", channelId)
                .put("amount", amount)
                .put("currencyCode", currencyCode)
                .put("countryCode", countryCode);
        return run(mOrderService.order(request.getKeyType(), request.encode()), listener);
    }

    public DisposableObserver checkOrderStatus(UserInfoBean userInfoBean, String businessId, String businessOrderId,
                                               ResponseListener<OrderStatusBean> listener) {
        OrderParamsRequest request = new OrderParamsRequest(userInfoBean)
                .put("businessId", businessId)
                .put("businessOrderId", businessOrderId);
        return run(mOrderService.orderStatus(request.getKeyType(), request.encode()), listener);
    }

    public DisposableObserver getChannelList(UserInfoBean userInfoBean, String countryCode, ResponseListener<List<ChargeChannelBean>> listener) {
        GetChannelListRequest request = new GetChannelListRequest(userInfoBean, countryCode, "1019", 0);
        return run(mOrderService.channelList(request.getKeyType(), request.encode()), listener);
    }

    /**
     * Returns the observer so the caller can dispose it, after which the listener is not called.
     * Non-success codes from the server reach the listener as they come, so it must check the code
     * itself; an HTTP 500 failure gives onResponse(500, null).
     */
    private static <T> DisposableObserver run(Observable<BaseBean<T>> call, ResponseListener<T> listener) {
        return call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new PaymentObserver<>(listener));
    }
}
