// Stand-in for the stream SDK's interactive-live proxy (com.dallevex.sdk.proxy.HYInteractiveLiveProxy),
// which joins a media channel on the streaming servers, publishes the anchor's encoded video and
// mixes co-hosts in the cloud. This one is a local channel of one: joins, publishing and leaving
// succeed and fire the callbacks the SDK fires for them on its own thread, and the local video
// statistics are measured from the frames the app pushes. No remote user ever joins.
package com.dallevex.sdk.proxy;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.dallevex.sdk.api.HYLivePublisherConfig;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CopyOnWriteArrayList;

public class HYInteractiveLiveProxy {

    public static class UserId {
        private final long uid;

        public UserId(long uid) {
            this.uid = uid;
        }

        /** The 32-bit id the media channel knows the user by: the two halves of uid added. */
        public int getAgoraUid() {
            return (int) (uid >> 32) + (int) uid;
        }

        /** Equal to another UserId or to a Long of the same uid. */
        @Override
        public boolean equals(Object o) {
            if (o instanceof UserId) {
                return ((UserId) o).uid == uid;
            }
            return o instanceof Long && (Long) o == uid;
        }

        @Override
        public int hashCode() {
            return Long.valueOf(uid).hashCode();
        }

        @Override
        public String toString() {
            return String.valueOf(uid);
        }
    }

    public static class AudioVolumeInfo {
        public UserId uid;
        public int volume;
    }

    public static class LocalVideoStats {
        public int sentBitrate;
        public int sentFrameRate;
    }

    public static class MixMediaInput {
        public long uid;
        public int x;
        public int y;
        public int width;
        public int height;
        public int zOrder;
    }

    public static class MixResInput {
        public String url;
        public int x;
        public int y;
        public int width;
        public int height;
    }

    public interface OnCompletion {
        void onCompletion();
    }

    /** Channel callbacks; override the ones needed. */
    public static class EventHandler {
        public void onWarning(int warn) {}
        public void onError(int err) {}
        public void onConnectionLost() {}
        public void onConnectionInterrupted() {}
        public void onJoinChannelSuccess(String channel, UserId uid) {}
        public void onRejoinChannelSuccess() {}
        public void onLeaveChannel() {}
        public void onUserJoined(UserId uid) {}
        public void onUserOffline(UserId uid) {}
        public void onUserFirstVideoFrame(UserId uid) {}
        public void onVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {}
        public void onRemoteVideoStateChanged(UserId uid, int state) {}
        public void onStreamPublished(String url, int error) {}
        public void onStreamUnpublished(String url) {}
        public void onNetworkQuality(UserId uid, int txQuality, int rxQuality) {}
        public void onLocalVideoStats(LocalVideoStats stats) {}
    }

    private static final long STATS_INTERVAL_MS = 2000;

    private final List<EventHandler> mHandlers = new CopyOnWriteArrayList<>();
    private final Handler mSdkThread;
    private volatile String mChannel;
    private long mUid;
    private volatile HYLivePublisherConfig mPublisherConfig;
    private boolean mPublishing;
    private boolean mVideoEnabled = true;
    private long mStatsStart;
    private int mFrames;
    private final Runnable mStatsTask = new Runnable() {
        @Override
        public void run() {
            reportLocalStats();
            mSdkThread.postDelayed(this, STATS_INTERVAL_MS);
        }
    };

    public HYInteractiveLiveProxy(Context context) {
        HandlerThread thread = new HandlerThread("HYInteractiveLive");
        thread.start();
        mSdkThread = new Handler(thread.getLooper());
    }

    public void addHandler(EventHandler handler) {
        mHandlers.add(handler);
    }

    public boolean isUseHysdk() {
        return true;
    }

    /** Texture input needs an encoder that takes a surface (API 18). */
    public boolean isTextureEncodeSupport() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public void join(long sid, final long uid, int clientRole, String token, final String channelName, String info,
                     int role, final OnCompletion completion) {
        mSdkThread.post(() -> {
            mChannel = channelName;
            mUid = uid;
            completion.onCompletion();
            for (EventHandler h : mHandlers) {
                h.onJoinChannelSuccess(channelName, new UserId(uid));
            }
        });
    }

