/*
 * Runs the media side of a one-to-one video call. The constructor registers mAgoraHandler with the
 * MediaSDKWrapper singleton. startChatRoom reads the call info from NikoMediaCallMgr and joins the
 * channel; once the join succeeds it sets the publish config and starts cross-room with the other
 * party. The handler records the remote uid, places a RemoteLinkerView in the other-side container
 * and moves the call to JOIN_CHANNEL_SUCCESS. It also turns SDK events and local video stats into
 * report requests. The local preview is a CameraPushView: its frames go to the SDK, and a timer
 * redraws it. destroy undoes all of this.
 */
package com.dallevex.niko.multimedia_chat.manager;

import android.view.View;
import android.widget.FrameLayout;

import com.apkfuns.logutils.LogUtils;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.niko.broadcast.widget.CameraPushView;
import com.dallevex.niko.linkmic.RemoteLinkerView;
import com.dallevex.niko.multimedia_chat.api.NikoCallApi;
import com.dallevex.niko.multimedia_chat.manager.bean.CallState;
import com.dallevex.niko.multimedia_chat.manager.bean.NikoCallInfoBean;
import com.dallevex.sdk.proxy.HYInteractiveLiveProxy;

import huya.com.libcommon.http.base.response.TafNoReturnRsp;
import huya.com.libcommon.udb.UserMgr;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 1v1 通话
 */

public class NikoCallHelper implements CameraPushView.FrameListener {

    /**
     * The other party's room id, chosen in startChatRoom by whether this side is the inviter; used
     * by startCrossRoom and the remote view.
     */
    private long mOtherRoomId;
    private long mOtherUdbId;
    private CameraPushView mMySelfPushView;
    private RemoteLinkerView mOtherSidePushView;

    private FrameLayout mMySelfViewContainer;
    private FrameLayout mOtherSideViewContainer;

    private CompositeDisposable mCompositeDisposable;

    /**
     * Remote uid from the SDK callbacks; 0 means nobody has joined yet or the user went offline,
     * and addRemoteLinkerView does nothing while it is 0.
     */
    private int mInviteeUid;
    private Disposable mRenderTimer;


    /**
     * mFpt, mWidth, mHeight and mBitrate feed setPublishConfig (25 fps, 480x864, 1,200,000) and
     * are sent as the target values in reportLiveMetric.
     */
    private int mFpt = 25;
    private int mWidth = 480;
    private int mHeight = 864;
    private int mBitrate = 1200000;
    /**
     * Last txQuality seen by onNetworkQuality, sent as the delay field of the metric report.
     */
    private int mDelay;
    /**
     * In seconds; reportLiveMetric multiplies it by 1000 to compare with millisecond timestamps.
     */
    private static final int REPORT_SPACE_TIME = 10;
    /**
     * Starts at 0 so the first stats callback always passes the throttle.
     */
    private long mLastReportTime = 0;

