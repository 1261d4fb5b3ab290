/*
 * Drives a live room's content view from several asynchronous sources: the PK controller's
 * cross-room and PK status streams, the anchor's fans nickname, quick-send gift lookups, follow
 * and unfollow requests, room info and share-draw counts. Each Rx subscription is registered
 * through addDisposable, and results reach the screen through getView() callbacks. subscribe() and
 * unsubscribe() are meant as a pair: they register and unregister both this presenter and the
 * attendee cache on the event bus, and unsubscribe() also clears the stored fans name. Follow and
 * unfollow outcomes are broadcast as NikoLivingRoomFollowEvent and reported through FollowMgr, and
 * follow attempts also send their elapsed time to the monitor collector.
 */
package com.dallevex.niko.livingroom.presenter.impl;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.duowan.Show.ActShareLotterySummaryReq;
import com.duowan.Show.GetNickNameReq;
import com.duowan.Show.GetQuickSendGiftRsp;
import com.duowan.Show.PropsItem;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.common.websocket.PushNoticeUtil;
import com.dallevex.niko.crossroom.NikoAnchorPKController;
import com.dallevex.niko.homepage.data.bean.RoomBean;
import com.dallevex.niko.livingroom.event.NikoAnchorFansNameSettingEvent;
import com.dallevex.niko.livingroom.event.NikoLivingRoomFollowEvent;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.manager.gift.GiftDataMgr;
import com.dallevex.niko.livingroom.model.ILivingRoomModel;
import com.dallevex.niko.livingroom.model.impl.LivingRoomModelImpl;
import com.dallevex.niko.livingroom.presenter.NikoAbsLivingRoomContentPresenter;
import com.dallevex.niko.livingroom.serviceapi.api.NikoAnchorFansService;
import com.dallevex.niko.livingroom.utils.LivingRoomAttendeeCache;
import com.dallevex.niko.usersystem.bean.FollowOptionResponse;
import com.dallevex.niko.usersystem.manager.FollowMgr;
import com.dallevex.niko.usersystem.serviceapi.api.ShareDrawService;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.exception.RuntimeCodeException;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.monitor.NikoFollowCollector;
import huya.com.libcommon.monitor.NikoMonitorManager;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.ResourceUtils;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.net.SocketTimeoutException;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Content presenter for the living room, holding per-presenter follow state and a model instance
 * of its own.
 */
@SuppressLint({"CheckResult", "RxLeakedSubscription","RxSubscribeOnError"})
public class NikoLivingRoomContentPresenterImpl extends NikoAbsLivingRoomContentPresenter {
    private static final String TAG = NikoLivingRoomContentPresenterImpl.class.getName();
    // Default follow source, used when a caller passes a null or empty source, and used for every
    // unfollow report.
    private static final String FROM = "follow_streamer";
    private int index = 0;
    private long mRoomId;
    // True while a follow request is in flight; followAnchor refuses a second request until the
    // success or error handler sets this back to false.
    private boolean mIsFollowing;
    private ILivingRoomModel mLivingRoomModel = new LivingRoomModelImpl();