    public void leave() {
        mSdkThread.post(() -> {
            if (mChannel == null) {
                return;
            }
            stopPublishing();
            mChannel = null;
            for (EventHandler h : mHandlers) {
                h.onLeaveChannel();
            }
        });
    }

    public void setPublisherConfig(String sessionKey, HYLivePublisherConfig config) {
        mSdkThread.post(() -> mPublisherConfig = config);
    }

    /** Publishing needs a joined channel and a publisher config. */
    public boolean isCanPublish() {
        return mChannel != null && mPublisherConfig != null;
    }

    public void startPublish(final OnCompletion completion) {
        mSdkThread.post(() -> {
            completion.onCompletion();
            if (!isCanPublish() || mPublishing) {
                return;
            }
            mPublishing = true;
            mStatsStart = SystemClock.elapsedRealtime();
            mFrames = 0;
            mSdkThread.postDelayed(mStatsTask, STATS_INTERVAL_MS);
            for (EventHandler h : mHandlers) {
                h.onStreamPublished(mPublisherConfig.getUrl(), 0);
            }
        });
    }

    public void stopPublish() {
        mSdkThread.post(this::stopPublishing);
    }

    /** Joins the cross-room channel as join() does a room's; the other anchor comes in from the servers. */
    public void startCrossRoom(long sid, long topSid, int role, String token, String vendorKey, final String channelName,
                               int clientRole, final OnCompletion completion) {
        mSdkThread.post(() -> {
            completion.onCompletion();
            for (EventHandler h : mHandlers) {
                h.onJoinChannelSuccess(channelName, new UserId(mUid));
            }
        });
    }

    /** Leaves the cross-room channel and joins the anchor's own channel again. */
    public void stopCrossRoom() {
        mSdkThread.post(() -> {
            for (EventHandler h : mHandlers) {
                h.onLeaveChannel();
                h.onJoinChannelSuccess(mChannel, new UserId(mUid));
            }
        });
    }

    public void enableAudio(boolean enable) {
    }

    public void enableVideo(boolean enable) {
        mVideoEnabled = enable;
    }

    public void setVideoSource() {
    }

    public void pushVideoTexture(int textureId, int width, int height, int rotation, long timestamp, float[] matrix) {
        if (mPublishing && mVideoEnabled) {
            synchronized (this) {
                mFrames++;
            }
        }
    }

    /** Cloud mixing happens on the servers; with no co-host in the channel there is nothing to mix. */
    public void updateCloudMixParam(Vector<MixMediaInput> inputs, Vector<MixResInput> resources) {
    }

    public void stopCloudMix() {
    }

    /** Co-hosts' streams come from the servers; none joins this channel. */
    public void startPlay(long sid, long uid, Context context, HYMVideoLayout container) {
    }

    public void stopPlay(long sid, long uid, HYMVideoLayout container) {
    }

    public void setZOrderMediaOverlay(long sid, long uid, boolean zOrder) {
    }

    private void stopPublishing() {
        if (!mPublishing) {
            return;
        }
        mPublishing = false;
        mSdkThread.removeCallbacks(mStatsTask);
        for (EventHandler h : mHandlers) {
            h.onStreamUnpublished(mPublisherConfig.getUrl());
        }
    }

    /** Frame rate from the frames pushed since the last report; bit rate is the configured rate. */
    private void reportLocalStats() {
        long now = SystemClock.elapsedRealtime();
        LocalVideoStats stats = new LocalVideoStats();
        synchronized (this) {
            stats.sentFrameRate = (int) (mFrames * 1000L / Math.max(1, now - mStatsStart));
            mFrames = 0;
        }
        mStatsStart = now;
        stats.sentBitrate = stats.sentFrameRate > 0 ? mPublisherConfig.getCurCodeRate() : 0;
        for (EventHandler h : mHandlers) {
            h.onLocalVideoStats(stats);
            h.onNetworkQuality(new UserId(mUid), 1, 1);
        }
    }
}
