/*
 * Declares the living room's network calls: room and recommended-room info, hot words, player
 * parameters, gift and user-card data, chat sending and muting, camp support and chat history.
 * Results come in three styles: a returned Observable, a DefaultObservableSubscriber the method
 * subscribes, or onNext and onError consumers. LivingRoomModelImpl is the shown implementation.
 */
package com.dallevex.niko.livingroom.model;

import com.duowan.Nimo.ForbidUserMessageRsp;
import com.duowan.Nimo.GetPullInfoRsp;
import com.duowan.Nimo.GetUserInfoRsp;
import com.duowan.Nimo.GiftConsumeRsp;
import com.duowan.Nimo.SendMessageRsp;
import com.duowan.Show.CheckUserMessageStateRsp;
import com.duowan.Show.GetQuickSendGiftRsp;
import com.duowan.Show.PropsItem;
import com.duowan.Show.UserCardReq;
import com.duowan.Show.UserDataRsp;
import com.dallevex.niko.common.data.response.CommonResponseBean;
import com.dallevex.niko.common.websocket.bean.LivingRoomMessageEvent;
import com.dallevex.niko.common.widget.video.INikoPlayer;
import com.dallevex.niko.homepage.data.bean.RoomBean;
import com.dallevex.niko.livingroom.serviceapi.response.HotWordsRsp;

import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.http.udb.bean.taf.GetUserCampSupportInfoRsp;
import huya.com.libcommon.http.udb.bean.taf.SetUserCampSupportRsp;
import huya.com.libcommon.subscriber.DefaultObservableSubscriber;
import huya.com.libcommon.view.manager.rxmanager.RxFragmentLifeManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public interface ILivingRoomModel {
    /**
     * Returns the Disposable so the caller can cancel the room-info request; in
     * LivingRoomModelImpl a response without data arrives at onError.
     */
    Disposable getRoomInfo(long roomId, long anchorId, Consumer<RoomBean> onNext, Consumer<Throwable> onError);

    void getRecommendRoomInfo(RxFragmentLifeManager lifeManager, long roomId, String longOrShort,
                              DefaultObservableSubscriber<CommonResponseBean<RoomBean>> subscriber);

    void getHotWords(RxFragmentLifeManager lifeManager, long roomId, Consumer<HotWordsRsp> onNext, Consumer<Throwable> onError);

    /**
     * Builds parameters from a stream URL and name the caller already holds; no request is made.
     */
    INikoPlayer.PlayParams getPlayParams(long roomId, String streamUrl, String stream, long anchorId);

    /**
     * Builds parameters from a pull-info response; LivingRoomModelImpl also picks the first code
     * line's name code.
     */
    INikoPlayer.PlayParams getPlayParams(long roomId, long anchorId, GetPullInfoRsp rsp);

    Observable<GetQuickSendGiftRsp> getQuickSendGift(long roomId);

    /**
     * In LivingRoomModelImpl this Observable has no schedulers applied, so the caller picks the
     * threads.
     */
    Observable<UserDataRsp> getUserDataInfo(UserCardReq req);

    void getUserInfo(long uid, DefaultObservableSubscriber<GetUserInfoRsp> subscriber);

    void forbidUserMessage(long roomId, long anchorId, long userId, DefaultObservableSubscriber<ForbidUserMessageRsp> subscriber);

    Observable<CheckUserMessageStateRsp> checkUserMessageState(long uid, long roomId);

    void sendMessage(long roomId, long anchorId, UserInfoBean user, String msg, int showMode,
                     Consumer<SendMessageRsp> onNext, Consumer<Throwable> onError);

    void giftConsume(RoomBean room, UserInfoBean user, PropsItem props, int count, int payType,
                     Consumer<GiftConsumeRsp> onNext, Consumer<Throwable> onError);

    void getUserCampSupportInfo(long anchorId, DefaultObservableSubscriber<GetUserCampSupportInfoRsp> subscriber);

    void setUserCampSupport(long uid, long anchorId, long teamId, int amount, DefaultObservableSubscriber<SetUserCampSupportRsp> subscriber);

    /**
     * Delivers the room's past chat as TYPE_CHAT events, one per message notice.
     */
    void GetRoomHistoryMsgInfo(long roomId, DefaultObservableSubscriber<List<LivingRoomMessageEvent>> subscriber);
}
