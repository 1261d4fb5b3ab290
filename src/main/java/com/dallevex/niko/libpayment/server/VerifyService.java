/*
 * Declares the Retrofit verification endpoint: a form-encoded POST carrying the key type and the
 * encrypted body, answered as an Observable of the wrapped response.
 */
package com.dallevex.niko.libpayment.server;

import com.dallevex.niko.libpayment.server.bean.BaseBean;
import com.dallevex.niko.libpayment.server.bean.VerifyResponseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface VerifyService {

    /**
     * 验签
     */
    @FormUrlEncoded
    @POST("https://pay.example/oversea/shop/api/v1/googlepay/check")
    Observable<BaseBean<VerifyResponseBean>> verify(@Field(value = "keyType") int keyType, @Field(value = "body") String body);
}
