// Stand-in for Agora RTC SDK 2.x (io.agora.rtc.RtcEngine), whose engine drives the camera, the
// microphone and Agora's servers. This one is a local channel of one: each call the app makes
// succeeds and the callbacks the SDK fires for it follow on the engine's own thread, with the
// statistics of a channel where nobody else is and nothing has been sent.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RtcEngine {
    private static RtcEngine sEngine;

    private final List<IRtcEngineEventHandler> mHandlers = new CopyOnWriteArrayList<>();
    private final HandlerThread mThread = new HandlerThread("AgoraRtcEngine");
    private final Handler mEvents;
    private String mChannel;
    private int mUid;
    private int mClientRole = 2;
    private long mJoinTime;
    private int mVolumeInterval;
    private final Runnable mVolumeTask = new Runnable() {
        @Override
        public void run() {
            IRtcEngineEventHandler.AudioVolumeInfo self = new IRtcEngineEventHandler.AudioVolumeInfo();
            for (IRtcEngineEventHandler h : mHandlers) {
                h.onAudioVolumeIndication(new IRtcEngineEventHandler.AudioVolumeInfo[]{self}, 0);
            }
            mEvents.postDelayed(this, mVolumeInterval);
        }
    };

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (sEngine == null) {
            sEngine = new RtcEngine();
        }
        sEngine.addHandler(handler);
        return sEngine;
    }

    public static synchronized void destroy() {
        if (sEngine != null) {
            sEngine.mThread.quitSafely();
            sEngine = null;
        }
    }

    private RtcEngine() {
        mThread.start();
        mEvents = new Handler(mThread.getLooper());
    }

    public void addHandler(IRtcEngineEventHandler handler) {
        mHandlers.add(handler);
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int setLogFile(String filePath) {
        return 0;
    }

    public int setLogFilter(int filter) {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    /** Reports the speakers every interval ms while in a channel; 0 or less turns it off. */
    public int enableAudioVolumeIndication(int interval, int smooth) {
        // Turning reports on while already in a channel starts none until the next joinChannel,
        // because only joinChannel posts mVolumeTask; Agora's engine starts them at once.
        mVolumeInterval = interval;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setVideoSource(IVideoSource source) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public boolean isTextureEncodeSupported() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public int setClientRole(final int role) {
        mEvents.post(() -> {
            int old = mClientRole;
            mClientRole = role;
            if (mChannel != null && old != role) {
                for (IRtcEngineEventHandler h : mHandlers) {
                    h.onClientRoleChanged(old, role);
                }
            }
        });
        return 0;
    }

    /** uid 0 lets the engine pick one. */
    public int joinChannel(String token, final String channelName, String optionalInfo, final int optionalUid) {
        mEvents.post(() -> {
            mChannel = channelName;
            // Where Agora's servers assign a uid for 0, this stub keeps the low 31 bits of
            // elapsedRealtime, so the uid is never negative: 5000000000 ms, for example, becomes
            // 705032704.
            mUid = optionalUid != 0 ? optionalUid : (int) (SystemClock.elapsedRealtime() & 0x7fffffff);
            mJoinTime = SystemClock.elapsedRealtime();
            for (IRtcEngineEventHandler h : mHandlers) {
                h.onJoinChannelSuccess(channelName, mUid, 0);
            }
            if (mVolumeInterval > 0) {
                mEvents.postDelayed(mVolumeTask, mVolumeInterval);
            }
        });
        return 0;
    }

    public int leaveChannel() {
        mEvents.post(() -> {
            if (mChannel == null) {
                return;
            }
            mEvents.removeCallbacks(mVolumeTask);
            IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
            stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - mJoinTime) / 1000);
            mChannel = null;
            for (IRtcEngineEventHandler h : mHandlers) {
                h.onLeaveChannel(stats);
            }
        });
        return 0;
    }

    public int addPublishStreamUrl(final String url, boolean transcodingEnabled) {
        mEvents.post(() -> {
            for (IRtcEngineEventHandler h : mHandlers) {
                h.onStreamPublished(url, 0);
            }
        });
        return 0;
    }

    public int removePublishStreamUrl(final String url) {
        mEvents.post(() -> {
            for (IRtcEngineEventHandler h : mHandlers) {
                h.onStreamUnpublished(url);
            }
        });
        return 0;
    }

    public int setLiveTranscoding(LiveTranscoding transcoding) {
        mEvents.post(() -> {
            for (IRtcEngineEventHandler h : mHandlers) {
                h.onTranscodingUpdated();
            }
        });
        return 0;
    }
}
