/*
 * Declares one remote function, getLuckGiftTotalPoolInfo, twice, as Java overloads told apart by
 * request type: one pair of classes from the Show package, the other from the library's taf
 * package. Both post to the same WUP endpoint, and the caller's choice of request class decides
 * which response class is decoded.
 */
package com.dallevex.niko.livingroom.serviceapi.api;

import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.annotation.UdbParam;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The lucky-gift pool: the diamonds it holds now.
 */
public interface NikoLuckyGiftService {
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getLuckGiftTotalPoolInfo")
    @POST("https://wup.service.example")
    Observable<com.duowan.Show.GetLuckGiftPoolInfoRsp> getLuckGiftTotalPoolInfo(@Body com.duowan.Show.GetLuckGiftPoolInfoReq req);

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getLuckGiftTotalPoolInfo")
    @POST("https://wup.service.example")
    Observable<huya.com.libcommon.http.udb.bean.taf.GetLuckGiftPoolInfoRsp> getLuckGiftTotalPoolInfo(
            @Body huya.com.libcommon.http.udb.bean.taf.GetLuckGiftPoolInfoReq req);
}
