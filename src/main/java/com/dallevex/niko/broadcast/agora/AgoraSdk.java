/*
 * Wraps one Agora RtcEngine behind the Instance interface and relays its callbacks to any number
 * of IAgoraHandler listeners on the main thread. create() configures a new engine and wraps it in
 * Impl, first tearing down the previous Impl and waiting for any background engine release to
 * finish. Impl forwards commands to the engine only while it still holds one. Each engine callback
 * is logged, then posted to the main looper, where a snapshot of the listener list is notified.
 * The mIterating and mDestroyAfterIteration flags let a listener call destroy() mid-dispatch, with
 * teardown run after the loop; destroyImpl then releases the engine on its own thread, and
 * mDestroying with mDestroyLock make the next create() wait for it.
 */
package com.dallevex.niko.broadcast.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;
import huya.com.libcommon.log.LogManager;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SDK接口的初始、释放
 */

public class AgoraSdk {

    private static final String TAG = "AgoraSdk";
    /**
     * Volatile so that a thread skipping the lock in getInstance() sees a fully built object, not
     * a half-constructed one.
     */
    private static volatile AgoraSdk sInstance;
    /**
     * Impl returned by the latest successful create(); destroy() does not clear it, so the next
     * create() calls destroy() on it again, which on an already destroyed Impl only clears its
     * listeners and queued posts because its engine is already null.
     */
    private Impl mSingleton;
    /**
     * Monitor held by destroyImpl's worker thread for the whole engine release; create() waits on
     * it.
     */
    private final Object mDestroyLock = new Object();
    /**
     * True from the moment destroyImpl starts until its worker thread has finished
     * RtcEngine.destroy(); create() checks it before building a new engine.
     */
    private boolean mDestroying = false;

    /**
     * Double-checked locking: the outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each creating one.
     */
    public static AgoraSdk getInstance() {
        if(sInstance == null) {
            synchronized (AgoraSdk.class) {
                if(sInstance == null) {
                    sInstance = new AgoraSdk();
                }
            }
        }
        return sInstance;
    }

    /**
     * Base listener whose callbacks all do nothing except onError, so a subclass can override only
     * the events it needs and still get error reporting; a subclass that overrides onError without
     * calling super skips that report.
     */
    public static class SimpleAgoraHandler implements IAgoraHandler {

        @Override
        public void onWarning(int warn) {

        }

        @Override
        public void onError(int err) {

            // Sends each engine error to the tracker as EVENT_AGORA_ERROR with the code and the
            // current room id as strings, e.g. err 17 in room 1234 gives error_code "17" and
            // room_id "1234".
            Map<String, String> args = new HashMap<>();
            args.put("error_code", String.valueOf(err));
            args.put("room_id", String.valueOf(LivingRoomManager.getInstance().getRoomId()));
            NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_AGORA_ERROR, args);

        }

        @Override
        public void onConnectionInterrupted() {

        }

        @Override
        public void onConnectionLost() {

        }

        @Override
        public void onRejoinChannelSuccess() {

        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid) {

        }

        @Override
        public void onLeaveChannel() {

        }

        @Override
        public void onClientRoleChange(int oldRole, int newRole) {

        }

        @Override
        public void onUserOffline(int uid) {

        }

        @Override
        public void onUserJoined(int uid) {

        }

