/*
 * Retrofit interface whose one call POSTs a form-encoded keyType and body to a fixed absolute URL.
 * It emits the reply, a BaseBean wrapping a SwitchConfigListBean, as an RxJava Observable.
 */
package com.dallevex.niko.homepage.data.server;

import com.dallevex.niko.homepage.data.bean.SwitchConfigListBean;
import com.dallevex.niko.libpayment.server.bean.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SwitchConfigService {

    @FormUrlEncoded
    @POST("https://api.app.example/oversea/nimo/api/v1/configSwitch/configSwitchList")
    Observable<BaseBean<SwitchConfigListBean>> loadSwitchConfig(@Field("keyType") int keyType,
                                                                @Field("body") String body);
}
