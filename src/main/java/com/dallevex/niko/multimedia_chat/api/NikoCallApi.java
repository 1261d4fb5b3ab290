/*
 * Static wrappers that build each call request and return the Retrofit Observable, which runs only
 * when the caller subscribes and on whatever schedulers the caller picks. The heartbeat,
 * live-event and live-metric calls each post a JCE request object to one shared gateway URL, and
 * only the functionName in UdbParam tells them apart. Invite, answer and config post form fields
 * to the HTTP API and get back the call data wrapped in a BaseBean. NikoCallBaseMgr.request is the
 * shown subscriber of those three, and it reads the code and data of that BaseBean.
 */
package com.dallevex.niko.multimedia_chat.api;

import com.dallevex.niko.libpayment.server.bean.BaseBean;
import com.dallevex.niko.multimedia_chat.manager.bean.NikoCallInfoBean;
import com.duowan.Show.PvpHeartReq;
import com.duowan.Show.PvpHeartRsp;
import com.duowan.Show.ReportLiveEventReq;
import com.duowan.Show.ReportLiveMetricReq;

import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.annotation.UdbParam;
import huya.com.libcommon.http.base.response.TafNoReturnRsp;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.util.UdbUtil;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Call signalling (invite, cancel, accept, refuse, config) and the call's heartbeat and reports.
 */
public class NikoCallApi {

    /**
     * Looks the service up in RetrofitManager on each call instead of keeping it in a field, so
     * every wrapper below goes through RetrofitManager.
     */
    private static Service service() {
        return RetrofitManager.getInstance().get(Service.class);
    }

    public static Observable<PvpHeartRsp> PvpHeart(long roomId, long channelId) {
        PvpHeartReq req = new PvpHeartReq();
        // tId identifies the requesting user; UdbUtil builds a fresh one for each request.
        req.tId = UdbUtil.createRequestUserId();
        req.lRoomId = roomId;
        req.lChannelId = channelId;
        return service().pvpHeart(req);
    }

    public static Observable<TafNoReturnRsp> ReportLiveEvent(long channelId, int eventType) {
        ReportLiveEventReq req = new ReportLiveEventReq();
        req.tId = UdbUtil.createRequestUserId();
        req.lChannelId = channelId;
        req.iEventType = eventType;
        return service().reportLiveEvent(req);
    }

    public static Observable<TafNoReturnRsp> ReportLiveMetric(long channelId, int fps, int ofps, int bitrate, int obitrate, int delay, int cdn) {
        ReportLiveMetricReq req = new ReportLiveMetricReq();
        // The channel id travels in the request's lRoomId field, bitrate and obitrate map to bps
        // and obps, and the other fields keep their names.
        req.lRoomId = channelId;
        req.fps = fps;
        req.ofps = ofps;
        req.bps = bitrate;
        req.obps = obitrate;
        req.delay = delay;
        req.iCdn = cdn;
        return service().reportLiveMetric(req);
    }

    public static Observable<BaseBean<NikoCallInfoBean>> invite(long roomId, long userId, boolean video) {
        // The boolean becomes the pvpType field: true sends 2 and false sends 1.
        return service().invite(roomId, userId, video ? 2 : 1);
    }

    public static Observable<BaseBean<NikoCallInfoBean>> answer(String action, long channelId) {
        // The action string goes to the server unchecked; the managers pass "accept", "refuse" or
        // "cancel".
        return service().answer(action, channelId);
    }

    public static Observable<BaseBean<NikoCallInfoBean>> config(long channelId, int config, int value) {
        return service().config(channelId, config, value);
    }

    interface Service {
        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "pvpHeart", serverName = "pvpui")
        @POST("https://wup.service.example")
        Observable<PvpHeartRsp> pvpHeart(@Body PvpHeartReq req);

        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "reportLiveEvent", serverName = "pvpui")
        @POST("https://wup.service.example")
        Observable<TafNoReturnRsp> reportLiveEvent(@Body ReportLiveEventReq req);

        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "reportLiveMetric", serverName = "pvpui")
        @POST("https://wup.service.example")
        Observable<TafNoReturnRsp> reportLiveMetric(@Body ReportLiveMetricReq req);

        @FormUrlEncoded
        @POST("https://api.app.example/oversea/nimo/api/v1/pvp/invite")
        Observable<BaseBean<NikoCallInfoBean>> invite(@Field("roomId") long roomId, @Field("udbId") long userId, @Field("pvpType") int pvpType);

        /** action is "cancel", "accept" or "refuse". */
        @FormUrlEncoded
        @POST("https://api.app.example/oversea/nimo/api/v1/pvp/answer")
        Observable<BaseBean<NikoCallInfoBean>> answer(@Field("action") String action, @Field("channelId") long channelId);

        @FormUrlEncoded
        @POST("https://api.app.example/oversea/nimo/api/v1/pvp/config")
        Observable<BaseBean<NikoCallInfoBean>> config(@Field("channelId") long channelId, @Field("config") int config, @Field("value") int value);
    }
}
