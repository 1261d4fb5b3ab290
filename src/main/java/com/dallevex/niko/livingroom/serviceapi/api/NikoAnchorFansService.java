/*
 * Declares three WUP calls to the fansui server for an anchor's fan club, each posting one request
 * to the shared endpoint with UdbParam naming the remote function. Reading the name and the fan
 * data use dedicated request types. Setting the name reuses LivingRoomReq and returns
 * TafNoReturnRsp.
 */
package com.dallevex.niko.livingroom.serviceapi.api;

import com.duowan.Show.FansDataReq;
import com.duowan.Show.FansDataRsp;
import com.duowan.Show.GetNickNameReq;
import com.duowan.Show.GetNickNameRsp;

import com.dallevex.niko.livingroom.serviceapi.request.LivingRoomReq;

import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.response.TafNoReturnRsp;
import huya.com.libcommon.http.base.annotation.UdbParam;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * An anchor's fan club: its name (read and set) and the viewer's fan level with the anchor.
 */
public interface NikoAnchorFansService {
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getNickName", serverName = "fansui")
    @POST("https://wup.service.example")
    Observable<GetNickNameRsp> getNickName(@Body GetNickNameReq req);

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getFansData", serverName = "fansui")
    @POST("https://wup.service.example")
    Observable<FansDataRsp> getFansData(@Body FansDataReq req);

    /**
     * The caller decides which LivingRoomReq fields carry the anchor and the new name; sContent is
     * an empty string unless set.
     */
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "setNickName", serverName = "fansui")
    @POST("https://wup.service.example")
    Observable<TafNoReturnRsp> setNickName(@Body LivingRoomReq req);
}
