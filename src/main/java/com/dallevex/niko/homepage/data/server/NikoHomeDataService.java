/*
 * Declares the home page's network calls as Retrofit methods, each returning an RxJava Observable
 * that, as usual with Retrofit's RxJava adapter, sends nothing until it is subscribed. Seven calls
 * post a request object to one shared endpoint; the server and function they reach are named by
 * the "serverName" and "functionName" headers where present and by the project's @ModuleParam and
 * @UdbParam annotations. Four room-list calls are form-encoded POSTs whose URL path carries the
 * paging, locale, device and location values and whose reply is wrapped in BaseBean. One GET
 * returns a raw JsonObject. The methods share no state, so calls may run in any order.
 */
package com.dallevex.niko.homepage.data.server;

import com.duowan.Show.GetCountryInfoReq;
import com.duowan.Show.GetCountryInfoRsp;
import com.duowan.Show.HomePageRsp;
import com.duowan.Show.LiveRoomPageRsp;
import com.duowan.Show.PopupReq;
import com.duowan.Show.PopupRsp;
import com.duowan.Show.RecommendModulePageReq;
import com.duowan.Show.RecommendModulePageRsp;
import com.duowan.Show.RecommendModuleReq;
import com.duowan.Show.SetCountryInfoReq;
import com.duowan.Show.SetCountryInfoRsp;
import com.google.gson.JsonObject;
import com.dallevex.niko.homepage.data.bean.NikoRoomListDataBean;
import com.dallevex.niko.libpayment.server.bean.BaseBean;

