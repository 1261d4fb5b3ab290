/*
 * Each call returns the BaseBean envelope with the data type that fits it; OrderHelper subscribes
 * and passes the data on.
 */
package com.dallevex.niko.libpayment.server;

import com.dallevex.niko.libpayment.server.bean.BaseBean;
import com.dallevex.niko.libpayment.server.bean.ChargeChannelBean;
import com.dallevex.niko.libpayment.server.bean.OrderResponseBean;
import com.dallevex.niko.libpayment.server.bean.OrderStatusBean;
import com.dallevex.niko.libpayment.server.bean.TokenResponseBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Order endpoints of the pay server, same form as VerifyService: keyType and the encoded body.
 */
public interface OrderService {
    /**
     * Its answer holds the token that order creation takes.
     */
    @FormUrlEncoded
    @POST("https://pay.example/oversea/shop/api/v1/order/token")
    Observable<BaseBean<TokenResponseBean>> getToken(@Field("keyType") int keyType, @Field("body") String body);

    /**
     * Creates the order; its answer holds the business order id.
     */
    @FormUrlEncoded
    @POST("https://pay.example/oversea/shop/api/v1/order/create")
    Observable<BaseBean<OrderResponseBean>> order(@Field("keyType") int keyType, @Field("body") String body);

    /**
     * Answers the order's state, usable balance and richer flag.
     */
    @FormUrlEncoded
    @POST("https://pay.example/oversea/shop/api/v1/order/status")
    Observable<BaseBean<OrderStatusBean>> orderStatus(@Field("keyType") int keyType, @Field("body") String body);

    /** The top-up offers of the user's country: each a pay channel's product. */
    @FormUrlEncoded
    @POST("https://pay.example/oversea/shop/api/v1/order/channelList")
    Observable<BaseBean<List<ChargeChannelBean>>> channelList(@Field("keyType") int keyType, @Field("body") String body);
}
