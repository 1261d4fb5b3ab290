/*
 * Retrofit interface for the balance query; it sends a key type and an encoded body as form
 * fields.
 */
package com.dallevex.niko.payment.balance;

import com.dallevex.niko.libpayment.server.bean.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface BalanceService {
    @FormUrlEncoded
    @POST("https://pay.example/oversea/shop/api/v1/account/balance")
    Observable<BaseBean<BalanceBean>> queryBalance(@Field("keyType") int keyType, @Field("body") String body);

    class BalanceBean {
        /**
         * Each balance defaults to -1, so a value missing from the answer stays -1.
         */
        public long diamond = -1;
        public long gemStore = -1;
        public long coin = -1;
        public long diamondVip = -1;
    }
}
