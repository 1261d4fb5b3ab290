/*
 * Declares two form POST calls that take the same parameters and differ only in the path segment,
 * listForHome or list. Paging, anchor, game type, country, language and lcid are path segments,
 * while a body string and the key type go as form fields.
 */
package com.dallevex.niko.homepage.data.server;

import com.dallevex.niko.homepage.data.bean.RoomListBean;
import com.dallevex.niko.libpayment.server.bean.BaseBean;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Room lists of a game category, for the home list and for the categories page.
 */
public interface RoomListService {

    @FormUrlEncoded
    @POST("https://api.service.example/api/v1/liveRoom/listForHome/{pageNum}/{pageSize}/{anchorId}/{gameType}/{countryCode}/{language}/{lcid}")
    Observable<BaseBean<RoomListBean>> loadRoomListForHome(@Field("body") String body, @Field("keyType") int keyType,
                                                           @Path("pageNum") int pageNum, @Path("pageSize") int pageSize,
                                                           @Path("anchorId") String anchorId, @Path("gameType") String gameType,
                                                           @Path("countryCode") String countryCode, @Path("language") String language,
                                                           @Path("lcid") String lcid);

    /**
     * The parameter order matches loadRoomListForHome, so switching between the two needs only the
     * method name.
     */
    @FormUrlEncoded
    @POST("https://api.service.example/api/v1/liveRoom/list/{pageNum}/{pageSize}/{anchorId}/{gameType}/{countryCode}/{language}/{lcid}")
    Observable<BaseBean<RoomListBean>> loadRoomList(@Field("body") String body, @Field("keyType") int keyType,
                                                    @Path("pageNum") int pageNum, @Path("pageSize") int pageSize,
                                                    @Path("anchorId") String anchorId, @Path("gameType") String gameType,
                                                    @Path("countryCode") String countryCode, @Path("language") String language,
                                                    @Path("lcid") String lcid);
}
