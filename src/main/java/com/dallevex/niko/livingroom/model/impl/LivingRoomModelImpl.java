/*
 * Turns each ILivingRoomModel call into a LivingRoomService request fetched through
 * RetrofitManager. Room-info style calls build a RoomInfoRequest, AES-encode its text with a key
 * chosen by its key type and send body and key type together; the other calls build LivingRoomReq
 * or other request objects whose first field is the udb request user id. Most results pass through
 * RxThreadComposeUtil.applySchedulers; getUserDataInfo and getPropsList return the raw service
 * Observable. The class holds no state apart from the mute-duration constant.
 */
package com.dallevex.niko.livingroom.model.impl;

import com.duowan.Nimo.ForbidUserMessageRsp;
import com.duowan.Nimo.GetPropsListReq;
import com.duowan.Nimo.GetPropsListRsp;
import com.duowan.Nimo.GetPullInfoRsp;
import com.duowan.Nimo.GetUserInfoRsp;
import com.duowan.Nimo.GiftConsumeRsp;
import com.duowan.Nimo.SendMessageRsp;
import com.duowan.Show.CheckUserMessageStateRsp;
import com.duowan.Show.GetQuickSendGiftRsp;
import com.duowan.Show.MessageNotice;
import com.duowan.Show.PropsItem;
import com.duowan.Show.UserCardReq;
import com.duowan.Show.UserDataRsp;
import com.dallevex.niko.common.data.response.CommonResponseBean;
import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;
import com.dallevex.niko.common.widget.video.INikoPlayer;
import com.dallevex.niko.homepage.data.bean.RoomBean;
import com.dallevex.niko.livingroom.bean.GiftEffectResourceMd5List;
import com.dallevex.niko.livingroom.bean.NikoEndLiveDataBean;
import com.dallevex.niko.livingroom.model.ILivingRoomModel;
import com.dallevex.niko.livingroom.serviceapi.api.LivingRoomService;
import com.dallevex.niko.livingroom.serviceapi.request.LivingRoomReq;
import com.dallevex.niko.livingroom.serviceapi.request.RoomInfoRequest;
import com.dallevex.niko.livingroom.serviceapi.response.HotWordsRsp;
import com.dallevex.niko.livingroom.utils.LivingUtils;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.trello.rxlifecycle2.android.FragmentEvent;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.http.udb.bean.taf.ForbidUserMessageReq;
import huya.com.libcommon.http.udb.bean.taf.GetUserCampSupportInfoRsp;
import huya.com.libcommon.http.udb.bean.taf.SendMessageReq;
import huya.com.libcommon.http.udb.bean.taf.SetUserCampSupportRsp;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.subscriber.DefaultObservableSubscriber;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.AESUtil;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.view.manager.rxmanager.RxFragmentLifeManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * The living room's data: room and stream info, chat, gifts and user cards, from
 * {@link LivingRoomService}.
 */
public class LivingRoomModelImpl implements ILivingRoomModel {
    /**
     * Seconds a moderator's mute lasts.
     */
    private static final long FORBID_TIME_S = 24 * 60 * 60;

    /**
     * Fetched on every call from RetrofitManager, so no service reference is kept.
     */
    private LivingRoomService service() {
        return RetrofitManager.getInstance().get(LivingRoomService.class);
    }

    /**
     * Fills room, anchor and the signed-in user's udb id; callers without an anchor pass 0.
     */
    private static RoomInfoRequest roomRequest(long roomId, long anchorId) {
        RoomInfoRequest request = new RoomInfoRequest();
        request.mRoomId = roomId;
        request.mAnchorId = anchorId;
        request.mUserId = UserMgr.getInstance().getUserUdbId();
        return request;
    }

    /**
     * Encrypts the request's string form with the key that matches its key type; callers send that
     * key type beside the body, so both must come from the same request.
     */
    private static String encode(RoomInfoRequest request) {
        return AESUtil.encode(CommonUtil.getKey(request.getKeyType()), request.toString());
    }

    /**
     * Wraps the udb request user id with the given ids; callers pass 0 for ids a call does not
     * use, e.g. req(roomId, 0, 0) for quick-send gifts.
     */
    private static LivingRoomReq req(long roomId, long anchorId, long uid) {
        return new LivingRoomReq(UdbUtil.createRequestUserId(), roomId, anchorId, uid);
    }

