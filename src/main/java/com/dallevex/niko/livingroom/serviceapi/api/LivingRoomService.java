/*
 * Declares the Retrofit calls the living room makes, each returning an RxJava Observable that does
 * nothing until subscribed. Form-encoded POSTs send a body string and its keyType as fields, with
 * the ids in the URL path. WUP calls POST one request object to a single endpoint, with
 * ModuleParam and UdbParam naming the remote function and, for some, the server. One GET fetches
 * the gift effect resource list.
 */
package com.dallevex.niko.livingroom.serviceapi.api;

import com.duowan.Nimo.ForbidUserMessageRsp;
import com.duowan.Nimo.GetPropsListReq;
import com.duowan.Nimo.GetPropsListRsp;
import com.duowan.Nimo.GetPullInfoRsp;
import com.duowan.Nimo.GetPushInfoReq;
import com.duowan.Nimo.GetUserInfoRsp;
import com.duowan.Nimo.GiftConsumeRsp;
import com.duowan.Nimo.SendMessageRsp;
import com.duowan.Show.ActivityEntranceReq;
import com.duowan.Show.ActivityEntranceRsp;
import com.duowan.Show.AnchorEnrollTaskAwardReq;
import com.duowan.Show.AnchorEnrollTaskAwardRsp;
import com.duowan.Show.CheckUserMessageStateRsp;
import com.duowan.Show.ConsumeBaggageGoodsReq;
import com.duowan.Show.ConsumeBaggageGoodsRsp;
import com.duowan.Show.ConsumeToolGoodsRsp;
import com.duowan.Show.GetQuickSendGiftRsp;
import com.duowan.Show.QueryDailyNrReq;
import com.duowan.Show.QueryDailyNrRsp;
import com.duowan.Show.QueryWeeklyNrReq;
import com.duowan.Show.QueryWeeklyNrRsp;
import com.duowan.Show.UserCardReq;
import com.duowan.Show.UserDataRsp;
import com.dallevex.niko.common.data.response.CommonResponseBean;
import com.dallevex.niko.homepage.data.bean.RoomBean;
import com.dallevex.niko.livingroom.bean.GiftEffectResourceMd5List;
import com.dallevex.niko.livingroom.bean.NikoEndLiveDataBean;
import com.dallevex.niko.livingroom.bean.NikoRankBean;
import com.dallevex.niko.livingroom.serviceapi.response.BackpackRsp;
import com.dallevex.niko.livingroom.serviceapi.response.HotWordsRsp;

import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.annotation.UdbParam;
import com.dallevex.niko.livingroom.serviceapi.request.LivingRoomReq;
import com.dallevex.niko.livingroom.serviceapi.request.ReportShareRequest;
import huya.com.libcommon.http.base.response.TafNoReturnRsp;
import huya.com.libcommon.http.udb.bean.taf.ForbidUserMessageReq;
import huya.com.libcommon.http.udb.bean.taf.GetUserCampSupportInfoRsp;
import huya.com.libcommon.http.udb.bean.taf.SendMessageReq;
import huya.com.libcommon.http.udb.bean.taf.SetUserCampSupportRsp;
import com.dallevex.niko.livingroom.serviceapi.response.RoomHistoryMsgRsp;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The living room's server calls: room and stream info over HTTP, messages, gifts and ranks over
 * WUP.
 */
public interface LivingRoomService {

    /**
     * Room details; body and keyType travel as form fields while roomId, anchorId, lang and
     * androidId are path segments, which Retrofit URL-encodes and rejects when null.
     */
    @FormUrlEncoded
    @POST("https://api.service.example/oversea/nimo/api/v1/liveRoom/liveRoomInfo/{roomId}/{anchorId}/{lang}/{androidId}")
    Observable<CommonResponseBean<RoomBean>> getRoomInfo(@Field("body") String body, @Field("keyType") int keyType,
                                                         @Path("roomId") long roomId, @Path("anchorId") long anchorId,
                                                         @Path("lang") String lang, @Path("androidId") String androidId);

    /**
     * Recommendations tied to roomId, wrapped in the same CommonResponseBean<RoomBean> as
     * getRoomInfo; longOrShort goes into the path as given.
     */
    @FormUrlEncoded
    @POST("https://api.service.example/oversea/nimo/api/v1/liveRoom/recommendLiveRoom/{roomId}/{longOrShort}")
    Observable<CommonResponseBean<RoomBean>> getRecommendRoomInfo(@Field("body") String body, @Field("keyType") int keyType,
                                                                  @Path("roomId") long roomId, @Path("longOrShort") String longOrShort);

    /**
     * Unlike the two calls above, HotWordsRsp is returned directly, not wrapped in
     * CommonResponseBean.
     */
    @FormUrlEncoded
    @POST("https://api.service.example/oversea/nimo/api/v1/liveRoom/hotWords/{roomId}")
    Observable<HotWordsRsp> getHotWords(@Field("body") String body, @Field("keyType") int keyType, @Path("roomId") long roomId);

    /**
     * A broadcast summary addressed entirely by path: anchor, room, startTime, region and lang;
     * startTime is sent in whatever unit the caller holds.
     */
    @FormUrlEncoded
    @POST("https://api.service.example/oversea/nimo/api/v1/liveRoom/endLiveData/{anchorId}/{roomId}/{startTime}/{region}/{lang}")
    Observable<NikoEndLiveDataBean> getEndLiveData(@Field("body") String body, @Field("keyType") int keyType,
                                                   @Path("anchorId") long anchorId, @Path("roomId") long roomId,
                                                   @Path("startTime") long startTime, @Path("region") String region,
                                                   @Path("lang") String lang);