        @Override
        public void onVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {

        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {

        }

        @Override
        public void onUserFirstVideoFrame(int uid) {

        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state) {

        }

        @Override
        public void onStreamPublished(String url, int error) {

        }

        @Override
        public void onStreamUnpublished(String url) {

        }

        @Override
        public void onTranscodingUpdated() {

        }

        @Override
        public void onVideoFrameLossNotify(int from, int to, int count, int duration, int delay, int bitrate) {

        }

        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {

        }

        @Override
        public void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats) {

        }
    }

    /**
     * Listener contract as Impl delivers it: every method runs on the main thread from a posted
     * Runnable, and SDK-only arguments such as elapsed times, offline reasons and leave stats are
     * dropped.
     */
    public interface IAgoraHandler {
        void onWarning(int warn);
        void onError(int err);
        void onConnectionInterrupted();
        void onConnectionLost();
        /**
         * Carries no arguments; the channel, uid and elapsed time of the rejoin event stay inside
         * Impl.
         */
        void onRejoinChannelSuccess();
        void onJoinChannelSuccess(String channel, int uid);
        void onLeaveChannel();
        void onClientRoleChange(int oldRole, int newRole);
        void onUserOffline(int uid);
        void onUserJoined(int uid);
        void onVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume);
        void onUserMuteVideo(int uid, boolean muted);
        /**
         * Fired from the engine's first-decoded-remote-frame event; the frame width and height are
         * not passed on.
         */
        void onUserFirstVideoFrame(int uid);
        void onRemoteVideoStateChanged(int uid, int state);
        void onStreamPublished(String url, int error);
        void onStreamUnpublished(String url);
        void onTranscodingUpdated();
        void onVideoFrameLossNotify(int from, int to, int count, int duration, int delay, int bitrate);
        void onNetworkQuality(int uid, int txQuality, int rxQuality);
        void onLocalVideoStats(IRtcEngineEventHandler.LocalVideoStats stats);
    }

    /**
     * Handle returned by create(). Every method except destroy and removeHandler first checks for
     * a released engine: commands are then only logged and ignored, and isTextureEncodeSupport
     * answers false.
     */
    public interface Instance {
        void destroy();

        void addHandler(IAgoraHandler handler);

        void removeHandler(IAgoraHandler handler);

        /**
         * Arguments go unchanged to RtcEngine.joinChannel; success arrives later as
         * onJoinChannelSuccess on the listeners.
         */
        void joinChannel(String token, String channelName,
                         String optionalInfo, int optionalUid);

        void leaveChannel();

        void setVideoEncoderConfiguration(VideoEncoderConfiguration configuration);

        void setClientRole(int role);

        void setVideoSource(IVideoSource source);

        void setupRemoteVideo(VideoCanvas remote);

        boolean isTextureEncodeSupport();

        void addPublishStreamUrl(String url);

        void removePublishStreamUrl(String url);

        void setLiveTranscoding(LiveTranscoding transcoding);

    }

    /**
     * Owns one RtcEngine from create() until destroy(). Listeners live in mHandlerList and are
     * notified from the mCopyList snapshot, so a listener that adds or removes listeners during a
     * callback does not disturb the loop in progress.
     */
    class Impl implements Instance {
        /**
         * Set to null by destroy() before release; every forwarding method tests it, so afterwards
         * each call becomes a logged no-op.
         */
        RtcEngine mEngine;
        /**
         * Kept only so destroy() knows to detach a custom video source before releasing the
         * engine.
         */
        private IVideoSource mVideoSource;
        /**
         * Duplicates are allowed: a listener added twice is notified twice per event, and one
         * removeHandler call drops only one entry.
         */
        private List<IAgoraHandler> mHandlerList = new ArrayList<IAgoraHandler>();
        /**
         * Scratch list filled from mHandlerList at the start of each dispatch and emptied at its
         * end; all dispatches share it, and they run one at a time on the main looper.
         */
        private List<IAgoraHandler> mCopyList = new ArrayList<IAgoraHandler>();
        /**
         * Bound to the main looper, so every listener callback runs on the main thread whichever
         * thread the engine calls back on.
         */
        private Handler mUiHandler;
        /**
         * True only while a dispatch loop is running; destroy() checks it to avoid tearing down in
         * the middle of the loop.
         */
        private boolean mIterating = false;
        /**
         * Set when destroy() is called during a dispatch; the dispatch that ends the loop clears
         * it and calls destroy() again.
         */
        private boolean mDestroyAfterIteration = false;

        /**
         * mHandler is declared further down, but field initializers run before the constructor
         * body, so it is already set when it is registered here. The empty handler given to
         * RtcEngine.create() ignores everything, so events reach listeners only through this one.
         */
        Impl(RtcEngine engine) {
            mEngine = engine;
            mEngine.addHandler(mHandler);
            mUiHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void destroy() {
            // Reached from inside a listener callback: tearing down now would clear mHandlerList
            // and release the engine while the loop is still notifying. So it only records the
            // request, and the dispatch Runnable calls destroy() again once the loop ends.
            if(mIterating) {
                mDestroyAfterIteration = true;
                return;
            }

            // Drops events already posted but not yet delivered. Because the listener list is
            // cleared next, events the engine posts later, before its background release ends,
            // reach nobody.
            mUiHandler.removeCallbacksAndMessages(null);

            mHandlerList.clear();

            // Skipped when the engine is already gone, which makes a repeated destroy() do nothing
            // beyond the clearing above.
            if(mEngine != null) {
                // Detaches the custom video source from the engine before release and forgets it.
                if(mVideoSource != null) {
                    mEngine.setVideoSource(null);
                    mVideoSource = null;
                }

                // Nulls the field before handing the engine off, so calls arriving while the
                // background release runs hit the null guards instead of the engine being
                // released.
                RtcEngine tmp = mEngine;
                mEngine = null;
                destroyImpl(tmp);
            }
        }

        @Override
        public void addHandler(IAgoraHandler handler) {
            if(mEngine == null) {
                LogManager.i(TAG, "mEngine == null");
                return;
            }
            // No duplicate check (see mHandlerList). A listener added during a dispatch does not
            // receive that event, because the loop walks the snapshot.
            mHandlerList.add(handler);
        }

        @Override
        public void removeHandler(IAgoraHandler handler) {
            // Not guarded by mEngine, so it also works after destroy(). A listener removed during
            // a dispatch still gets the event in progress, since it is already in the snapshot.
            mHandlerList.remove(handler);
        }

        @Override
        public void joinChannel(String token, String channelName,
                                String optionalInfo, int optionalUid) {
            if(mEngine == null) {
                LogManager.i(TAG, "mEngine == null");
                return;
            }
            mEngine.joinChannel(token, channelName, optionalInfo, optionalUid);
        }

        @Override
        public void leaveChannel() {
            if(mEngine == null) {
                LogManager.i(TAG, "mEngine == null");
                return;
            }
            mEngine.leaveChannel();
        }

        @Override
        public void setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
            if(mEngine == null) {
                LogManager.i(TAG, "mEngine == null");
                return;
            }
            mEngine.setVideoEncoderConfiguration(configuration);
        }

        @Override
        public void setClientRole(int role) {
            if(mEngine == null) {
                LogManager.i(TAG, "mEngine == null");
                return;
            }
            mEngine.setClientRole(role);
        }

        @Override
        public void setVideoSource(IVideoSource source) {
            if(mEngine == null) {
                LogManager.i(TAG, "mEngine == null");
                return;
            }
            // Recorded before being passed on so destroy() can detach it; passing null also clears
            // the record, and destroy() then skips the detach.
            mVideoSource = source;
            mEngine.setVideoSource(source);
        }

        @Override
        public void setupRemoteVideo(VideoCanvas remote) {
            if(mEngine == null) {
                LogManager.i(TAG, "mEngine == null");
                return;
            }
            mEngine.setupRemoteVideo(remote);
        }

        @Override
        public boolean isTextureEncodeSupport() {
            // With no engine held, the answer is false, the same as on a device without texture
            // encoding.
            if(mEngine == null) {
                LogManager.i(TAG, "mEngine == null");
                return false;
            }
            return mEngine.isTextureEncodeSupported();
        }

        @Override
        public void addPublishStreamUrl(String url) {
            if(mEngine == null) {
                LogManager.i(TAG, "mEngine == null");
                return;
            }
            // The true argument is the SDK's transcoding flag, so the stream pushed to this URL
            // uses the settings given through setLiveTranscoding; the outcome arrives as
            // onStreamPublished.
            mEngine.addPublishStreamUrl(url, true);
        }

        @Override
        public void removePublishStreamUrl(String url) {
            if(mEngine == null) {
                LogManager.i(TAG, "mEngine == null");
                return;
            }
            mEngine.removePublishStreamUrl(url);
        }

        @Override
        public void setLiveTranscoding(LiveTranscoding transcoding) {
            if(mEngine == null) {
                LogManager.i(TAG, "mEngine == null");
                return;
            }
            mEngine.setLiveTranscoding(transcoding);
        }

        /**
         * Runs on the engine's callback thread, so each override only logs, calls the base method
         * and posts a Runnable. Every Runnable does the listener work on the main looper in the
         * same steps: mark iterating, snapshot the listeners, notify each, clear the snapshot,
         * unmark, then run any destroy() requested during the loop.
         */
        private IRtcEngineEventHandler mHandler = new IRtcEngineEventHandler() {
            @Override
            public void onWarning(final int warn) {
                LogManager.w(TAG, "onWarning %d", warn);
                super.onWarning(warn);
                // warn is final so the posted Runnable can capture it; the other overrides mark
                // their arguments final for the same reason.
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Set before the snapshot, so any destroy() called by a listener below is
                        // deferred rather than run mid-loop.
                        mIterating = true;
                        // Copying first lets listeners add to or remove from mHandlerList while
                        // the loop walks the copy.
                        mCopyList.addAll(mHandlerList);
                        for(IAgoraHandler handler : mCopyList) {
                            handler.onWarning(warn);
                        }
                        // Emptied after every dispatch; without this the next dispatch would
                        // notify the same listeners again.
                        mCopyList.clear();
                        mIterating = false;
                        // Runs the deferred teardown only now that the snapshot is empty and
                        // mIterating is false, so destroy() takes its immediate path.
                        if(mDestroyAfterIteration) {
                            mDestroyAfterIteration = false;
                            destroy();
                        }
                    }
                });
            }

            @Override
            public void onError(final int err) {
                LogManager.e(TAG, "onError %d", err);
                super.onError(err);
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIterating = true;
                        mCopyList.addAll(mHandlerList);
                        for(IAgoraHandler handler : mCopyList) {
                            handler.onError(err);
                        }
                        mCopyList.clear();
                        mIterating = false;
                        if(mDestroyAfterIteration) {
                            mDestroyAfterIteration = false;
                            destroy();
                        }
                    }
                });
            }

            @Override
            public void onNetworkQuality(final int uid, final int txQuality, final int rxQuality) {
                LogManager.d(TAG, "onNetworkQuality %d %d %d", uid, txQuality, rxQuality);
                super.onNetworkQuality(uid, txQuality, rxQuality);
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIterating = true;
                        mCopyList.addAll(mHandlerList);
                        for(IAgoraHandler handler : mCopyList) {
                            handler.onNetworkQuality(uid, txQuality, rxQuality);
                        }
                        mCopyList.clear();
                        mIterating = false;
                        if(mDestroyAfterIteration) {
                            mDestroyAfterIteration = false;
                            destroy();
                        }
                    }
                });
            }

            // Logged at error level, like onError and onConnectionLost, and forwarded without
            // arguments.
            @Override public void onConnectionInterrupted() {
                LogManager.e(TAG, "onConnectionInterrupted");
                super.onConnectionInterrupted();
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIterating = true;
                        mCopyList.addAll(mHandlerList);
                        for(IAgoraHandler handler : mCopyList) {
                            handler.onConnectionInterrupted();
                        }
                        mCopyList.clear();
                        mIterating = false;
                        if(mDestroyAfterIteration) {
                            mDestroyAfterIteration = false;
                            destroy();
                        }
                    }
                });
            }

            @Override public void onConnectionLost() {
                LogManager.e(TAG, "onConnectionLost");
                super.onConnectionLost();
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIterating = true;
                        mCopyList.addAll(mHandlerList);
                        for(IAgoraHandler handler : mCopyList) {
                            handler.onConnectionLost();
                        }
                        mCopyList.clear();
                        mIterating = false;
                        if(mDestroyAfterIteration) {
                            mDestroyAfterIteration = false;
                            destroy();
                        }
                    }
                });
            }

            @Override
            public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
                LogManager.i(TAG, "onRejoinChannelSuccess");
                super.onRejoinChannelSuccess(channel, uid, elapsed);
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIterating = true;
                        mCopyList.addAll(mHandlerList);
                        for(IAgoraHandler handler : mCopyList) {
                            handler.onRejoinChannelSuccess();
                        }
                        mCopyList.clear();
                        mIterating = false;
                        if(mDestroyAfterIteration) {
                            mDestroyAfterIteration = false;
                            destroy();
                        }
                    }
                });
            }

            @Override
            public void onJoinChannelSuccess(final String channel, final int uid, int elapsed) {
                // uid is an int but formatted with %s, which String.format accepts for any
                // argument.
                LogManager.d(TAG, "onJoinChannelSuccess %s %s", channel, uid);
                super.onJoinChannelSuccess(channel, uid, elapsed);
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIterating = true;
                        mCopyList.addAll(mHandlerList);
                        for(IAgoraHandler handler : mCopyList) {
                            handler.onJoinChannelSuccess(channel, uid);
                        }
                        mCopyList.clear();
                        mIterating = false;
                        if(mDestroyAfterIteration) {
                            mDestroyAfterIteration = false;
                            destroy();
                        }
                    }
                });
            }

            @Override
            public void onLeaveChannel(RtcStats stats) {
                LogManager.d(TAG, "onLeaveChannel");
                super.onLeaveChannel(stats);
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIterating = true;
                        mCopyList.addAll(mHandlerList);
                        for(IAgoraHandler handler : mCopyList) {
                            handler.onLeaveChannel();
                        }
                        mCopyList.clear();
                        mIterating = false;
                        if(mDestroyAfterIteration) {
                            mDestroyAfterIteration = false;
                            destroy();
                        }
                    }
                });
            }

            @Override
            public void onClientRoleChanged(final int oldRole, final int newRole) {
                LogManager.d(TAG, "onRoleChanged %d %d", oldRole, newRole);
                super.onClientRoleChanged(oldRole, newRole);
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIterating = true;
                        mCopyList.addAll(mHandlerList);
                        for(IAgoraHandler handler : mCopyList) {
                            handler.onClientRoleChange(oldRole, newRole);
                        }
                        mCopyList.clear();
                        mIterating = false;
                        if(mDestroyAfterIteration) {
                            mDestroyAfterIteration = false;
                            destroy();
                        }
                    }
                });
            }

            @Override
            public void onUserJoined(final int uid, int elapsed) {
                LogManager.d(TAG, "onUserJoined %d", uid);
                super.onUserJoined(uid, elapsed);
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIterating = true;
                        mCopyList.addAll(mHandlerList);
                        for(IAgoraHandler handler : mCopyList) {
                            handler.onUserJoined(uid);
                        }
                        mCopyList.clear();
                        mIterating = false;
                        if(mDestroyAfterIteration) {
                            mDestroyAfterIteration = false;
                            destroy();
                        }
                    }
                });
            }

            @Override
            public void onUserOffline(final int uid, int reason) {
                LogManager.d(TAG, "onUserOffline %d", uid);
                super.onUserOffline(uid, reason);
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIterating = true;
                        mCopyList.addAll(mHandlerList);
                        for(IAgoraHandler handler : mCopyList) {
                            handler.onUserOffline(uid);
                        }
                        mCopyList.clear();
                        mIterating = false;
                        if(mDestroyAfterIteration) {
                            mDestroyAfterIteration = false;
                            destroy();
                        }
                    }
                });
            }

            @Override
            public void onAudioVolumeIndication(final AudioVolumeInfo[] speakers, final int totalVolume) {
                super.onAudioVolumeIndication(speakers, totalVolume);
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIterating = true;
                        mCopyList.addAll(mHandlerList);
                        for(IAgoraHandler handler : mCopyList) {
                            handler.onVolumeIndication(speakers, totalVolume);
                        }
                        mCopyList.clear();
                        mIterating = false;
                        if(mDestroyAfterIteration) {
                            mDestroyAfterIteration = false;
                            destroy();
                        }
                    }
                });
            }

            @Override
            public void onFirstRemoteVideoDecoded(final int uid, int width, int height, int elapsed) {
                LogManager.d(TAG, "onFirstRemoteVideoDecoded %d", uid);
                super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIterating = true;
                        mCopyList.addAll(mHandlerList);
                        for(IAgoraHandler handler : mCopyList) {
                            handler.onUserFirstVideoFrame(uid);
                        }
                        mCopyList.clear();
                        mIterating = false;
                        if(mDestroyAfterIteration) {
                            mDestroyAfterIteration = false;
                            destroy();
                        }
                    }
                });
            }

            @Override
            public void onUserMuteVideo(final int uid, final boolean muted) {
                // %d needs a number, so the boolean is logged as 1 or 0.
                LogManager.d(TAG, "onUserMuteVideo %d %d", uid, muted ? 1 : 0);
                super.onUserMuteVideo(uid, muted);
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIterating = true;
                        mCopyList.addAll(mHandlerList);
                        for(IAgoraHandler handler : mCopyList) {
                            handler.onUserMuteVideo(uid, muted);
                        }
                        mCopyList.clear();
                        mIterating = false;
                        if(mDestroyAfterIteration) {
                            mDestroyAfterIteration = false;
                            destroy();
                        }
                    }
                });
            }

            @Override
            public void onRemoteVideoStateChanged(final int uid, final int state) {
                super.onRemoteVideoStateChanged(uid, state);
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIterating = true;
                        mCopyList.addAll(mHandlerList);
                        for(IAgoraHandler handler : mCopyList) {
                            handler.onRemoteVideoStateChanged(uid, state);
                        }
                        mCopyList.clear();
                        mIterating = false;
                        if(mDestroyAfterIteration) {
                            mDestroyAfterIteration = false;
                            destroy();
                        }
                    }
                });
            }

            @Override
            public void onStreamPublished(final String url, final int error) {
                LogManager.d(TAG, "onStreamPublished %s", url);
                super.onStreamPublished(url, error);
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIterating = true;
                        mCopyList.addAll(mHandlerList);
                        for(IAgoraHandler handler : mCopyList) {
                            handler.onStreamPublished(url, error);
                        }
                        mCopyList.clear();
                        mIterating = false;
                        if(mDestroyAfterIteration) {
                            mDestroyAfterIteration = false;
                            destroy();
                        }
                    }
                });
            }

            @Override
            public void onStreamUnpublished(final String url) {
                LogManager.d(TAG, "onStreamUnpublished %s", url);
                super.onStreamUnpublished(url);
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIterating = true;
                        mCopyList.addAll(mHandlerList);
                        for(IAgoraHandler handler : mCopyList) {
                            handler.onStreamUnpublished(url);
                        }
                        mCopyList.clear();
                        mIterating = false;
                        if(mDestroyAfterIteration) {
                            mDestroyAfterIteration = false;
                            destroy();
                        }
                    }
                });
            }

            @Override
            public void onTranscodingUpdated() {
                LogManager.d(TAG, "onTranscodingUpdated");
                super.onTranscodingUpdated();
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIterating = true;
                        mCopyList.addAll(mHandlerList);
                        for(IAgoraHandler handler : mCopyList) {
                            handler.onTranscodingUpdated();
                        }
                        mCopyList.clear();
                        mIterating = false;
                        if(mDestroyAfterIteration) {
                            mDestroyAfterIteration = false;
                            destroy();
                        }
                    }
                });
            }

            @Override
            public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
                super.onRtcStats(stats);
                LogManager.d(TAG, "onRtcStats %.2f %.2f %d %d", stats.cpuAppUsage, stats.cpuTotalUsage,
                        stats.txBytes, stats.rxBytes);
            }

            @Override
            public void onLocalVideoStats(final IRtcEngineEventHandler.LocalVideoStats stats) {
                super.onLocalVideoStats(stats);
                LogManager.d(TAG, "onLocalVideoStats %d %d", stats.sentFrameRate, stats.sentBitrate);
                mUiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mIterating = true;
                        mCopyList.addAll(mHandlerList);
                        for(IAgoraHandler handler : mCopyList) {
                            handler.onLocalVideoStats(stats);
                        }
                        mCopyList.clear();
                        mIterating = false;
                        if(mDestroyAfterIteration) {
                            mDestroyAfterIteration = false;
                            destroy();
                        }
                    }
                });
            }

        };

    }

    /**
     * Builds a new engine-backed Impl, first releasing any previous one. The calling thread blocks
     * while an earlier background release is still running, so engine creation waits for
     * RtcEngine.destroy() to finish. Returns null if creating or configuring the engine throws;
     * mSingleton then still refers to the previous, already destroyed Impl.
     */
    public Instance create(Context context) {
        LogManager.i(TAG, "init");

        // Destroying the previous Impl normally starts a background release through destroyImpl,
        // which raises mDestroying, so the wait below usually follows at once.
        if(mSingleton != null) {
            LogManager.i(TAG, "init wait destroy");
            // When create() runs inside a dispatch of the previous Impl, its teardown must not be
            // deferred past the new engine's creation, so it is completed here.
            mSingleton.mIterating = false;
            mSingleton.destroy();
        }

        // Checked again under the lock because the worker may finish between the first test and
        // taking the monitor; if it has finished, wait() would block with no notify still to come.
        if(mDestroying) {
            synchronized (mDestroyLock) {
                if(mDestroying) {
                    try {
                        // wait() releases mDestroyLock so the worker can take it, finish the
                        // release and notify; an interrupt is only printed, and creation then goes
                        // ahead.
                        mDestroyLock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        LogManager.i(TAG, "init start");
        try {
            // The application context keeps the engine from holding any Activity passed in; engine
            // events reach listeners only through the handler Impl's constructor adds.
            RtcEngine rtc = RtcEngine.create(context.getApplicationContext(),
                    context.getString(R.string.agora_app_id), new IRtcEngineEventHandler() {});
            rtc.setChannelProfile(1);
            rtc.enableVideo();
            // Engine logs go to agora-rtc.log in the app's external files "log" directory, created
            // if missing; when external storage is unavailable getExternalFilesDir returns null,
            // and no log file is set.
            File logDir = context.getExternalFilesDir("log");
            if (logDir != null) {
                if (!logDir.exists()) {
                    logDir.mkdirs();
                }
                rtc.setLogFile(new File(logDir, "agora-rtc.log").getAbsolutePath());
                rtc.setLogFilter(15);
            }
            rtc.setAudioProfile(2, 1);
            // Dual-stream mode lets the engine publish an extra lower-quality video stream next to
            // the main one.
            rtc.enableDualStreamMode(true);
            // Turns on the periodic volume reports that Impl relays to listeners as
            // onVolumeIndication.
            rtc.enableAudioVolumeIndication(400, 3);

            // Stored before returning so the next create() can tear it down.
            mSingleton = new Impl(rtc);
            return mSingleton;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Releases the engine off the calling thread. mDestroying is raised synchronously, before the
     * thread starts, so a create() that follows at once already sees it and waits. The worker
     * holds mDestroyLock for the whole release and clears the flag and notifies inside it, so a
     * waiting create() resumes only after RtcEngine.destroy() has returned.
     */
    private void destroyImpl(final RtcEngine engine) {
        LogManager.i(TAG, "destroy");

        mDestroying = true;

        // The worker thread is named AgoraSdk.destroy from TAG.
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (mDestroyLock) {
                    LogManager.i(TAG, "destroyImpl start");

                    // Static SDK call that releases the engine made by RtcEngine.create().
                    RtcEngine.destroy();

                    mDestroying = false;
                    // notify() wakes one waiter; in this class only create() waits on this lock.
                    mDestroyLock.notify();

                    LogManager.i(TAG, "destroyImpl done");
                }
            }
        }, TAG + ".destroy").start();
    }
}
