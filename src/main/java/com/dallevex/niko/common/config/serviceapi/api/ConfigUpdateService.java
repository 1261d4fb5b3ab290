package com.dallevex.niko.common.config.serviceapi.api;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/** Downloads a config resource (e.g. a gift effect package) from its full URL. */
public interface ConfigUpdateService {
    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String url);
}
