/*
 * Sends three live-room requests (start live, room info, fan count) and returns each reply as an
 * Rx stream. Each method turns its request into a string with toString(), AES-encrypts it with the
 * key for the request's key type, and posts the ciphertext along with that key type through
 * LiveSettingService. The room-info call also puts the current user's udb id, the app language id
 * and the Android id into the URL path. Every stream is composed with
 * RxThreadComposeUtil.applySchedulers before it is returned.
 */
package com.dallevex.niko.broadcast.livesetting;

import com.dallevex.niko.broadcast.bean.request.LiveSettingReq;
import com.dallevex.niko.broadcast.bean.request.RoomInfoReq;
import com.dallevex.niko.broadcast.bean.response.FansCountResp;
import com.dallevex.niko.broadcast.bean.response.LiveSettingRsp;
import com.dallevex.niko.broadcast.bean.response.RoomInfoRsp;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.http.base.request.BaseRequest;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class LiveSettingApi {

    /**
     * The service proxy is fetched from the shared RetrofitManager on every call, not cached in a
     * field.
     */
    private static LiveSettingService getLiveSettingService() {
        return RetrofitManager.getInstance().get(LiveSettingService.class);
    }

    public static Observable<LiveSettingRsp> startLive(LiveSettingReq req) {
        // The same keyType both picks the AES key and is sent as a form field, so the two always
        // match.
        String body = AESUtil.encode(CommonUtil.getKey(req.getKeyType()), req.toString());
        return getLiveSettingService().startLive(body, req.getKeyType()).compose(RxThreadComposeUtil.applySchedulers());
    }


    public static Observable<RoomInfoRsp> liveRoomInfo(RoomInfoReq req) {
        String body = AESUtil.encode(CommonUtil.getKey(req.getKeyType()), req.toString());
        // The logged-in user's udb id fills the anchorId path slot, so the room info is asked for
        // under the current user's id.
        return getLiveSettingService().liveRoomInfo(body, req.getKeyType(),
                UserMgr.getInstance().getUserUdbId(),
                UserRegionLanguageMgr.getAppLanguageId(),
                CommonUtil.getAndroidId(CommonApplication.getContext()))
                .compose(RxThreadComposeUtil.applySchedulers());
    }

    public static Observable<FansCountResp> fanCount(final long userId) {
        // A one-off request with fixed key type 1 whose map holds only userId; its body is then
        // built and sent the same way as in the other two calls.
        BaseRequest req = new BaseRequest() {
            @Override
            public Map<String, Object> toMap() {
                Map<String, Object> map = new HashMap<>();
                map.put("userId", userId);
                return map;
            }

            @Override
            public int getKeyType() {
                return 1;
            }
        };
        String body = AESUtil.encode(CommonUtil.getKey(req.getKeyType()), req.toString());
        return getLiveSettingService().fanCount(body, req.getKeyType()).compose(RxThreadComposeUtil.applySchedulers());
    }

}