import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.annotation.UdbParam;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface NikoHomeDataService {

    @Headers({
            "Request-Type: wup",
            "serverName:publicui",
            "functionName:getHomePageHotLiveTars"
    })
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getHomePageHotLiveTars", serverName = "publicui")
    @POST("https://wup.service.example")
    Observable<HomePageRsp> getHomePageHotLiveTars(
            @Body RecommendModuleReq recommendModuleReq);

    /**
     * Paged form of the hot-live call: it takes a RecommendModulePageReq and answers with a
     * LiveRoomPageRsp rather than a HomePageRsp.
     */
    @Headers({
            "Request-Type: wup",
            "serverName:publicui",
            "functionName:getHomePageHotLivePageTars"
    })
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getHomePageHotLivePageTars", serverName = "publicui")
    @POST("https://wup.service.example")
    Observable<LiveRoomPageRsp> getHomePageHotLivePageTars(
            @Body RecommendModulePageReq recommendModuleReq);

    /**
     * The Java name differs from the server function it calls (getRecommendOutDoorModulePage);
     * only the annotation and header strings choose the remote function.
     */
    @Headers({
            "Request-Type: wup",
            "serverName:publicui",
            "functionName:getRecommendOutDoorModulePage"
    })
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getRecommendOutDoorModulePage", serverName = "publicui")
    @POST("https://wup.service.example")
    Observable<RecommendModulePageRsp> requestOutDoorList(
            @Body RecommendModulePageReq recommendModuleReq);

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getNearbyPage")
    @POST("https://wup.service.example")
    Observable<RecommendModulePageRsp> requestNearbyList(
            @Body RecommendModulePageReq recommendModuleReq);

    /**
     * Reads the country info; setCountryInfo below is its write counterpart on the same server.
     */
    @Headers({
            "Request-Type: wup",
            "serverName:publicui",
            "functionName:getCountryInfo"
    })
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getCountryInfo", serverName = "publicui")
    @POST("https://wup.service.example")
    Observable<GetCountryInfoRsp> getCountryInfo(
            @Body GetCountryInfoReq getCountryInfoReq);

    @Headers({
            "Request-Type: wup",
            "serverName:publicui",
            "functionName:setCountryInfo"
    })
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "setCountryInfo", serverName = "publicui")
    @POST("https://wup.service.example")
    Observable<SetCountryInfoRsp> setCountryInfo(
            @Body SetCountryInfoReq setCountryInfoReq);

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "pop")
    @POST("https://wup.service.example")
    Observable<PopupRsp> getPopOptions(
            @Body PopupReq popupReq);

    @FormUrlEncoded
    @POST("https://api.service.example/api/v1/homePage/listUpDownLiveRoomByPage/{currentPage}/{countryCode}/{language}/{lcid}/{clientType}/{deviceId}/{groupId}/{isNewUser}/{firstRequest}/{lx}/{ly}")
    Observable<BaseBean<NikoRoomListDataBean>> listUpDownLiveRoomByPage(
            @Field("body") String body,
            @Field("keyType") int keyType,
            @Path("currentPage") int currentPage,
            @Path("countryCode") String countryCode,
            @Path("language") String language,
            @Path("lcid") String lcid,
            @Path("clientType") int clientType,
            @Path("deviceId") String device,
            @Path("groupId") String groupId,
            @Path("isNewUser") int isNewUser,
            @Path("firstRequest") int firstRequest,
            @Path("lx") String lx,
            @Path("ly") String ly);

    /**
     * Retrofit matches path placeholders by name, not by argument order. So sex, passed last,
     * still lands between {lcid} and {clientType}, and the long Java parameter named currentPage
     * fills {roomId}.
     */
    @FormUrlEncoded
    @POST("https://api.service.example/api/v1/homePage/listUpDownLiveRoomByRoomId/{roomId}/{countryCode}/{language}/{lcid}/{sex}/{clientType}/{deviceId}/{groupId}/{isNewUser}/{firstRequest}/{lx}/{ly}")
    Observable<BaseBean<NikoRoomListDataBean>> listUpDownLiveRoomByRoomId(
            @Field("body") String body,
            @Field("keyType") int keyType,
            @Path("roomId") long currentPage,
            @Path("countryCode") String countryCode,
            @Path("language") String language,
            @Path("lcid") String lcid,
            @Path("clientType") int clientType,
            @Path("deviceId") String device,
            @Path("groupId") String groupId,
            @Path("isNewUser") int isNewUser,
            @Path("firstRequest") int firstRequest,
            @Path("lx") String lx,
            @Path("ly") String ly,
            @Path("sex") int sex);

    /**
     * Same arguments and placeholders as listUpDownLiveRoomByRoomId; only the endpoint segment
     * differs.
     */
    @FormUrlEncoded
    @POST("https://api.service.example/api/v1/homePage/listUpDownLiveRoomMinByRoomId/{roomId}/{countryCode}/{language}/{lcid}/{sex}/{clientType}/{deviceId}/{groupId}/{isNewUser}/{firstRequest}/{lx}/{ly}")
    Observable<BaseBean<NikoRoomListDataBean>> listUpDownLiveRoomMinByRoomId(
            @Field("body") String body,
            @Field("keyType") int keyType,
            @Path("roomId") long currentPage,
            @Path("countryCode") String countryCode,
            @Path("language") String language,
            @Path("lcid") String lcid,
            @Path("clientType") int clientType,
            @Path("deviceId") String device,
            @Path("groupId") String groupId,
            @Path("isNewUser") int isNewUser,
            @Path("firstRequest") int firstRequest,
            @Path("lx") String lx,
            @Path("ly") String ly,
            @Path("sex") int sex);

    /**
     * Shares the room-id argument layout of the two calls above and returns the same
     * BaseBean-wrapped room list.
     */
    @FormUrlEncoded
    @POST("https://api.service.example/api/v1/homePage/hotLiveByRoomId/{roomId}/{countryCode}/{language}/{lcid}/{sex}/{clientType}/{deviceId}/{groupId}/{isNewUser}/{firstRequest}/{lx}/{ly}")
    Observable<BaseBean<NikoRoomListDataBean>> loadHotLiveByRoomId(
            @Field("body") String body,
            @Field("keyType") int keyType,
            @Path("roomId") long currentPage,
            @Path("countryCode") String countryCode,
            @Path("language") String language,
            @Path("lcid") String lcid,
            @Path("clientType") int clientType,
            @Path("deviceId") String device,
            @Path("groupId") String groupId,
            @Path("isNewUser") int isNewUser,
            @Path("firstRequest") int firstRequest,
            @Path("lx") String lx,
            @Path("ly") String ly,
            @Path("sex") int sex);

    /**
     * userId is a path segment, while lx and ly go out as the query parameters x and y; Retrofit
     * leaves a query parameter out when its value is null. The reply is an unparsed JsonObject, so
     * the caller reads its fields.
     */
    @GET("https://api.service.example/api/v1/homePage/getUserContryCode/{userId}")
    Observable<JsonObject> getUserContryCode(
            @Path("userId") String userId,
            @Query("x") String lx,
            @Query("y") String ly);

}
