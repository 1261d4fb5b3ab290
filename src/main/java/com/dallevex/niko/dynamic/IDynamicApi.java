/*
 * Declares the network call that sends a praise for a moment, returned as an observable for the
 * caller to subscribe to.
 */
package com.dallevex.niko.dynamic;

import com.duowan.Show.FavorMomentReq;
import com.duowan.Show.FavorMomentRsp;

import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.annotation.UdbParam;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Praise (favor) of a moment.
 */
public interface IDynamicApi {

    /**
     * The annotations name the module, function and server the request is routed to; the body
     * carries the praise request.
     */
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "favorMoment", serverName = "momentui")
    @POST("https://wup.service.example")
    Observable<FavorMomentRsp> sendPraiseMoment(@Body FavorMomentReq req);
}
