/*
 * Retrofit interface whose one call POSTs a form-encoded keyType and body to a fixed absolute URL.
 * The language and country code are substituted into that URL's path, and the parsed SplashBean is
 * emitted as an RxJava Observable.
 */
package com.dallevex.niko.homepage.data.server;

import com.dallevex.niko.homepage.data.bean.SplashBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface SplashService {

    @FormUrlEncoded
    @POST("https://api.app.example/oversea/nimo/api/v1/flashPage/flashViews/{language}/{countryCode}")
    Observable<SplashBean> getSplashConfig(@Field("keyType") int keyType,
                                           @Field("body") String body,
                                           @Path("language") String language,
                                           @Path("countryCode") String countryCode);
}