    @Override
    public void subscribe() {
        // Registering here is what lets onAnchorFansNameSettingEvent receive fans-name changes
        // while the room is shown.
        EventBusManager.register(this);
        LivingRoomAttendeeCache.getInstance().subscribeEventBus();
        // Only CROSS_ROOM_SUCCEED and CROSS_ROOM_NONE change the view; any other status falls
        // through the switch without effect.
        addDisposable(NikoAnchorPKController.getInstance().getCrossRoomStatusSubject()
            .compose(RxThreadComposeUtil.applySchedulers())
            .subscribe(status -> {
                switch (status) {
                case CROSS_ROOM_SUCCEED: {
                    getView().startCrossRoom();
                    break;
                }
                case CROSS_ROOM_NONE: {
                    getView().endCrossRoom();
                    break;
                }
                }
            }));

        // Requests the fans nickname for the anchor id currently held by LivingRoomManager, and
        // stores it only when it is non-empty, so an empty reply keeps the name already set.
        addDisposable(RetrofitManager.getInstance().get(NikoAnchorFansService.class)
            .getNickName(new GetNickNameReq(LivingRoomManager.getInstance().getAnchorId()))
            .compose(RxThreadComposeUtil.applySchedulers())
            .subscribe(rsp -> {
                LogUtils.i(rsp);
                if (!TextUtils.isEmpty(rsp.sNickName)) {
                    LivingRoomManager.getInstance().setFansName(rsp.sNickName);
                }
            },e->{
                KLog.error("NikoLivingRoomTopViewPresenter",e);
            }));

        // Logs each value of the fans-name property as it changes.
        addDisposable(LivingRoomManager.getInstance().getFansNameProperty().subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                LogUtils.i(s);
            }
        }));
    }

    @Override
    public void unsubscribe() {
        EventBusManager.unregister(this);
        LivingRoomAttendeeCache.getInstance().unsubscribeEventBus();
        // Resetting to an empty name keeps this anchor's fans name from carrying over into the
        // next room.
        LivingRoomManager.getInstance().setFansName("");
    }

    @Override
    public void getQuickSendGiftReq(long iRoomId) {
        // 获取最近赠送礼物
        addDisposable(mLivingRoomModel.getQuickSendGift(iRoomId).subscribe(
                new Consumer<GetQuickSendGiftRsp>() {
                    @Override
                    public void accept(GetQuickSendGiftRsp getQuickSendGiftRsp) throws Exception {
                        // The response carries only an item id, which is resolved against
                        // GiftDataMgr's gift table; an id not found there gives null and the view
                        // is not called.
                        PropsItem giftInfo = GiftDataMgr.getInstance().getGiftInfo(getQuickSendGiftRsp.tItemId);
                        if (giftInfo != null) {
                            getView().onGetQuickSendGiftSuccess(giftInfo);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        KLog.error(TAG,throwable);
                    }
                }));
    }


    @Override
    public void getFollowStatusAndCount(long anchorId) {
        // Passes the udb id when the user is logged in and the literal 1 otherwise; for example, a
        // logged-out viewer queries with (anchorId, 1).
        addDisposable(FollowMgr.getFollowStatusAndCount(anchorId,
                (UserMgr.getInstance().isLogged() ? UserMgr.getInstance().getUserUdbId() : 1)).subscribe(
                new Consumer<FollowOptionResponse>() {
                    @Override
                    public void accept(FollowOptionResponse followOptionResponse) throws Exception {
                        // Only a code-200 reply with a view attached reaches the view; other
                        // codes, and errors (whose handler is empty), leave the view as it was.
                        if (getView() != null && followOptionResponse.code == 200) {
                            getView().onGetFollowStatusAndCountSuccess(followOptionResponse);
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                }));
    }

    // Builds the bus event for both directions: isFollow tells follow from unfollow, and isSuccess
    // gives the outcome.
    private void postFollowEvent(boolean isFollow, boolean isSuccess, long anchorId){
        NikoLivingRoomFollowEvent event = new NikoLivingRoomFollowEvent();
        event.isFollow = isFollow;
        event.anchorId = anchorId;
        event.isSuccess = isSuccess;

        EventBusManager.post(event);
    }

    @Override
    public boolean followAnchor(long anchorId, long anchorUdbId, long roomId, String from) {
        // For example, followAnchor(a, u, r, "") reports its source as "follow_streamer".
        if (TextUtils.isEmpty(from)){
            from = FROM;
        }
        // Returning false means no request was sent; true means one was started, not that it
        // succeeded.
        if (mIsFollowing) {
            return false;
        }

        mIsFollowing = true;
        // Start time; each handler subtracts it to get the cost in milliseconds reported to the
        // collector.
        final long time = System.currentTimeMillis();
        // A final copy is needed because from is reassigned above and so cannot be captured by the
        // anonymous consumers.
        final String finalFrom = from;
        Observable<FollowOptionResponse> followOptionResponseObservable = FollowMgr.followAnchor(anchorId, anchorUdbId);
        addDisposable(followOptionResponseObservable.subscribe(new Consumer<FollowOptionResponse>() {
            @Override
            public void accept(FollowOptionResponse followOptionResponse) throws Exception {
                // Cleared before anything else so that, whatever the response code, the next
                // follow call is allowed through.
                mIsFollowing = false;
                final NikoFollowCollector collector = NikoMonitorManager.getInstance().getNikoFollowCollector();
                final long costTime = System.currentTimeMillis() - time;
                if (followOptionResponse.code == 200) {
                    getView().onFollowSuccess();

                    // Follows whose source is DailyTask, compared case-insensitively, get a long
                    // toast in addition to the view callback.
                    if ("DailyTask".equalsIgnoreCase(finalFrom)) {
                        ToastUtil.show(R.string.follow_success_full_live_toast, Toast.LENGTH_LONG);
                    }

                    postFollowEvent(true, true, anchorId);
                    FollowMgr.reportFollow(anchorId, true, true, "", finalFrom);
                    // report to monitor
                    collector.reportDeltaTime(costTime, "0", followOptionResponse.code);
                } else {
                    // Any non-200 code counts as a failure: the event, toast and report carry the
                    // failure, and the collector gets "2" with the server code.
                    postFollowEvent(true, false, anchorId);
                    ToastUtil.showShort(ResourceUtils.getString(R.string.follow_failed));
                    FollowMgr.reportFollow(anchorId, false, true, followOptionResponse.message, finalFrom);
                    // report to monitor
                    collector.reportDeltaTime(costTime, "2", followOptionResponse.code);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On a thrown error there is no toast; the collector gets "1" with 0 for
                // SocketTimeoutException, "2" with the exception's code for RuntimeCodeException,
                // and "2" with -1 for anything else.
                postFollowEvent(true, false, anchorId);
                mIsFollowing = false;
                FollowMgr.reportFollow(anchorId, false, true, throwable.getMessage(), finalFrom);
                final NikoFollowCollector collector = NikoMonitorManager.getInstance().getNikoFollowCollector();
                final long costTime = System.currentTimeMillis() - time;
                if (throwable instanceof SocketTimeoutException) {
                    collector.reportDeltaTime(costTime, "1", 0);
                } else if (throwable instanceof RuntimeCodeException) {
                    collector.reportDeltaTime(costTime, "2", ((RuntimeCodeException) throwable).code);
                } else {
                    collector.reportDeltaTime(costTime, "2", -1);
                }
            }
        }));
        return true;
    }

    @Override
    public boolean followAnchor(long anchorId, long anchorUdbId, long roomId) {
        // Delegates with the default source.
        return followAnchor(anchorId,anchorUdbId,roomId,FROM);
    }

    @Override
    public void unFollowAnchor(long anchorId, long anchorUdbId) {
        // Unfollow has no in-flight guard and no monitor timing, and its reports always use the
        // default source.
        addDisposable(FollowMgr.unFollowAnchor(anchorId, anchorUdbId).subscribe(
                new Consumer<FollowOptionResponse>() {
                    @Override
                    public void accept(FollowOptionResponse followOptionResponse) throws Exception {
                        if (followOptionResponse.code == 200) {
                            getView().onUnFollowSuccess();
                            postFollowEvent(false, true, anchorId);
                            FollowMgr.reportFollow(anchorId, true, false, "", FROM);
                        } else {
                            // On a non-200 code the failure toast is shown before the failure
                            // event is posted.
                            ToastUtil.showShort(ResourceUtils.getString(R.string.follow_failed));
                            postFollowEvent(false, false, anchorId);
                            FollowMgr.reportFollow(anchorId, false, false, followOptionResponse.message, FROM);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        postFollowEvent(false, false, anchorId);
                        FollowMgr.reportFollow(anchorId, false, false, throwable.getMessage(), FROM);
                    }
                }));
    }

    @Override
    public void unSubscribeMessage(long anchorId) {
        // Delegates to PushNoticeUtil; subscribeMessage below does the opposite for the same
        // anchor id.
        PushNoticeUtil.getInstance().unSubscribe(anchorId);
    }

    @Override
    @SuppressLint("CheckResult")
    public void subscribeMessage(long anchorId) {
        PushNoticeUtil.getInstance().subscribe(anchorId);
    }

    @Override
    public void onEventPKStatus() {
        // Each call adds another subscription; PKING and PK_PUNISHMENT both show the PK fragment,
        // PK_NONE hides it, and any other value is ignored.
        addDisposable(NikoAnchorPKController.getInstance().getPKStatusSubject()
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(pkStatus -> {
                    switch (pkStatus) {
                        case PKING:
                            getView().showPkFragment();
                            break;
                        case PK_NONE:
                            getView().hidePkFragment();
                            break;
                        case PK_PUNISHMENT:
                            getView().showPkFragment();
                            break;
                    }
                }, e -> KLog.error(TAG, e)));
    }

    @Override
    public void onEventCrossRoomStatus() {
        // Observed directly on the main thread: success shows the other anchor's info and hides
        // the link-mic button, none reverses both, and errors are only printed.
        addDisposable(NikoAnchorPKController.getInstance().getCrossRoomStatusSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<NikoAnchorPKController.CrossRoomStatus>() {
                    @Override
                    public void accept(NikoAnchorPKController.CrossRoomStatus status) throws Exception {
                        switch (status) {
                            case CROSS_ROOM_SUCCEED: {
                                KLog.info(TAG,"LivingRoom--> showOtherPartAnchorInfoView and hideLinkMicBtn");
                                getView().showOtherPartAnchorInfoView();
                                getView().hideLinkMicBtn();
                                break;
                            }
                            case CROSS_ROOM_NONE: {
                                KLog.info(TAG,"LivingRoom--> hideOtherPartAnchorInfoView and showLinkMicBtn");
                                getView().hideOtherPartAnchorInfoView();
                                getView().showLinkMicBtn();
                                break;
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }

    @Override
    public void getRoomInfo(long roomId, long anchorId) {
        addDisposable(mLivingRoomModel.getRoomInfo(roomId, anchorId, new Consumer<RoomBean>() {
            @Override
            public void accept(RoomBean roomBean) throws Exception {
                KLog.info("RoomBean=" + roomBean);
                // The bean is stored in LivingRoomManager before the view is told, so anything
                // reading room info from the manager sees the new value by then.
                LivingRoomManager.getInstance().getRoomInfo().setPropertiesValue(roomBean);

                getView().onGetRoomInfoSuccess(roomBean);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                KLog.info("RoomBean throwable" + throwable);
                // On failure a default RoomBean is handed to the room-info property and the view
                // is not notified.
                RoomBean bean =new RoomBean();
                LivingRoomManager.getInstance().getRoomInfo().setPropertiesValue(bean);
            }
        }));
    }

    public void setRoomId(long roomId) {
        // The stored id is used only to label the log line in sendFlyGift.
        mRoomId = roomId;
    }

    // No heart request exists on the server side: the heart only flies in this room's own layout.
    public void sendFlyGift(long roomId, Drawable drawable) {
        // For example, with mRoomId 5 and roomId 7 the log reads "fly gift in room 7 (not the
        // presenter's room)"; the drawable is not used here.
        KLog.info(TAG, "fly gift in room " + roomId + (roomId == mRoomId ? "" : " (not the presenter's room)"));
    }

    // The viewer's draws left in this stay; iStatus 1 is the only answer that counts.
    public void getHasDrawCount(long anchorId, long roomId) {
        // The request carries the room id, a user id from UdbUtil and iType 1; a qualifying reply
        // passes iRestTimes to the view.
        ActShareLotterySummaryReq req = new ActShareLotterySummaryReq();
        req.iRoomId = roomId;
        req.tId = UdbUtil.createRequestUserId();
        req.iType = 1;
        addDisposable(RetrofitManager.getInstance().get(ShareDrawService.class).actShareLotterySummary(req)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(rsp -> {
                    if (getView() != null && rsp != null && rsp.iStatus == 1) {
                        getView().onGetHasDrawCountSuccess(rsp.iRestTimes);
                    }
                }, e -> {
                    // Any error reaches the fail callback, while a reply whose status is not 1
                    // reaches neither callback.
                    if (getView() != null) {
                        getView().onGetHasDrawCountFail();
                    }
                }));
    }

    // Runs on the main thread; the fans name is changed only when the event is a setting and names
    // something, so other events never blank it.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorFansNameSettingEvent(NikoAnchorFansNameSettingEvent event) {
        if(event.isSetting && !TextUtils.isEmpty(event.fansName)){
            LivingRoomManager.getInstance().setFansName(event.fansName);
        }
    }
}