    @Override
    public Disposable getRoomInfo(long roomId, long anchorId, Consumer<RoomBean> onNext, Consumer<Throwable> onError) {
        RoomInfoRequest request = roomRequest(roomId, anchorId);
        // Sends the encrypted body plus the plain room and anchor ids, app language id and Android
        // id.
        return service().getRoomInfo(encode(request), request.getKeyType(), roomId, anchorId,
                UserRegionLanguageMgr.getAppLanguageId(), CommonUtil.getAndroidId(CommonApplication.getContext()))
                .map(rsp -> {
                    // Throwing inside map turns a response with no data into an error, so onError
                    // gets an IllegalStateException naming the room and the response code instead
                    // of onNext getting null.
                    if (rsp.getData() == null) {
                        throw new IllegalStateException("room " + roomId + " has no info, code " + rsp.getCode());
                    }
                    return rsp.getData();
                })
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(onNext, onError);
    }

    @Override
    public void getRecommendRoomInfo(RxFragmentLifeManager lifeManager, long roomId, String longOrShort,
                                     DefaultObservableSubscriber<CommonResponseBean<RoomBean>> subscriber) {
        // No anchor is known here, so the encrypted request carries anchor 0.
        RoomInfoRequest request = roomRequest(roomId, 0);
        service().getRecommendRoomInfo(encode(request), request.getKeyType(), roomId, longOrShort)
                .compose(RxThreadComposeUtil.applySchedulers())
                .compose(lifeManager.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(subscriber);
    }

    @Override
    public void getHotWords(RxFragmentLifeManager lifeManager, long roomId, Consumer<HotWordsRsp> onNext, Consumer<Throwable> onError) {
        RoomInfoRequest request = roomRequest(roomId, 0);
        // Ends with the fragment's view, like getRecommendRoomInfo; results go to the two
        // consumers.
        service().getHotWords(encode(request), request.getKeyType(), roomId)
                .compose(RxThreadComposeUtil.applySchedulers())
                .compose(lifeManager.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(onNext, onError);
    }

    @Override
    public INikoPlayer.PlayParams getPlayParams(long roomId, String streamUrl, String stream, long anchorId) {
        // Pure copy of the arguments; no pull info or code line is set.
        INikoPlayer.PlayParams params = new INikoPlayer.PlayParams();
        params.mRoomId = roomId;
        params.anchorId = anchorId;
        params.streamUrl = streamUrl;
        params.stream = stream;
        return params;
    }

    /**
     * Plays the first line the pull info offers.
     */
    @Override
    public INikoPlayer.PlayParams getPlayParams(long roomId, long anchorId, GetPullInfoRsp rsp) {
        INikoPlayer.PlayParams params = new INikoPlayer.PlayParams();
        params.mRoomId = roomId;
        params.anchorId = anchorId;
        params.mPullInfoRsp = rsp;
        // mMultiCode is set only when the code-line list is present and non-empty; otherwise it
        // keeps the PlayParams default. getCodeLines is called up to three times on the same
        // response.
        if (LivingUtils.getCodeLines(rsp) != null && !LivingUtils.getCodeLines(rsp).isEmpty()) {
            params.mMultiCode = LivingUtils.getCodeLines(rsp).get(0).getINameCode();
        }
        return params;
    }

    @Override
    public Observable<GetQuickSendGiftRsp> getQuickSendGift(long roomId) {
        // Only the room id is sent; anchor and user ids are 0.
        return service().getQuickSendGift(req(roomId, 0, 0)).compose(RxThreadComposeUtil.applySchedulers());
    }

    @Override
    public Observable<UserDataRsp> getUserDataInfo(UserCardReq req) {
        // Unlike the other calls, no schedulers are applied; the caller's subscription decides the
        // threads.
        return service().getUserDataInfo(req);
    }

    @Override
    public void getUserInfo(long uid, DefaultObservableSubscriber<GetUserInfoRsp> subscriber) {
        // Only the target uid is filled; room and anchor are 0.
        service().getUserInfo(req(0, 0, uid)).compose(RxThreadComposeUtil.applySchedulers()).subscribe(subscriber);
    }

    @Override
    public void forbidUserMessage(long roomId, long anchorId, long userId, DefaultObservableSubscriber<ForbidUserMessageRsp> subscriber) {
        // Mutes the user in the room for FORBID_TIME_S, 24 * 60 * 60 = 86400 seconds, with an
        // empty string as the last field.
        ForbidUserMessageReq request = new ForbidUserMessageReq(UdbUtil.createRequestUserId(), userId, roomId, FORBID_TIME_S, "");
        service().forbidUserMessage(request).compose(RxThreadComposeUtil.applySchedulers()).subscribe(subscriber);
    }

    @Override
    public Observable<CheckUserMessageStateRsp> checkUserMessageState(long uid, long roomId) {
        // Asks with the room and the given uid; anchor is 0.
        return service().checkUserMessageState(req(roomId, 0, uid)).compose(RxThreadComposeUtil.applySchedulers());
    }

    @Override
    public void sendMessage(long roomId, long anchorId, UserInfoBean user, String msg, int showMode,
                            Consumer<SendMessageRsp> onNext, Consumer<Throwable> onError) {
        // A null user is sent with nickname "" and sex 0.
        SendMessageReq request = new SendMessageReq(UdbUtil.createRequestUserId(), roomId, msg, showMode, null, null,
                new ArrayList<>(), anchorId, user == null ? "" : user.nickName, user == null ? 0 : user.sex);
        service().sendMessage(request).compose(RxThreadComposeUtil.applySchedulers()).subscribe(onNext, onError);
    }

    @Override
    public void giftConsume(RoomBean room, UserInfoBean user, PropsItem props, int count, int payType,
                            Consumer<GiftConsumeRsp> onNext, Consumer<Throwable> onError) {
        // A null room sends room and anchor 0 and a null user sends uid 0, but props is read
        // directly, so it must not be null. Item id, count and pay mode then ride on the same
        // LivingRoomReq.
        LivingRoomReq request = req(room == null ? 0 : room.getId(), room == null ? 0 : room.getAnchorId(),
                user == null ? 0 : user.udbUserId);
        request.lItemId = props.iPropsId;
        request.iCount = count;
        request.iMode = payType;
        service().giftConsume(request).compose(RxThreadComposeUtil.applySchedulers()).subscribe(onNext, onError);
    }

    @Override
    public void getUserCampSupportInfo(long anchorId, DefaultObservableSubscriber<GetUserCampSupportInfoRsp> subscriber) {
        // Asks for the signed-in user's support of this anchor, with room 0.
        service().getUserCampSupportInfo(req(0, anchorId, UserMgr.getInstance().getUserUdbId()))
                .compose(RxThreadComposeUtil.applySchedulers()).subscribe(subscriber);
    }

    @Override
    public void setUserCampSupport(long uid, long anchorId, long teamId, int amount, DefaultObservableSubscriber<SetUserCampSupportRsp> subscriber) {
        LivingRoomReq request = req(0, anchorId, uid);
        // The generic fields are reused: lItemId carries the team id and iCount the amount.
        request.lItemId = teamId;
        request.iCount = amount;
        service().setUserCampSupport(request).compose(RxThreadComposeUtil.applySchedulers()).subscribe(subscriber);
    }

    @Override
    public void GetRoomHistoryMsgInfo(long roomId, DefaultObservableSubscriber<List<LivingRoomMessageEvent>> subscriber) {
        service().getRoomHistoryMsg(req(roomId, 0, 0))
                .map(rsp -> {
                    List<LivingRoomMessageEvent> events = new ArrayList<>();
                    if (rsp.vMsg != null) {
                        for (MessageNotice notice : rsp.vMsg) {
                            LivingRoomMessageEvent event = new LivingRoomMessageEvent();
                            event.messageType = LivingRoomMessageEvent.TYPE_CHAT;
                            event.messageNotice = notice;
                            event.roomId = roomId;
                            events.add(event);
                        }
                    }
                    return events;
                })
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(subscriber);
    }

    /**
     * Unlike getRoomInfo, the plain ids follow anchor first, then room, then 0L, with region code
     * and final language instead of the app language id.
     */
    public Observable<NikoEndLiveDataBean> getEndLiveData(long roomId, long anchorId) {
        RoomInfoRequest request = roomRequest(roomId, anchorId);
        return service().getEndLiveData(encode(request), request.getKeyType(), anchorId, roomId, 0L,
                UserRegionLanguageMgr.getRegionCode(), UserRegionLanguageMgr.getFinalLan())
                .compose(RxThreadComposeUtil.applySchedulers());
    }

    /**
     * No request object or lifecycle binding; results go straight to the consumers.
     */
    public void getGiftEffectMd5List(Consumer<GiftEffectResourceMd5List> onNext, Consumer<Throwable> onError) {
        service().getGiftEffectMd5List().compose(RxThreadComposeUtil.applySchedulers()).subscribe(onNext, onError);
    }

    /**
     * The gift list in the app's language; a null request asks with the defaults.
     */
    public Observable<GetPropsListRsp> getPropsList(GetPropsListReq req) {
        // A passed request is sent unchanged, with neither language nor client type filled in;
        // only the null case gets sLang and the "android" client type.
        GetPropsListReq request = req;
        if (request == null) {
            request = new GetPropsListReq();
            request.sLang = UserRegionLanguageMgr.getAppLanguageId();
            request.sClientType = "android";
        }
        // Returned without schedulers, like getUserDataInfo.
        return service().getPropsList(request);
    }
}
