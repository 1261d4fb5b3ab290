/*
 * Wraps the media SDKs behind one singleton: joining interactive rooms, publishing local camera
 * textures, cross-room linking, playing a presenter's stream through a lazily made player proxy,
 * and a second path on an AgoraSdk engine. init must run first, because the SDK reports its result
 * asynchronously and only then is the interactive proxy created and its event handler installed.
 * Until that happens, every call backed by that proxy does nothing or returns false. Events from
 * the SDK and the player proxy are reposted onto the main looper, fed into the player state
 * manager, and then fanned out to the registered SimpleEventHandlers through a reused snapshot
 * list.
 */
package com.dallevex.niko.broadcast.agora;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.duowan.ark.util.KLog;
import com.duowan.taf.jce.HexUtil;
import com.dallevex.niko.broadcast.LivingRoomPlayerStateMgr;
import com.dallevex.niko.common.widget.video.INikoPlayer;
import com.dallevex.niko.livingroom.manager.LivingMediaSessionManager;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYLiveGlobalListenerAdapter;
import com.dallevex.sdk.api.HYLivePublisherConfig;
import com.dallevex.sdk.live.utils.YCLog;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;
import com.dallevex.sdk.live.streamManage.ISMCallback;
import com.dallevex.sdk.live.video.harddecode.HYMediaPlayer;
import com.dallevex.sdk.proxy.HYInteractiveLiveProxy;
import com.dallevex.sdk.proxy.HYLivePlayerProxy;

import huya.com.libcommon.bind.DependencyProperty;
import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.http.udb.bean.UserInfoBean;
import huya.com.libcommon.udb.UserMgr;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * Reached only through getInstance; the private constructor leaves all SDK objects unset until
 * init and the lazy getters run.
 */
public class MediaSDKWrapper {
    private String TAG = "MediaSDKWrapper";

    //flip-y by OpenGL vertical
    private final float[] mFlipYMatrix = new float[] {1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, -1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 1.0f };
    /**
     * Volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a half-built object.
     */
    public static volatile MediaSDKWrapper mInstance;

    private Context mContext = null;
    /**
     * The logged-in user id, 0 until the user-info subscription fires; join sends it and
     * getPublishInfo passes it as a string.
     */
    private long mUid = 0;
    /**
     * Registered listeners; the contains check in addHandler keeps each handler in the list only
     * once.
     */
    private List<SimpleEventHandler> mHandlerList = new ArrayList<>();
    /**
     * Snapshot filled from mHandlerList before each dispatch and cleared after it, so a handler
     * that adds or removes handlers while being called does not change the list being iterated.
     */
    private List<SimpleEventHandler> mCopyList = new ArrayList<>();
    /**
     * Bound to the main looper; every SDK and player callback is reposted through it so listeners
     * and the state manager run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Created only in onSdkInitResult, so it stays null until the SDK has finished initialising.
     */
    private HYInteractiveLiveProxy mInteractiveLive;

    private HySdkWrapper mHysdk = null;
    /**
     * Time of the last volume log; starting at 0 makes the first volume indication always log.
     */
    private long mLastLogTime = 0;
    /**
     * Counts volume indications since the last log line and is reset to 0 each time a line is
     * written.
     */
    private long mOnVolumeIndication = 0;

    /**
     * Made on first use by getPlayerProxy and set back to null by releasePlayer, so the next use
     * builds a fresh proxy and listener.
     */
    private HYLivePlayerProxy mLivePlayerProxy;
    private LivingRoomPlayerStateMgr mLivingRoomPlayerStateMgr = new LivingRoomPlayerStateMgr();
    /**
     * Presenter uid from the last startPlayUrl or startPlayInfo; the player's PLAYING event
     * reports the first video frame for this uid.
     */
    private long mAnchorUid;

    public static MediaSDKWrapper getInstance() {
        if(mInstance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // building an instance.
            synchronized (AgoraSdk.class) {
                if(mInstance == null) {
                    mInstance = new MediaSDKWrapper();
                }
            }
        }
        return mInstance;
    }

    private MediaSDKWrapper () {

    }

