/*
 * Declares three form-encoded POST calls for Retrofit, each sending the encrypted payload as field
 * "body" and its key type as field "keyType", and returning an Rx Observable of the response bean.
 * Each @POST carries an absolute URL, which Retrofit uses in place of any base URL.
 */
package com.dallevex.niko.broadcast.livesetting;

import com.dallevex.niko.broadcast.bean.response.FansCountResp;
import com.dallevex.niko.broadcast.bean.response.LiveSettingRsp;
import com.dallevex.niko.broadcast.bean.response.RoomInfoRsp;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface LiveSettingService {

    @POST("https://svc-rooms.example/oversea/nimo/api/v1/liveRoom/startLiveNew")
    @FormUrlEncoded
    Observable<LiveSettingRsp> startLive(@Field("body") String body, @Field("keyType") int key);


    /**
     * The three path values are put into the template in order; for example anchorId 42, language
     * "en" and deviceId "abc" end the path in liveRoomInfo/-42-en/abc.
     */
    @POST("https://svc-rooms.example/oversea/nimo/api/v1/liveRoom/liveRoomInfo/-{anchorId}-{language}/{deviceId}")
    @FormUrlEncoded
    Observable<RoomInfoRsp> liveRoomInfo(@Field("body") String body, @Field("keyType") int key,
                                         @Path("anchorId") long anchorId,
                                         @Path("language") String language,
                                         @Path("deviceId") String deviceId);

    @POST("https://svc-fans.example/oversea/nimo/api/v1/follow/anchor/fanCount")
    @FormUrlEncoded
    Observable<FansCountResp> fanCount(@Field("body") String body, @Field("keyType") int key);


}
