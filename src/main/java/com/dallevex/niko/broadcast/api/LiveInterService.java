/*
 * Declares Retrofit calls to the live service. Each call posts its request body to one shared
 * endpoint and returns an RxJava Observable of the typed reply. Because the URL is the same for
 * all calls, the annotations tell them apart: ModuleParam names the module, and UdbParam names the
 * remote function (functionName) on the server liveui. Calls that have nothing to return yield
 * TafNoReturnRsp.
 */
package com.dallevex.niko.broadcast.api;

import com.duowan.Show.GetPushUrlReq;
import com.duowan.Show.GetPushUrlRsp;
import com.duowan.Show.GetRoomMcInfoReq;
import com.duowan.Show.GetRoomMcInfoRsp;
import com.duowan.Show.GetRoomMcListReq;
import com.duowan.Show.GetRoomMcListRsp;
import com.duowan.Show.GetRoomPushUrlReq;
import com.duowan.Show.GetRoomPushUrlRsp;
import com.duowan.Show.GetRoomStatusReq;
import com.duowan.Show.GetRoomStatusRsp;
import com.duowan.Show.McReqResult;
import com.duowan.Show.McReqResultRsp;
import com.duowan.Show.ReportLiveMetricReq;
import com.duowan.Show.ReportUserEventReq;
import com.duowan.Show.ReportUserJoinedReq;
import com.duowan.Show.ReportUserLeavedReq;
import com.duowan.Show.RequestStopMCReq;
import com.duowan.Show.RequestStopMCRsp;
import com.duowan.Show.RequestStopWaitReq;
import com.duowan.Show.RequestUpMcReq;
import com.duowan.Show.RequestUpMcRsp;
import com.duowan.Show.SetRoomConfigReq;
import com.duowan.Show.SetRoomConfigRsp;

import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.annotation.UdbParam;
import huya.com.libcommon.http.base.response.TafNoReturnRsp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The live service: push addresses, room settings, anchor events and link-mic (mc) requests.
 */
public interface LiveInterService {
    /**
     * Asks for the push address for the anchor.
     */
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getPushUrl", serverName = "liveui")
    @POST("https://wup.service.example")
    Observable<GetPushUrlRsp> GetPushUrl(@Body GetPushUrlReq req);

    /**
     * Same function family as GetPushUrl, but the request is a GetRoomPushUrlReq.
     */
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getRoomPushUrl", serverName = "liveui")
    @POST("https://wup.service.example")
    Observable<GetRoomPushUrlRsp> GetRoomPushUrl(@Body GetRoomPushUrlReq req);

    /**
     * Room status and room settings: this call reads the status, and SetRoomConfig below writes
     * the settings and answers with SetRoomConfigRsp.
     */
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getRoomStatus", serverName = "liveui")
    @POST("https://wup.service.example")
    Observable<GetRoomStatusRsp> GetRoomStatus(@Body GetRoomStatusReq req);

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "setRoomConfig", serverName = "liveui")
    @POST("https://wup.service.example")
    Observable<SetRoomConfigRsp> SetRoomConfig(@Body SetRoomConfigReq req);

    /**
     * Four report calls follow: user event, live metric, user joined and user left. Each returns
     * only TafNoReturnRsp, so a caller learns whether the call succeeded or failed but gets no
     * data.
     */
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "reportUserEvent", serverName = "liveui")
    @POST("https://wup.service.example")
    Observable<TafNoReturnRsp> ReportUserEvent(@Body ReportUserEventReq req);

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "reportLiveMetric", serverName = "liveui")
    @POST("https://wup.service.example")
    Observable<TafNoReturnRsp> ReportLiveMetric(@Body ReportLiveMetricReq req);

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "reportUserJoined", serverName = "liveui")
    @POST("https://wup.service.example")
    Observable<TafNoReturnRsp> ReportUserJoined(@Body ReportUserJoinedReq req);

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "reportUserLeaved", serverName = "liveui")
    @POST("https://wup.service.example")
    Observable<TafNoReturnRsp> ReportUserLeaved(@Body ReportUserLeavedReq req);

    /**
     * Link-mic (mc) calls: room mc info and list, a request to go up, the answer to a request, and
     * stopping the mc or the wait.
     */
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getRoomMcInfo", serverName = "liveui")
    @POST("https://wup.service.example")
    Observable<GetRoomMcInfoRsp> GetRoomMcInfo(@Body GetRoomMcInfoReq req);

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getRoomMcList", serverName = "liveui")
    @POST("https://wup.service.example")
    Observable<GetRoomMcListRsp> GetRoomMcList(@Body GetRoomMcListReq req);

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "requestUpMc", serverName = "liveui")
    @POST("https://wup.service.example")
    Observable<RequestUpMcRsp> RequestUpMc(@Body RequestUpMcReq req);

    /**
     * Takes McReqResult itself as the body, not a class ending in Req, and answers with
     * McReqResultRsp.
     */
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "sendMcReqResult", serverName = "liveui")
    @POST("https://wup.service.example")
    Observable<McReqResultRsp> SendMcReqResult(@Body McReqResult req);

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "requestStopMC", serverName = "liveui")
    @POST("https://wup.service.example")
    Observable<RequestStopMCRsp> RequestStopMC(@Body RequestStopMCReq req);

    /**
     * The method is named RequestStopWaitReq, the same as its request class; the remote function
     * is requestStopWait, and the reply carries no data.
     */
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "requestStopWait", serverName = "liveui")
    @POST("https://wup.service.example")
    Observable<TafNoReturnRsp> RequestStopWaitReq(@Body RequestStopWaitReq req);
}