    public void init(Context context) {
        mContext = context;
        mHysdk = new HySdkWrapper();
        // The listener is set before init so that the init result is not missed; the proxy and the
        // event handler are set up only once the result comes back, whether or not it succeeded.
        mHysdk.setGlobalListener(new HYLiveGlobalListenerAdapter() {
            @Override
            public void onSdkInitResult(boolean success) {
                KLog.info(TAG, "initHySdk result:" + success);
                mInteractiveLive = new HYInteractiveLiveProxy(mContext);
                setupEventHandler();
            }
        });
        mHysdk.init(context);
        // Starts with uid 0; subscribeUpdateuid replaces it whenever the user info changes.
        mHysdk.setUid(0);
        subscribeUpdateuid();
    }

    public void uninit() {
        // The SDK is started only when the app starts with a screen (HySdkInit); otherwise there is nothing to release.
        if (mHysdk != null) {
            mHysdk.unInit();
        }
    }

    /**
     * False until the SDK init callback has created the interactive proxy.
     */
    public boolean isUseHysdk() {
        if(mInteractiveLive == null) {
            return false;
        }
        return mInteractiveLive.isUseHysdk();
    }

    public long getUid() {
        return mUid;
    }

    public void addHandler(SimpleEventHandler handler) {
        KLog.info(TAG, "addHandler handler=" + handler);
        if (mHandlerList.contains(handler)) {
            return;
        }
        mHandlerList.add(handler);
    }

    public void removeHandler(SimpleEventHandler handler) {
        KLog.info(TAG, "removeHandler handler=" + handler);
        mHandlerList.remove(handler);
    }

