package com.dallevex.niko.usersystem.serviceapi.api;

import com.duowan.Show.ActShareLotterySummaryReq;
import com.dallevex.niko.taf.ActShareLotterySummaryRsp;

import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.annotation.UdbParam;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The share lottery of a room: how many draws the user has left.
 */
public interface ShareDrawService {
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "actShareLotterySummary")
    @POST("https://wup.service.example")
    Observable<ActShareLotterySummaryRsp> actShareLotterySummary(@Body ActShareLotterySummaryReq req);
}