    /**
     * rankType is an int path segment choosing the list for roomId.
     */
    @FormUrlEncoded
    @POST("https://api.service.example/oversea/nimo/api/v1/liveRoom/rank/{roomId}/{rankType}")
    Observable<NikoRankBean> getRankList(@Field("body") String body, @Field("keyType") int keyType, @Path("roomId") long roomId, @Path("rankType") int rankType);

    /**
     * The only call with neither body nor keyType; a plain GET returning
     * GiftEffectResourceMd5List.
     */
    @GET("https://config.service.example/gift/effect/md5list")
    Observable<GiftEffectResourceMd5List> getGiftEffectMd5List();

    /**
     * From here on each call posts a single request object to the same WUP endpoint; UdbParam's
     * functionName selects the remote method, and serverName, where present, the server.
     */
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getPullInfo", serverName = "nimoui")
    @POST("https://wup.service.example")
    Observable<GetPullInfoRsp> getPullInfo(@Body GetPushInfoReq req);

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getPropsList", serverName = "nimoui")
    @POST("https://wup.service.example")
    Observable<GetPropsListRsp> getPropsList(@Body GetPropsListReq req);

    /**
     * No serverName is given here, unlike getPullInfo and getPropsList above.
     */
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getQuickSendGift")
    @POST("https://wup.service.example")
    Observable<GetQuickSendGiftRsp> getQuickSendGift(@Body LivingRoomReq req);

    /**
     * The annotation, not the method name, names the remote function: getUserDataInfo calls
     * personHomePage.
     */
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "personHomePage")
    @POST("https://wup.service.example")
    Observable<UserDataRsp> getUserDataInfo(@Body UserCardReq req);

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getUserInfo", serverName = "nimoui")
    @POST("https://wup.service.example")
    Observable<GetUserInfoRsp> getUserInfo(@Body LivingRoomReq req);

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "forbidUserMessage", serverName = "nimoui")
    @POST("https://wup.service.example")
    Observable<ForbidUserMessageRsp> forbidUserMessage(@Body ForbidUserMessageReq req);

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "checkUserMessageState")
    @POST("https://wup.service.example")
    Observable<CheckUserMessageStateRsp> checkUserMessageState(@Body LivingRoomReq req);

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "sendMessage", serverName = "nimoui")
    @POST("https://wup.service.example")
    Observable<SendMessageRsp> sendMessage(@Body SendMessageReq req);

    /**
     * LivingRoomReq is shared by many calls, each using a subset of its fields: getBackpack, as
     * NikoBackpackListModel sends it, fills user and lUid, while consumeToolGoods adds lItemId and
     * iMode.
     */
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "giftConsume", serverName = "nimoui")
    @POST("https://wup.service.example")
    Observable<GiftConsumeRsp> giftConsume(@Body LivingRoomReq req);

    /**
     * Camp support is read here and written by setUserCampSupport below, both through
     * LivingRoomReq.
     */
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getUserCampSupportInfo")
    @POST("https://wup.service.example")
    Observable<GetUserCampSupportInfoRsp> getUserCampSupportInfo(@Body LivingRoomReq req);

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "setUserCampSupport")
    @POST("https://wup.service.example")
    Observable<SetUserCampSupportRsp> setUserCampSupport(@Body LivingRoomReq req);

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getRoomHistoryMsg")
    @POST("https://wup.service.example")
    Observable<RoomHistoryMsgRsp> getRoomHistoryMsg(@Body LivingRoomReq req);

    /**
     * NikoBackpackListModel.fetchBackpack calls this with room and anchor 0 and turns a missing
     * list in the response into an empty one.
     */
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getBackpack")
    @POST("https://wup.service.example")
    Observable<BackpackRsp> getBackpack(@Body LivingRoomReq req);

    /**
     * Takes its own request type rather than LivingRoomReq; NikoBackpackListModel fills it with
     * the room, anchor uid, nickname, goods id, count and a millisecond timestamp.
     */
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "consumeBaggageGoods")
    @POST("https://wup.service.example")
    Observable<ConsumeBaggageGoodsRsp> consumeBaggageGoods(@Body ConsumeBaggageGoodsReq req);

    /**
     * The action is in iMode: NikoBackpackListModel sends 1 to put a tool on and 0 to take it off,
     * with the tool in lItemId.
     */
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "consumeToolGoods")
    @POST("https://wup.service.example")
    Observable<ConsumeToolGoodsRsp> consumeToolGoods(@Body LivingRoomReq req);

    /**
     * Returns TafNoReturnRsp, the same type NikoAnchorFansService.setNickName uses.
     */
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "reportShare")
    @POST("https://wup.service.example")
    Observable<TafNoReturnRsp> reportShare(@Body ReportShareRequest req);

    /**
     * This and requestEnrollAward name the activityui server, as the treasure box calls do.
     */
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "listActivityEntrance", serverName = "activityui")
    @POST("https://wup.service.example")
    Observable<ActivityEntranceRsp> listActivityEntrance(@Body ActivityEntranceReq req);

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "requestEnrollAward", serverName = "activityui")
    @POST("https://wup.service.example")
    Observable<AnchorEnrollTaskAwardRsp> requestEnrollAward(@Body AnchorEnrollTaskAwardReq req);

    /**
     * Daily and weekly ranks each take their own request type and name no server, unlike the
     * path-based getRankList.
     */
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "queryDailyRank")
    @POST("https://wup.service.example")
    Observable<QueryDailyNrRsp> queryDailyRank(@Body QueryDailyNrReq req);

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "queryWeeklyRank")
    @POST("https://wup.service.example")
    Observable<QueryWeeklyNrRsp> queryWeeklyRank(@Body QueryWeeklyNrReq req);
}
