/*
 * Declares the Retrofit endpoints for following and unfollowing anchors, reading follow status and
 * fan lists, fetching recommended anchors, filling live-room info for a follow list, and two calls
 * for the followed-live count and video likes, each returning an RxJava Observable. Most methods
 * are form-encoded POSTs that take a caller-prepared "body" string plus an int "keyType". The last
 * two instead post a request object to one shared endpoint and are told apart only by their module
 * and function annotations.
 */
package com.dallevex.niko.usersystem.serviceapi.api;

import com.duowan.Show.GetFollowOnLiveCountReq;
import com.duowan.Show.GetFollowOnLiveCountRsp;
import com.duowan.Show.LikeVideoReq;
import com.duowan.Show.LikeVideoRsp;
import com.dallevex.niko.usersystem.bean.FanListResponse;
import com.dallevex.niko.usersystem.bean.FillLoadMoreFollowListBean;
import com.dallevex.niko.usersystem.bean.FollowOptionResponse;
import com.dallevex.niko.usersystem.bean.RecommendAnchorBean;

import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.annotation.UdbParam;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface FollowService {

    /**
     * In every form-encoded call here, body and keyType are separate form fields, so the caller
     * must pass the same keyType that was used to prepare body.
     */
    @FormUrlEncoded
    @POST("https://follow.service.example/oversea/nimo/api/v1/follow/anchor/isFollow")
    Observable<FollowOptionResponse> isFollow(@Field("body") String body, @Field("keyType") int keyType);

    @FormUrlEncoded
    @POST("https://follow.service.example/oversea/nimo/api/v1/follow/anchor/FollowStatusAndCount")
    Observable<FollowOptionResponse> getFollowStatusAndCount(@Field("body") String body, @Field("keyType") int keyType);

    @FormUrlEncoded
    @POST("https://follow.service.example/oversea/nimo/api/v1/follow/anchor/fanList")
    Observable<FanListResponse> getAnchorFasList(@Field("body") String body, @Field("keyType") int keyType);

    @FormUrlEncoded
    @POST("https://follow.service.example/oversea/nimo/api/v2/follow/followAnchor")
    Observable<FollowOptionResponse> followAnchor(@Field("body") String body, @Field("keyType") int keyType);

    @FormUrlEncoded
    @POST("https://follow.service.example/oversea/nimo/api/v2/follow/batchFollowAnchor")
    Observable<FollowOptionResponse> batchFollowAnchor(@Field("body") String body, @Field("keyType") int keyType);

    @FormUrlEncoded
    @POST("https://follow.service.example/oversea/nimo/api/v2/follow/unFollowAnchor")
    Observable<FollowOptionResponse> unFollowAnchor(@Field("body") String body, @Field("keyType") int keyType);

    /**
     * Same fields as the other follow calls plus a languageId form field; the after-login variant
     * below takes the identical three arguments.
     */
    @FormUrlEncoded
    @POST("https://follow.service.example/oversea/nimo/api/v2/follow/anchor/recommend")
    Observable<RecommendAnchorBean> getRecommendAnchorList(@Field("body") String body, @Field("keyType") int keyType,
            @Field("languageId") String language);

    @FormUrlEncoded
    @POST("https://follow.service.example/oversea/nimo/api/v2/follow/anchor/recommendAfterLogin")
    Observable<RecommendAnchorBean> getRecommendAnchorListAfterLogin(@Field("body") String body,
            @Field("keyType") int keyType, @Field("languageId") String language);

    /**
     * Unlike the other form calls, this one goes to a different host, and ids and language become
     * URL path segments. Retrofit URL-encodes them by default, while body and keyType still go in
     * the form.
     */
    @FormUrlEncoded
    @POST("https://api.service.example/oversea/nimo/api/v1/liveRoom/batchLiveRoomInfoByAnchorId/{ids}/{language}")
    Observable<FillLoadMoreFollowListBean> fillLoadMoreFollowList(@Field("body") String body,
            @Field("keyType") int keyType,
            @Path("ids") String ids, @Path("language") String language);

    /**
     * Both calls below post to the same URL with a request object as the body instead of form
     * fields. Only the functionName in UdbParam separates getFollowOnLiveCount from likeVideo.
     */
    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "getFollowOnLiveCount")
    @POST("https://wup.service.example")
    Observable<GetFollowOnLiveCountRsp> getFollowOnLiveCount(@Body GetFollowOnLiveCountReq getFollowOnLiveCountReq);

    @ModuleParam(moduleName = "NIMO_TAF")
    @UdbParam(functionName = "likeVideo")
    @POST("https://wup.service.example")
    Observable<LikeVideoRsp> likeVideo(@Body LikeVideoReq likeVideoReq);
}