    /**
     * Which callback attaches the remote view depends on isUseHysdk(): onUserJoined when it is
     * false, onJoinChannelSuccess when it is true. Each path stores the uid before calling
     * addRemoteLinkerView.
     */
    private MediaSDKWrapper.SimpleEventHandler mAgoraHandler = new MediaSDKWrapper.SimpleEventHandler() {


        @Override
        public void onUserJoined(HYInteractiveLiveProxy.UserId uid) {
            LogUtils.i("Call->onUserJoined:" + uid.getAgoraUid());
            if (!MediaSDKWrapper.getInstance().isUseHysdk()) {
                mInviteeUid = uid.getAgoraUid();
                addRemoteLinkerView(false);
                NikoMediaCallMgr.getInstance().changeState(CallState.JOIN_CHANNEL_SUCCESS);
            }

        }

        @Override
        public void onLeaveChannel() {
            super.onLeaveChannel();
            // Event codes are plain ints: -1 on leaving, 1 and 2 on a successful join, 3 when the
            // stream is unpublished.
            reportLiveEvent(-1);
        }

        @Override
        public void onJoinChannelSuccess(String channel, HYInteractiveLiveProxy.UserId uid) {
            LogUtils.i("Call->onJoinChannelSuccess:" + uid.getAgoraUid() + "   是否虎牙sdk:" + MediaSDKWrapper.getInstance().isUseHysdk());
            if (MediaSDKWrapper.getInstance().isUseHysdk()) {
                mInviteeUid = uid.getAgoraUid();
                addRemoteLinkerView(false);
                NikoMediaCallMgr.getInstance().changeState(CallState.JOIN_CHANNEL_SUCCESS);
            }

            reportLiveEvent(1);
            reportLiveEvent(2);
        }

        @Override
        public void onUserOffline(HYInteractiveLiveProxy.UserId uid) {
            LogUtils.i("Call->onUserOffline:" + uid);
            super.onUserOffline(uid);
            // Resetting to 0 makes addRemoteLinkerView skip until another user is reported.
            mInviteeUid = 0;
        }

        @Override
        public void onError(int err) {
            LogUtils.i("Call->onError:" + err);
        }

        @Override
        public void onStreamUnpublished(String url) {
            reportLiveEvent(3);
        }

        @Override
        public void onLocalVideoStats(HYInteractiveLiveProxy.LocalVideoStats stats) {
            reportLiveMetric(stats);
        }

        @Override
        public void onNetworkQuality(HYInteractiveLiveProxy.UserId userId, int txQuality, int rxQuality) {
            mDelay = txQuality;
        }
    };

    public NikoCallHelper() {
        initMediaSDK();
    }

    private void initMediaSDK() {
        MediaSDKWrapper.getInstance().addHandler(mAgoraHandler);
    }

    /**
     * Order: forget the remote user id, stop redrawing, detach both views, leave the SDK session,
     * then dispose the pending report requests.
     */
    public void destroy() {
        mOtherUdbId = 0;
        stopRenderTimer();
        clearMySelfViewResource();
        clearOtherSideViewResource();
        releaseEngine();

        if (mCompositeDisposable != null) {

            mCompositeDisposable.dispose();
            mCompositeDisposable = null;
        }
    }

    /**
     * Unregisters the handler before stopping publish and cross-room and leaving, so this helper
     * receives no further SDK events through it.
     */
    private void releaseEngine() {

        NikoCallInfoBean bean = NikoMediaCallMgr.getInstance().getState().nikoCallInfoBean;
        MediaSDKWrapper.getInstance().removeHandler(mAgoraHandler);

        MediaSDKWrapper.getInstance().stopPublish();
        MediaSDKWrapper.getInstance().stopCrossRoom();
        KLog.info("Call-> releaseEngine MediaSDKWrapper.leave");
        MediaSDKWrapper.getInstance().leave();
    }


    private String mChannelName;

    /**
     * Requires call info in NikoMediaCallMgr's state; without it, it logs and returns without
     * joining. The other side is the invitee when this side invites, otherwise the inviter.
     */
    public void startChatRoom() {
        NikoCallInfoBean bean = NikoMediaCallMgr.getInstance().getState().nikoCallInfoBean;
        if (bean == null) {
            KLog.error("Call-> startChatRoom failed,bean is null !");
            return;
        }

        mChannelName = bean.channelName;

        mOtherRoomId = NikoMediaCallMgr.getInstance().isInviter() ? bean.invitee.lRoomId : bean.inviter.lRoomId;
        final long otherUid = NikoMediaCallMgr.getInstance().isInviter() ? bean.invitee.sUser.lUid : bean.inviter.sUser.lUid;
        // Holds the same uid as otherUid; kept in a field for RemoteLinkerView.setUdbUserId.
        mOtherUdbId = NikoMediaCallMgr.getInstance().isInviter() ? bean.invitee.sUser.lUid : bean.inviter.sUser.lUid;

        MediaSDKWrapper.getInstance().join(UserMgr.getInstance().getUserId(), 1,
                bean.token, mChannelName, "", bean.streamKey, new MediaSDKWrapper.IMediaSDKCallback() {
                    @Override
                    public void onSuccess() {
                        // Publish config and cross-room start only run inside the join success
                        // callback, after the channel is joined.
                        MediaSDKWrapper.getInstance().setPublishConfig("", "", mFpt, mBitrate, mWidth, mHeight);
                        MediaSDKWrapper.getInstance().startCrossRoom(mOtherRoomId, otherUid, 1,
                                bean.token, mChannelName, "", bean.streamKey, null);


                    }
                });
    }