    /**
     * The subscription is never disposed, so it lasts as long as the process; both the SDK uid and
     * mUid are updated on the main thread.
     */
    @SuppressLint("RxLeakedSubscription")
    private void subscribeUpdateuid() {
        KLog.info(TAG, "subscribeUpdateuid");
        UserMgr.getInstance().getUserInfoChangeSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserInfoBean>() {
                    @Override
                    public void accept(UserInfoBean bean) throws Exception {
                        KLog.info(TAG, "subscribeUpdateuid, uid=" + bean.udbUserId);
                        mHysdk.setUid(bean.udbUserId);
                        mUid = bean.udbUserId;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the user-info stream are only printed; the uid keeps its
                        // last value.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Success-only callback; failures on the paths that use it are logged or ignored, so this is
     * never called for them.
     */
    public interface IMediaSDKCallback {
        void onSuccess();
    }

    public boolean isTextureEncodeSupport() {
        if(mInteractiveLive == null) {
            return false;
        }
        return mInteractiveLive.isTextureEncodeSupport();
    }

    /**
     * Does nothing if the SDK init has not finished, and callback is then never called. On
     * completion, the possibly null callback runs on the main looper.
     */
    public void join(long sid, int clientRole, String token, String channelName, String info, int role, final IMediaSDKCallback callback) {
        YCLog.info(TAG, "join roomId:" + sid + " uid:" + mUid + " role:" + clientRole + " channelName:" + channelName);

        if(mInteractiveLive == null) {
            return;
        }
        // Sends the uid held in mUid at call time, so a join made before the user info arrives
        // goes out with uid 0.
        mInteractiveLive.join(sid, mUid, clientRole, token, channelName, info, role, new HYInteractiveLiveProxy.OnCompletion() {
            @Override
            public void onCompletion() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null)
                            callback.onSuccess();
                    }
                });
            }
        });
    }

    public void leave() {
        KLog.info(TAG, "leave");
        if(mInteractiveLive != null) {
            mInteractiveLive.leave();
        }
    }

    /**
     * Builds a UDP, YUV-source, microphone, hardware AVC publisher config and hands it to the
     * proxy under sessionKey.
     */
    public void setPublishConfig(String sessionKey, String url, int videoFrameRate, int bitRate, int width, int height) {
        if(mInteractiveLive == null) {
            return;
        }
        // Integer division by 1000. For example, a bitRate of 1,500,000 gives a max and current
        // rate of 1500 and a min of 750; any bitRate under 1000 gives 0 for both.
        int maxBitRate = bitRate / 1000;
        int minBitRate = maxBitRate / 2;
        HYLivePublisherConfig config = new HYLivePublisherConfig();
        config.setUrl(url);
        config.setType(HYConstant.PUBLISH_PROTOCOL.UDP_PUBLISH);
        config.setVideoSource(HYConstant.PUBLISH_SOURCE.VIDEO_SOURCE_YUV);
        config.setAudioSource(HYConstant.PUBLISH_SOURCE.AUDIO_SOURCE_MIC);
        config.setEncodeType(HYConstant.VIDEO_ENCODE_TYPE.ENCODE_AVC_HARDWARE);
        config.setVideoWidth(width);
        config.setVideoHight(height);
        config.setCurCodeRate(maxBitRate);
        config.setMaxCodeRate(maxBitRate);
        config.setMinCodeRate(minBitRate);
        config.setVideoFPS(videoFrameRate);
        config.setAudioRecordQualityLevel(7);
        config.setAudioCodeRate(48000);

        mInteractiveLive.setPublisherConfig(sessionKey, config);
    }

    /**
     * The callback is optional; it is checked for null on the main thread before it is run.
     */
    public void startPublish(final IMediaSDKCallback callback) {
        if(mInteractiveLive == null) {
            return;
        }
        mInteractiveLive.startPublish(new HYInteractiveLiveProxy.OnCompletion() {
            @Override
            public void onCompletion() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null)
                            callback.onSuccess();
                    }
                });
            }
        });
    }

    /**
     * Like join, this silently skips both the request and the callback when the SDK is not ready;
     * completion is reposted to the main looper.
     */
    public void startCrossRoom(long sid, long topSid, int role, String token, String vendorKey, String channelName,
                               int clientRole, final IMediaSDKCallback callback) {
        KLog.info(TAG, "startCrossRoom roomId:" + sid + " crossUid:" + topSid);
        if(mInteractiveLive == null) {
            return;
        }
        mInteractiveLive.startCrossRoom(sid, topSid, role, token, vendorKey, channelName,
                clientRole, new HYInteractiveLiveProxy.OnCompletion() {
            @Override
            public void onCompletion() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null)
                            callback.onSuccess();
                    }
                });
            }
        });
    }

    public void stopCrossRoom() {
        KLog.info(TAG, "stopCrossRoom");
        if(mInteractiveLive != null) {
            mInteractiveLive.stopCrossRoom();
        }
    }

    public boolean isCanPublish() {
        if(mInteractiveLive != null) {
            return mInteractiveLive.isCanPublish();
        }
        return false;
    }

    public void switchAudio(boolean status) {
        if(mInteractiveLive != null) {
            mInteractiveLive.enableAudio(status);
        }
    }

    public void switchVideo(boolean status) {
        if(mInteractiveLive != null) {
            mInteractiveLive.enableVideo(status);
        }
    }

    /**
     * Cloud mixing is stopped before publishing stops, so a mix is not left running against a
     * stream that has already ended.
     */
    public void stopPublish() {
        if(mInteractiveLive != null) {
            mInteractiveLive.stopCloudMix();
            mInteractiveLive.stopPublish();
        }
    }

    public void setVideoSource() {
        if(mInteractiveLive != null) {
            mInteractiveLive.setVideoSource();
        }
    }

    /**
     * Called per rendered frame. The texture is pushed with the flip matrix so the receiver sees
     * it upright; the 0 argument is passed unchanged to pushVideoTexture.
     */
    public void onFrameUpdate(int texId, int width, int height, long timestamp) {
        if(mInteractiveLive != null) {
            mInteractiveLive.pushVideoTexture(texId, width, height, 0 ,timestamp, mFlipYMatrix);
        }
    }

    public void updateMixstream(Vector<HYInteractiveLiveProxy.MixMediaInput> inputs, Vector<HYInteractiveLiveProxy.MixResInput> output) {
        KLog.info(TAG, "updateMixstream mediaInput:" + inputs + " resInput:" + output);
        if(mInteractiveLive != null) {
            mInteractiveLive.updateCloudMixParam(inputs, output);
        }
    }

    /**
     * The state goes to LOADING even when the SDK is not ready and nothing is played.
     */
    public void startPlayLinkMic(long sid, long uid, Context ctx, HYMVideoLayout container) {
        KLog.info(TAG, "startPlayLinkMic roomId:" + sid + " uid:" + uid);
        mLivingRoomPlayerStateMgr.changeState(LivingRoomPlayerStateMgr.State.LOADING);
        if(mInteractiveLive != null) {
            mInteractiveLive.startPlay(sid, uid, ctx, container);
        }
    }

    public void stopPlayLinkMic(long sid, long uid, HYMVideoLayout container) {
        KLog.info(TAG, "stopPlayLinkMic roomId:" + sid + " uid:" + uid);
        if(mInteractiveLive != null) {
            mInteractiveLive.stopPlay(sid, uid, container);
        }
    }

    public void setZOrderMediaOverlay(long sid, long uid, boolean zOrder) {
        if(mInteractiveLive != null) {
            mInteractiveLive.setZOrderMediaOverlay(sid, uid, zOrder);
        }
    }

    /**
     * Goes through getPlayerProxy, so this can create the player proxy if it does not exist yet.
     */
    public void setUIBeginTime(long beginTime) {
        getPlayerProxy().setUIBeginTime(true, beginTime);
    }

    /**
     * Hands off to the media session manager; none of this wrapper's player state is touched here.
     */
    public void startPullStream(INikoPlayer.PlayParams playParams, long dynamicRoomId, boolean showFakePlayer) {
        LivingMediaSessionManager.getInstance().pullStream(playParams, dynamicRoomId, showFakePlayer);
    }

    public void setHuyaPlayerVideoLayout(Context ctx, HYMVideoLayout layout) {
        KLog.info(TAG, "setHuyaPlayerVideoLayout context:" + ctx + " layout:" + layout);
        getPlayerProxy().setVideoLayout(ctx, layout);
    }

    /**
     * Records the presenter before starting, so the PLAYING event reports the right uid; the state
     * is set to LOADING after the request, whatever its outcome.
     */
    public void startPlayUrl(long presenterUid, String url, int appId) {
        KLog.info(TAG, "startPlayUrl anchorUid:" + presenterUid + " url:" + url + " lineId:" + appId);
        mAnchorUid = presenterUid;
        getPlayerProxy().startPlayWithUrl(presenterUid, url);
        mLivingRoomPlayerStateMgr.changeState(LivingRoomPlayerStateMgr.State.LOADING);
    }

    /**
     * streamInfo must not be null; an empty string returns false without changing state or
     * mAnchorUid.
     */
    public boolean startPlayInfo(long sid, long presenterUid, String streamInfo) {
        KLog.info(TAG, "startPlayInfo roomId:" + sid + " anchorId:" + presenterUid + " stream:" + streamInfo);
        if (streamInfo.isEmpty()) {
            return false;
        }
        mAnchorUid = presenterUid;
        // streamInfo is a hex string converted to raw bytes before it is given to the player.
        boolean result = getPlayerProxy().startPlayWithStreamInfo(sid, presenterUid, HexUtil.hexStr2Bytes(streamInfo));
        // The proxy's boolean result picks the state: false moves it to ERROR, true to LOADING,
        // and the same value is returned to the caller.
        if (!result) {
            mLivingRoomPlayerStateMgr.changeState(LivingRoomPlayerStateMgr.State.ERROR);
        }else{
            mLivingRoomPlayerStateMgr.changeState(LivingRoomPlayerStateMgr.State.LOADING);
        }
        return result;
    }

    public void getScreenShot(HYMediaPlayer.OnScreenshotListener listener){
        getPlayerProxy().getScreenShot(listener);
    }

    /**
     * Synchronized so that concurrent first calls share one proxy; the listener attached here is
     * the only route from player events to this wrapper's handlers.
     */
    private synchronized HYLivePlayerProxy getPlayerProxy() {
        if (mLivePlayerProxy == null) {
            mLivePlayerProxy = new HYLivePlayerProxy();
            mLivePlayerProxy.setLivePlayerProxyListener(new HYLivePlayerProxy.LivePlayerProxyListener() {
                @Override
                public void onPlayEvent(HYLivePlayerProxy.LivePlayerProxyEvent livePlayerProxyEvent) {
                    // PLAYING is reported to listeners as a first video frame of the presenter in
                    // mAnchorUid, so they handle it the same way as the interactive SDK's
                    // onUserFirstVideoFrame.
                    if (livePlayerProxyEvent == HYLivePlayerProxy.LivePlayerProxyEvent.PLAYER_PROXY_EVENT_PLAYING){
                        KLog.info(TAG, "HYLivePlayerProxy onPlayEvent PLAYER_PROXY_EVENT_PLAYING");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // FIRST_RENDER_START is set just before PLAYING, so observers of
                                // the state property see both steps in order.
                                mLivingRoomPlayerStateMgr.changeState(LivingRoomPlayerStateMgr.State.FIRST_RENDER_START);
                                mLivingRoomPlayerStateMgr.changeState(LivingRoomPlayerStateMgr.State.PLAYING);
                                mCopyList.addAll(mHandlerList);
                                for (SimpleEventHandler item : mCopyList) {
                                    item.onUserFirstVideoFrame(new HYInteractiveLiveProxy.UserId(mAnchorUid));
                                }
                                mCopyList.clear();
                            }
                        });
                    } else if (livePlayerProxyEvent == HYLivePlayerProxy.LivePlayerProxyEvent.PLAYER_PROXY_EVENT_STREAM_ARRIVED) {
                        KLog.info(TAG, "HYLivePlayerProxy onPlayEvent PLAYER_PROXY_EVENT_STREAM_ARRIVED");
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Stream arrival changes no player state; it is only passed on to
                                // listeners.
                                mCopyList.addAll(mHandlerList);
                                for (SimpleEventHandler item : mCopyList) {
                                    item.onVideoStreamArrived();
                                }
                                mCopyList.clear();
                            }
                        });
                    }
                }

                @Override
                public void onError(final HYLivePlayerProxy.LivePlayerProxyError livePlayerProxyError) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Any player error sets the state to ERROR before listeners get the
                            // numeric value of the error.
                            mLivingRoomPlayerStateMgr.changeState(LivingRoomPlayerStateMgr.State.ERROR);
                            mCopyList.addAll(mHandlerList);
                            for (SimpleEventHandler item : mCopyList) {
                                item.onError(livePlayerProxyError.getValue());
                            }
                            mCopyList.clear();
                        }
                    });
                }

                // Line id changes are only logged and forwarded; no state is touched.
                @Override
                public void onPlayLineId(final int lineId) {
                    KLog.info(TAG, "HYLivePlayerProxy onPlayLineId: " + lineId);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCopyList.addAll(mHandlerList);
                            for (SimpleEventHandler item : mCopyList) {
                                item.onVideoLineId(lineId);
                            }
                            mCopyList.clear();
                        }
                    });
                }

                @Override
                public void onUpdateLineBitrates(Map<Integer, Set<Integer>> map) {

                }
            });
        }
        return mLivePlayerProxy;
    }

    /**
     * After leave the proxy is dropped, so the next player call makes a new one. The state returns
     * to IDLE even when no player existed.
     */
    public synchronized void releasePlayer() {
        if (mLivePlayerProxy != null) {
            mLivePlayerProxy.leave();
            mLivePlayerProxy = null;
        }
        mLivingRoomPlayerStateMgr.changeState(LivingRoomPlayerStateMgr.State.IDLE);
    }

    /**
     * Observable state shared by both playback paths and the interactive SDK events.
     */
    public DependencyProperty<LivingRoomPlayerStateMgr.State> getLivingRoomPlayerState() {
        return mLivingRoomPlayerStateMgr.getStateProperty();
    }

    /**
     * Base listener with empty defaults for the two player-only events; subclasses override just
     * what they need.
     */
    public static class SimpleEventHandler extends HYInteractiveLiveProxy.EventHandler {
        public void onVideoStreamArrived() {}
        public void onVideoLineId(int lineId) {}

        /**
         * The default error handling sends a tracking event with the error code and the current
         * room id; an override that does not call super skips that report.
         */
        @Override
        public void onError(int err)
        {
            Map<String, String> map = new HashMap<>();
            map.put("error_code", String.valueOf(err));
            map.put("room_id", String.valueOf(LivingRoomManager.getInstance().getRoomId()));
            NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_AGORA_ERROR, map);
        }
    }

    /**
     * Registers one handler with the interactive SDK. Each callback hops onto the main looper and
     * then fans out to every registered SimpleEventHandler.
     */
    private void setupEventHandler() {
        mInteractiveLive.addHandler(new HYInteractiveLiveProxy.EventHandler() {
            @Override
            public void onWarning(final int warn) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCopyList.addAll(mHandlerList);
                        for (HYInteractiveLiveProxy.EventHandler item : mCopyList) {
                            item.onWarning(warn);
                        }
                        mCopyList.clear();
                    }
                });
            }

            @Override
            public void onError(final int err) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Interactive SDK errors move the shared player state to ERROR too, so a
                        // failure on either path shows up in getLivingRoomPlayerState.
                        mLivingRoomPlayerStateMgr.changeState(LivingRoomPlayerStateMgr.State.ERROR);
                        mCopyList.addAll(mHandlerList);
                        for (HYInteractiveLiveProxy.EventHandler item : mCopyList) {
                            item.onError(err);
                        }
                        mCopyList.clear();
                    }
                });
            }

            @Override
            public void onConnectionLost() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCopyList.addAll(mHandlerList);
                        for (HYInteractiveLiveProxy.EventHandler item : mCopyList) {
                            item.onConnectionLost();
                        }
                        mCopyList.clear();
                    }
                });
            }

            @Override
            public void onConnectionInterrupted() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCopyList.addAll(mHandlerList);
                        for (HYInteractiveLiveProxy.EventHandler item : mCopyList) {
                            item.onConnectionInterrupted();
                        }
                        mCopyList.clear();
                    }
                });
            }

            @Override
            public void onJoinChannelSuccess(final String channel, final HYInteractiveLiveProxy.UserId uid) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCopyList.addAll(mHandlerList);
                        for (HYInteractiveLiveProxy.EventHandler item : mCopyList) {
                            item.onJoinChannelSuccess(channel, uid);
                        }
                        mCopyList.clear();
                    }
                });
            }

            @Override
            public void onLeaveChannel() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCopyList.addAll(mHandlerList);
                        for (HYInteractiveLiveProxy.EventHandler item : mCopyList) {
                            item.onLeaveChannel();
                        }
                        mCopyList.clear();
                    }
                });
            }

            @Override
            public void onUserJoined(final HYInteractiveLiveProxy.UserId uid) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCopyList.addAll(mHandlerList);
                        for (HYInteractiveLiveProxy.EventHandler item : mCopyList) {
                            item.onUserJoined(uid);
                        }
                        mCopyList.clear();
                    }
                });
            }

            @Override
            public void onUserOffline(final HYInteractiveLiveProxy.UserId uid) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCopyList.addAll(mHandlerList);
                        for (HYInteractiveLiveProxy.EventHandler item : mCopyList) {
                            item.onUserOffline(uid);
                        }
                        mCopyList.clear();
                    }
                });
            }

            @Override
            public void onUserFirstVideoFrame(final HYInteractiveLiveProxy.UserId uid) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Same two-step move to PLAYING as the player proxy's PLAYING event, so
                        // both paths drive the state the same way.
                        mLivingRoomPlayerStateMgr.changeState(LivingRoomPlayerStateMgr.State.FIRST_RENDER_START);
                        mLivingRoomPlayerStateMgr.changeState(LivingRoomPlayerStateMgr.State.PLAYING);
                        mCopyList.addAll(mHandlerList);
                        for (HYInteractiveLiveProxy.EventHandler item : mCopyList) {
                            item.onUserFirstVideoFrame(uid);
                        }
                        mCopyList.clear();
                    }
                });
            }

            @Override
            public void onVolumeIndication(final HYInteractiveLiveProxy.AudioVolumeInfo[] speakers, final int totalVolume) {
                // This runs on the SDK callback thread before the post. Example: with 40 calls
                // since the last log and more than 5000 ms elapsed, it logs "count:40", stores the
                // time and resets the count to 0.
                mOnVolumeIndication += 1;
                if (System.currentTimeMillis() - mLastLogTime > 5 * 1000) {
                    KLog.info(TAG, "onVolumeIndication count:" + mOnVolumeIndication);
                    mLastLogTime = System.currentTimeMillis();
                    mOnVolumeIndication = 0;
                }
                // Every indication is still posted and delivered; only the logging is throttled.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCopyList.addAll(mHandlerList);
                        for (HYInteractiveLiveProxy.EventHandler item : mCopyList) {
                            item.onVolumeIndication(speakers, totalVolume);
                        }
                        mCopyList.clear();
                    }
                });
            }

            @Override
            public void onRemoteVideoStateChanged(final HYInteractiveLiveProxy.UserId uid, final int state) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCopyList.addAll(mHandlerList);
                        for (HYInteractiveLiveProxy.EventHandler item : mCopyList) {
                            item.onRemoteVideoStateChanged(uid, state);
                        }
                        mCopyList.clear();
                    }
                });
            }

            @Override
            public void onStreamPublished(final String url, final int error) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCopyList.addAll(mHandlerList);
                        for (HYInteractiveLiveProxy.EventHandler item : mCopyList) {
                            item.onStreamPublished(url, error);
                        }
                        mCopyList.clear();
                    }
                });
            }

            @Override
            public void onStreamUnpublished(final String url) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCopyList.addAll(mHandlerList);
                        for (HYInteractiveLiveProxy.EventHandler item : mCopyList) {
                            item.onStreamUnpublished(url);
                        }
                        mCopyList.clear();
                    }
                });
            }

            @Override
            public void onRejoinChannelSuccess() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCopyList.addAll(mHandlerList);
                        for (HYInteractiveLiveProxy.EventHandler item : mCopyList) {
                            item.onRejoinChannelSuccess();
                        }
                        mCopyList.clear();
                    }
                });
            }

            @Override
            public void onNetworkQuality(final HYInteractiveLiveProxy.UserId uid, final int txQuality, final int rxQuality) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCopyList.addAll(mHandlerList);
                        for (HYInteractiveLiveProxy.EventHandler item : mCopyList) {
                            item.onNetworkQuality(uid, txQuality, rxQuality);
                        }
                        mCopyList.clear();
                    }
                });
            }

            @Override
            public void onLocalVideoStats(final HYInteractiveLiveProxy.LocalVideoStats localVideoStats) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mCopyList.addAll(mHandlerList);
                        for (HYInteractiveLiveProxy.EventHandler item : mCopyList) {
                            item.onLocalVideoStats(localVideoStats);
                        }
                        mCopyList.clear();
                    }
                });
            }
        });
    }

    /*
     * The anchor room on the Agora engine (NikoAnchorLiveRoomActivityAgora): the engine is made by
     * initAgora, and push addresses come from the stream manager.
     */
    private AgoraSdk.Instance mAgora;
    /**
     * Made on first use by getStreamManager and kept for the life of the singleton.
     */
    private HyStreamManager mStreamManager;

    private synchronized HyStreamManager getStreamManager() {
        if (mStreamManager == null) {
            mStreamManager = new HyStreamManager();
        }
        return mStreamManager;
    }

    /**
     * Passes the context stored by init, which is still null if init has not run; each call
     * replaces mAgora without destroying the previous engine.
     */
    public void initAgora() {
        mAgora = AgoraSdk.getInstance().create(mContext);
    }

    /**
     * Destroys the engine and clears the field, so every Agora-path method after this does nothing
     * until initAgora runs again.
     */
    public void uninitAgora() {
        if (mAgora != null) {
            mAgora.destroy();
            mAgora = null;
        }
    }

    /**
     * Overload of addHandler chosen by the argument's static type; an IAgoraHandler goes to the
     * engine, not to mHandlerList, and is silently dropped when no engine exists.
     */
    public void addHandler(AgoraSdk.IAgoraHandler handler) {
        if (mAgora != null) {
            mAgora.addHandler(handler);
        }
    }

    public void removeHandler(AgoraSdk.IAgoraHandler handler) {
        if (mAgora != null) {
            mAgora.removeHandler(handler);
        }
    }

    /**
     * Takes an int uid; getAgoraUid can fold a long uid into that range.
     */
    public void joinChannel(String token, String channelName, String info, int uid) {
        if (mAgora != null) {
            mAgora.joinChannel(token, channelName, info, uid);
        }
    }

    public void leaveChannel() {
        if (mAgora != null) {
            mAgora.leaveChannel();
        }
    }

    public void addPublishStreamUrl(String url) {
        if (mAgora != null) {
            mAgora.addPublishStreamUrl(url);
        }
    }

    public void removePublishStreamUrl(String url) {
        if (mAgora != null) {
            mAgora.removePublishStreamUrl(url);
        }
    }

    /**
     * No-argument form; passing null is allowed because startPublish checks the callback on the
     * main thread.
     */
    public void startPublish() {
        startPublish(null);
    }

    /** Follows the room's streams, so co-hosts' streams come in through onAddStream. */
    public void joinChannelHysdk(long roomId) {
        joinChannelHysdk(roomId, false);
    }

    /**
     * Only the room id is used to ask the stream manager for stream info; isCrossRoom appears only
     * in the log.
     */
    public void joinChannelHysdk(long roomId, boolean isCrossRoom) {
        KLog.info(TAG, "joinChannelHysdk roomId:" + roomId + " cross:" + isCrossRoom);
        getStreamManager().getStreamInfo(roomId);
    }

    /**
     * Asks for the room's push address; on success the publisher is configured with it and
     * callback runs on the main thread. On failure only a log is written.
     */
    public void getPublishInfo(long roomId, String appId, final String url, final int frameRate, final int bitrate,
                               final int width, final int height, int lineType, final IMediaSDKCallback callback) {
        // The stream manager takes bitrate, width, height and then frameRate, an order different
        // from this method's parameters. The mUid at call time is sent as a string.
        getStreamManager().getPublishInfo(roomId, appId, String.valueOf(mUid), bitrate, width, height, frameRate,
                new HyStreamManager.IGetPublishInfoCallBack() {
                    @Override
                    public void onSuccess(String streamName, long sequence, String additionalParam, int streamType) {
                        // additionalParam from the response becomes the session key of the
                        // publisher config; callback must not be null, as it is called without a
                        // check.
                        setPublishConfig(additionalParam, url, frameRate, bitrate, width, height);
                        callback.onSuccess();
                    }

                    @Override
                    public void onError(int resCode) {
                        KLog.info(TAG, "getPublishInfo failed:" + resCode);
                    }
                });
    }

    /** Asks how the other room streams; callback runs on the main thread when it answers. */
    public void getUpStreamType(long roomId, final IMediaSDKCallback callback) {
        // The room id, as a string, fills both id arguments.
        getStreamManager().getUpStreamType(String.valueOf(roomId), String.valueOf(roomId), new ISMCallback() {
            @Override
            public void onResponse(int resCode, Object response) {
                KLog.info(TAG, "getUpStreamType resCode:" + resCode);
                // Only resCode 0 runs the callback; any other code is logged and the callback
                // never runs, and callback must not be null.
                if (resCode == 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess();
                        }
                    });
                }
            }
        });
    }

    /** A co-host's stream joined the room. */
    public void onAddStream(final long uid) {
        mCopyList.addAll(mHandlerList);
        for (SimpleEventHandler item : mCopyList) {
            item.onUserJoined(new HYInteractiveLiveProxy.UserId(uid));
        }
        mCopyList.clear();
    }

    /**
     * Counterpart of onAddStream: a removed stream reaches listeners as onUserOffline, on the
     * caller's thread.
     */
    public void onRemoveStream(final long uid) {
        mCopyList.addAll(mHandlerList);
        for (SimpleEventHandler item : mCopyList) {
            item.onUserOffline(new HYInteractiveLiveProxy.UserId(uid));
        }
        mCopyList.clear();
    }

    /**
     * Folds a 64-bit uid into an int by adding its high and low 32-bit halves. The low half is
     * sign-extended by the arithmetic shift, and the sum wraps on overflow.
     */
    public int getAgoraUid(long uid)
    {
        int high = (int) (uid >> 32);
        // Shifting left then arithmetic-right by 32 keeps the low word as a signed int. For
        // example, uid 0x1_00000002 gives 1 + 2 = 3, uid 5 gives 0 + 5 = 5, and uid 0xFFFFFFFF
        // gives 0 + (-1) = -1.
        int low = (int) ((uid << 32) >> 32);
        return high + low;
    }
}
