/*
 * Retrofit description of an update-check endpoint that answers with a plain UpdateBean, not the
 * NikoBaseBean wrapper that NikoAppUpgradeApi's own Service receives.
 */
package com.dallevex.niko.common.update.serviceapi.api;

import com.dallevex.niko.common.update.serviceapi.response.UpdateBean;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UpdateAppService {
    /** The body is the AES-encoded request, keyType names its key. */
    @POST("https://api.service.example/oversea/nimo/api/v1/upgrade/getUpgradeInfo")
    @FormUrlEncoded
    Observable<UpdateBean> getUpdateInfo(@Field("body") String body, @Field("keyType") int keyType);
}