    /**
     * Creates the container on first use. destroy sets it to null, so a report made after destroy
     * starts a new container.
     */
    private void addDisposable(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();

        }

        mCompositeDisposable.add(disposable);
    }

    /**
     * Does nothing when the same container is passed again. The flag sets keep-screen-on, while
     * the media overlay is set to true in every case. onResume at the end opens the camera and
     * starts the render timer for the new view.
     */
    public void setMySelfViewContainer(FrameLayout mySelfViewContainer, boolean setZOrderMediaOverlay) {
        if (mySelfViewContainer != mMySelfViewContainer) {
            clearMySelfViewResource();

            mMySelfViewContainer = mySelfViewContainer;
            mMySelfPushView = new CameraPushView(mMySelfViewContainer.getContext());
            mMySelfPushView.setKeepScreenOn(setZOrderMediaOverlay);
            mMySelfPushView.setZOrderMediaOverlay(true);
            mMySelfPushView.setRenderMode(0);
            mMySelfPushView.addFrameListener(this);
            mMySelfViewContainer.addView(mMySelfPushView);

            onResume();
        }
    }


    /**
     * Same rule as the local side: a repeated container is ignored; otherwise the old remote view
     * is removed before a new one is added.
     */
    public void setOtherSideViewContainer(FrameLayout otherHalfPushView, boolean mediaOverlay) {
        if (otherHalfPushView != mOtherSideViewContainer) {
            clearOtherSideViewResource();

            mOtherSideViewContainer = otherHalfPushView;
            addRemoteLinkerView(mediaOverlay);
        }
    }

    private void addRemoteLinkerView(boolean mediaOverlay) {
        // This method is called both when a container is set and from the join callbacks, so the
        // view appears as soon as both a container and a non-zero uid exist, in either order.
        if (mOtherSideViewContainer == null || mInviteeUid == 0) {
            return;
        }

        // Empties the container before adding the view, so at most one RemoteLinkerView sits in
        // it.
        mOtherSideViewContainer.removeAllViews();
        mOtherSidePushView = new RemoteLinkerView(mOtherSideViewContainer.getContext());
        mOtherSidePushView.setRoomId(mOtherRoomId);
        mOtherSidePushView.setUid(mInviteeUid);

        mOtherSidePushView.setUdbUserId(mOtherUdbId);
        mOtherSidePushView.showNickname(false);
        mOtherSidePushView.setZOrderMediaOverlay(mediaOverlay);
        mOtherSideViewContainer.addView(mOtherSidePushView);

    }


    private void clearOtherSideViewResource() {
        mOtherSidePushView = null;

        if (mOtherSideViewContainer != null) {
            // Removes only a RemoteLinkerView at child index 0; other children stay.
            View view = mOtherSideViewContainer.getChildAt(0);
            if (view instanceof RemoteLinkerView) {
                mOtherSideViewContainer.removeView(view);
            }
        }
    }

    private void clearMySelfViewResource() {
        // Unregisters the old camera view so it stops sending frames to the SDK through
        // onFrameUpdate.
        if (mMySelfPushView != null) {
            mMySelfPushView.removeFrameListener(this);
        }

        if (mMySelfViewContainer != null) {
            View view = mMySelfViewContainer.getChildAt(0);
            if (view instanceof CameraPushView) {

                mMySelfViewContainer.removeView(view);
            }
        }
    }

    public void onPause() {
        if (mMySelfPushView != null) {
            mMySelfPushView.onPause();
        }

        stopRenderTimer();
    }

    public void onResume() {

        if (mMySelfPushView != null) {
            mMySelfPushView.onResume();

            mMySelfPushView.openCamera();
            // Called after the camera opens, to point the SDK's video source at it.
            MediaSDKWrapper.getInstance().setVideoSource();
        }

        startRenderTimer();
    }

    public void switchAudio(boolean enabled) {
        MediaSDKWrapper.getInstance().switchAudio(enabled);
    }

    /**
     * Video on/off is sent as pvpConfig(channelId, 1, 1 or 0) through NikoMediaCallMgr; nothing
     * happens while there is no call info.
     */
    public void switchVideo(boolean enabled) {
        if (NikoMediaCallMgr.getInstance().getState().nikoCallInfoBean != null) {
            NikoMediaCallMgr.getInstance().pvpConfig(NikoMediaCallMgr.getInstance().getState().nikoCallInfoBean.channelId, 1, enabled ? 1 : 0);
        }
    }

    private void startRenderTimer() {
        stopRenderTimer();

        // A 33 ms period means about 30 redraws per second, run on a new thread.
        mRenderTimer = Observable.interval(33, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.newThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        mMySelfPushView.requestRender();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    private void stopRenderTimer() {
        if (mRenderTimer != null && !mRenderTimer.isDisposed()) {
            mRenderTimer.dispose();
            mRenderTimer = null;
        }
    }

    /**
     * temp keeps the old local container, because setMySelfViewContainer overwrites
     * mMySelfViewContainer before the remote view moves into it.
     */
    private void switchMySelfAndOtherSideViewContainer() {
        FrameLayout temp = mMySelfViewContainer;
        setMySelfViewContainer(mOtherSideViewContainer, true);
        setOtherSideViewContainer(temp, false);
    }

    /**
     * Passes each camera frame from the local view to the SDK unchanged.
     */
    @Override
    public void onFrameUpdate(int type, int textureId, int length, long time) {
        MediaSDKWrapper.getInstance().onFrameUpdate(type, textureId, length, time);
    }


    private void reportLiveMetric(HYInteractiveLiveProxy.LocalVideoStats stats) {
        long curTime = System.currentTimeMillis();
        // Throttle example: last report at 1,000 ms and stats at 9,000 ms gives 8,000 < 10,000, so
        // it returns; stats at 11,000 ms produce a report.
        if (curTime - mLastReportTime < REPORT_SPACE_TIME * 1000) {
            return;
        }
        NikoCallInfoBean callInfoBean = NikoMediaCallMgr.getInstance().getState().nikoCallInfoBean;
        if (null != callInfoBean) {
            long channelId = callInfoBean.channelId;
            // Arguments are, in pairs, actual frame rate and target fps, actual bitrate and target
            // bitrate, then mDelay and -1.
            addDisposable(NikoCallApi.ReportLiveMetric(
                    channelId,
                    stats.sentFrameRate,
                    mFpt,
                    stats.sentBitrate,
                    mBitrate,
                    mDelay,
                    -1
            ).subscribeOn(Schedulers.io())
                    .subscribe(new Consumer<TafNoReturnRsp>() {
                        @Override
                        public void accept(TafNoReturnRsp rsp) throws Exception {
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                        }
                    }));
        }
        // Updated even when there was no call info, so the next attempt also waits ten seconds.
        mLastReportTime = curTime;
    }

    private void reportLiveEvent(int eventType) {
        NikoCallInfoBean callInfoBean = NikoMediaCallMgr.getInstance().getState().nikoCallInfoBean;
        // Events are dropped when there is no active call info.
        if (null == callInfoBean) {
            return;
        }
        long channelId = callInfoBean.channelId;
        addDisposable(
                NikoCallApi.ReportLiveEvent(channelId, eventType)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Consumer<TafNoReturnRsp>() {
                            @Override
                            public void accept(TafNoReturnRsp rsp) throws Exception {


                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {

                            }
                        })
        );

    }

    public CameraPushView getCameraPushView() {
        return mMySelfPushView;
    }
}
