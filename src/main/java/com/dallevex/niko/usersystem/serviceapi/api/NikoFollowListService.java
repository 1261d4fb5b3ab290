/*
 * Declares the form-encoded POSTs of the follow host for fan counts, follow lists and fan lists,
 * each taking an encoded body and the keyType that matches it. Paged calls add pageIndex, and the
 * list calls send languageId as its own form field beside the body.
 */
package com.dallevex.niko.usersystem.serviceapi.api;

import com.dallevex.niko.usersystem.serviceapi.response.NikoFanCountResponse;
import com.dallevex.niko.usersystem.serviceapi.response.NikoFansListResponse;
import com.dallevex.niko.usersystem.serviceapi.response.NikoFollowListResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Follow and fans lists of a user; like FollowService, a body goes with the keyType it was
 * encoded with.
 */
public interface NikoFollowListService {

    @FormUrlEncoded
    @POST("https://follow.service.example/oversea/nimo/api/v1/follow/fanCount")
    Observable<NikoFanCountResponse> getFanCount(@Field("body") String body, @Field("keyType") int keyType);

    @FormUrlEncoded
    @POST("https://follow.service.example/oversea/nimo/api/v2/follow/followList")
    Observable<NikoFollowListResponse> getFollowList(@Field("body") String body, @Field("keyType") int keyType,
                                                     @Field("languageId") String languageId, @Field("pageIndex") int pageIndex);

    /**
     * isLiving is sent as an int, not a boolean, so its form value is a number.
     */
    @FormUrlEncoded
    @POST("https://follow.service.example/oversea/nimo/api/v2/follow/fanList")
    Observable<NikoFansListResponse> getFansList(@Field("body") String body, @Field("keyType") int keyType,
                                                 @Field("languageId") String languageId, @Field("isLiving") int isLiving);

    /**
     * The parameter order differs from getFollowList, with languageId before keyType. Retrofit
     * matches fields by name, so only the order of form fields changes, but callers passing
     * positional arguments must follow this order.
     */
    @FormUrlEncoded
    @POST("https://follow.service.example/oversea/nimo/api/v2/follow/livingFollowList")
    Observable<NikoFollowListResponse> getLivingFollowList(@Field("body") String body, @Field("languageId") String languageId,
                                                           @Field("keyType") int keyType, @Field("pageIndex") int pageIndex);
}
