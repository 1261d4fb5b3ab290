/*
 * Wraps the cross-room HTTP calls in Observables and keeps the state of the last invitation this
 * anchor sent. CrossInvitaUpMc records the room and creates an AsyncSubject that gets the
 * cross-room id from the reply and completes when the call ends. CrossInvitaCancel waits on that
 * subject, so a cancel made before the invite's reply arrives still carries the id, or 0 if the
 * invite gave none. The answer and stop calls put the cross-room id in lItemId. The friend query
 * posts the user id as a form field.
 */
package com.dallevex.niko.crossroom.api;

import com.duowan.Show.CrossInvitaCancelRsp;
import com.duowan.Show.CrossInvitaResultRsp;
import com.duowan.Show.CrossInvitaUpMcRsp;
import com.duowan.Show.CrossStopLiveRsp;
import com.dallevex.niko.crossroom.bean.HasFriendOnLineResponse;
import com.dallevex.niko.livingroom.serviceapi.request.LivingRoomReq;

import huya.com.libcommon.http.base.annotation.ModuleParam;
import huya.com.libcommon.http.base.annotation.UdbParam;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.util.UdbUtil;

import io.reactivex.Observable;
import io.reactivex.subjects.AsyncSubject;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Linking two anchors' rooms: invite, answer, cancel and end, and whether a friend is live.
 */
public class CrossRoomApi {
    /**
     * One shared instance, so the pending-invite fields are shared by every caller.
     */
    private static final CrossRoomApi sInstance = new CrossRoomApi();
    private long mInvitingCrossRoomId;
    private long mInvitingRoomId;
    private AsyncSubject<Long> mInvitingCrossRoomIdSubject;

    public static CrossRoomApi getInstance() {
        return sInstance;
    }

    private Service service() {
        return RetrofitManager.getInstance().get(Service.class);
    }

    private static LivingRoomReq req(long roomId, long otherRoomId, long otherUid) {
        // Each request carries the current user's id from UdbUtil plus this room, the other room
        // and the other anchor; calls with no other side pass 0 for both.
        LivingRoomReq req = new LivingRoomReq(UdbUtil.createRequestUserId(), roomId, otherRoomId, otherUid);
        return req;
    }

    public Observable<HasFriendOnLineResponse> queryHasFriendsOnLine(long udbUserId) {
        return service().queryHasFriendsOnLine(String.valueOf(udbUserId));
    }

    public Observable<CrossInvitaUpMcRsp> CrossInvitaUpMc(long roomId, long otherRoomId, long otherUid) {
        mInvitingRoomId = roomId;
        // Cleared before the call, so a cancel never picks up the id of an earlier invite.
        mInvitingCrossRoomId = 0;
        // A new subject for each invite. The local copy lets this call's callbacks feed their own
        // subject even if a later invite replaces the field.
        AsyncSubject<Long> crossRoomId = mInvitingCrossRoomIdSubject = AsyncSubject.create();
        return service().crossInvitaUpMc(req(roomId, otherRoomId, otherUid))
                .doOnNext(rsp -> {
                    mInvitingCrossRoomId = rsp.lCrossRoomId;
                    crossRoomId.onNext(rsp.lCrossRoomId);
                })
                .doFinally(crossRoomId::onComplete);
    }

    public Observable<CrossInvitaResultRsp> CrossInvitaResult(long crossRoomId, long roomId, long otherRoomId, long otherUid, boolean isAccept) {
        LivingRoomReq request = req(roomId, otherRoomId, otherUid);
        request.lItemId = crossRoomId;
        // Mode 1 accepts the invitation, 0 refuses it.
        request.iMode = isAccept ? 1 : 0;
        return service().crossInvitaResult(request);
    }

    /**
     * Withdraws this anchor's pending invitation.
     */
    public Observable<CrossInvitaCancelRsp> CrossInvitaCancel() {
        // Read into locals now, so an invite started after this call does not change which invite
        // is cancelled.
        AsyncSubject<Long> pending = mInvitingCrossRoomIdSubject;
        long roomId = mInvitingRoomId;
        // last(0L) emits the id once the invite call has finished, or 0 if it ended without a
        // reply. If no invite was ever made, the stored id is used, which starts at 0.
        Observable<Long> crossRoomId = pending != null ? pending.last(0L).toObservable() : Observable.just(mInvitingCrossRoomId);
        return crossRoomId.flatMap(id -> {
            // Cancelling needs no other room or anchor, so both are 0; the invite is named by
            // lItemId.
            LivingRoomReq request = req(roomId, 0, 0);
            request.lItemId = id;
            return service().crossInvitaCancel(request);
        });
    }

    public Observable<CrossStopLiveRsp> stopCrossRoom(long crossRoomId, long roomId) {
        LivingRoomReq request = req(roomId, 0, 0);
        request.lItemId = crossRoomId;
        return service().stopCrossRoom(request);
    }

    interface Service {
        @FormUrlEncoded
        @POST("https://api.service.example/oversea/nimo/api/v1/crossRoom/hasFriendOnline")
        Observable<HasFriendOnLineResponse> queryHasFriendsOnLine(@Field("udbUserId") String udbUserId);

        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "crossInvitaUpMc")
        @POST("https://wup.service.example")
        Observable<CrossInvitaUpMcRsp> crossInvitaUpMc(@Body LivingRoomReq req);

        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "crossInvitaResult")
        @POST("https://wup.service.example")
        Observable<CrossInvitaResultRsp> crossInvitaResult(@Body LivingRoomReq req);

        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "crossInvitaCancel")
        @POST("https://wup.service.example")
        Observable<CrossInvitaCancelRsp> crossInvitaCancel(@Body LivingRoomReq req);

        @ModuleParam(moduleName = "NIMO_TAF")
        @UdbParam(functionName = "crossStopLive")
        @POST("https://wup.service.example")
        Observable<CrossStopLiveRsp> stopCrossRoom(@Body LivingRoomReq req);
    }
}
