/*
 * Acts as the process-wide entry point for live playback: a lazily created singleton that owns one
 * stream manager and one player manager built on it, and forwards surface, voice, decoding and
 * channel calls to the shared NiMoOMXAgent. A pull goes through restartPullStream, whose callbacks
 * stop the current media, rebuild the ijk player with a decoder chosen by API level, then hand the
 * uri to the player manager and the agent. switchDecodeWay rebuilds the player the same way with a
 * caller-chosen decoder and records the choice in NiMoPlayConfigManager. Channel, decode and
 * container operations are synchronized on the instance, while surface, voice, handler and flag
 * calls are not.
 */
package huya.com.nimoplayer.mediacodec.manager;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.view.Surface;
import android.view.ViewGroup;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.log.LogManager;
import huya.com.nimoplayer.mediacodec.bean.NiMoVideoUri;
import huya.com.nimoplayer.mediacodec.decode.IChangeDecodeCallBack;
import huya.com.nimoplayer.mediacodec.decode.IChangeStreamCallBack;
import huya.com.nimoplayer.mediacodec.decode.NiMoCaptureFrameCallback;
import huya.com.nimoplayer.mediacodec.decode.base.NiMoOMXAgent;
import huya.com.nimoplayer.mediacodec.ui.NiMoVideoViewContainer;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 *
 * Media总管理类
 *
 */
public class NiMoMediaManager {

    private static final String TAG = "NiMoMediaManager";

    //视频播放逻辑Manager
    private NiMoVideoManager mVideoManager;

    //播放器和View容器Manager、控制Manager
    private NiMoVideoPlayerManager mVideoPlayerManager;

    /**
     * Read by NiMoPlayStatusManager.renderError to decide whether a render failure switches to
     * software decoding; volatile so a value set on one thread is seen by the thread reporting the
     * error.
     */
    private volatile boolean mNeedAutoChangeDecode = true;

    private static volatile NiMoMediaManager mInstance;

    /**
     * The player manager is given this same stream manager, so the two share it; constructing
     * NiMoVideoManager also starts its message thread and registers its handler with
     * NiMoMediaProxyManager.
     */
    private NiMoMediaManager() {
        mVideoManager = new NiMoVideoManager();
        mVideoPlayerManager = new NiMoVideoPlayerManager(mVideoManager);
    }

    /**
     * 初始化，加载库文件
     */
    public static void init() {
        // Touching the agent singleton creates it before the native libraries load;
        // loadLibrariesOnce with null uses the default loader and does nothing after the first
        // call, and init never creates the manager instance itself.
        NiMoOMXAgent.getInstance();
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    public static NiMoMediaManager getInstance() {
        // Double-checked locking: the volatile field ensures another thread never sees a partly
        // constructed instance, and the lock is only taken while the instance is still null.
        if(mInstance == null) {
            synchronized (NiMoMediaManager.class) {
                if(mInstance == null) {
                    mInstance = new NiMoMediaManager();
                }
            }
        }
        return mInstance;
    }

    public NiMoVideoPlayerManager getVideoPlayerManager() {
        return mVideoPlayerManager;
    }
    public void setSurface(final Surface surface){
        LogManager.d(TAG, "setSurface %s", surface);
        NiMoOMXAgent.getInstance().setSurface(surface);
    }

    public void switchVoice(boolean openVoice) {
        LogManager.d(TAG, "switch voice %b", openVoice);
        NiMoOMXAgent.getInstance().switchVoice(openVoice);
    }

    public void addMessageHandler(Handler handler) {
        NiMoMediaProxyManager.getInstance().addMessageHandler(handler);
    }

    public void removeMessageHandler(Handler handler) {
        NiMoMediaProxyManager.getInstance().removeMessageHandler(handler);
    }

    public NiMoVideoViewContainer createNiMoVideoContainer(Context context) {
        // Using the application context keeps the container from holding the caller's Activity or
        // other short-lived context.
        return new NiMoVideoViewContainer(context.getApplicationContext());
    }

    /**
     * Reached from restartPullStream's change callback after the player was rebuilt: the player
     * manager receives the uri and starts first, then music audio focus is requested, then the
     * agent starts pulling the same uri.
     */
    private synchronized void startChannel(NiMoVideoUri uri) {
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.setVideoUri(uri);
            mVideoPlayerManager.start();
        }
        AudioManager audioManager = (AudioManager) CommonApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        // A null listener means no focus-change callbacks arrive, so losing focus to another app
        // is not reported here.
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        NiMoOMXAgent.getInstance().startChannel(uri);
    }

    public synchronized void leaveChannel() {
        // Order is view resources, then audio focus, then the native player; any exception is
        // printed and swallowed, so a failure skips the remaining steps but never reaches the
        // caller.
        try {
            if (mVideoPlayerManager != null) {
                mVideoPlayerManager.releaseResource();
            }
            AudioManager audioManager = (AudioManager) CommonApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
            audioManager.abandonAudioFocus(null);
            NiMoOMXAgent.getInstance().releasePlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void stopMedia() {
        try {
            NiMoOMXAgent.getInstance().stopMedia();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the agent to its own OMX path only while the config says hardware decoding;
     * createIjkMediaPlayer stores that flag just before calling here, so from there the path is
     * enabled whenever enableMediaCodec is true.
     */
    private synchronized void useHardDecode() {

        LogManager.d(TAG, "current decode way %b", NiMoPlayConfigManager.getInstance().IsHardDecode());
        if (NiMoPlayConfigManager.getInstance().IsHardDecode()) {
            NiMoOMXAgent.getInstance().setUseOurOMX(true);
        }
    }

    private synchronized void createIjkMediaPlayer(boolean enableMediaCodec, boolean enableNoView) {
        NiMoOMXAgent.getInstance().createIjkPlayer(enableMediaCodec, enableNoView);
        // The flag must be stored before useHardDecode reads it; decode type 2 means hardware and
        // 1 software, the convention NiMoPlayConfigManager documents.
        NiMoPlayConfigManager.getInstance().setHardDecode(enableMediaCodec);
        if(enableMediaCodec) {
            useHardDecode();
            NiMoPlayConfigManager.getInstance().setDecodeType(2);       //硬解
        }else {
            NiMoPlayConfigManager.getInstance().setDecodeType(1);       //软解
        }
    }
    /**
     * 切换硬解的方式
     */
    public synchronized void switchDecodeWay(final boolean enableMediaCodec, final boolean enableNoView) {
        // The player manager decides when to run the callback; inside it the old media stops, a
        // new ijk player is built, then the agent switches. Example: renderError calls
        // switchDecodeWay(false, false), giving a software player and decode type 1.
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.switchDecodeWay(enableMediaCodec, new IChangeDecodeCallBack() {
                @Override
                public void onDecodeCallBackChange(boolean isChanged) {
                    NiMoOMXAgent.getInstance().stopMedia();
                    createIjkMediaPlayer(enableMediaCodec, enableNoView);
                    NiMoOMXAgent.getInstance().switchDecodeWay();
                }
            });
        }
    }

    /**
     * 卡顿，重试
     * @param niMoVideoUri
     */
    public synchronized void restartPullStream(final NiMoVideoUri niMoVideoUri) {
        // Retry after a stall: the stop callback halts the current media, and the change callback
        // rebuilds the player and restarts the same uri through startChannel.
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.changeStream(new IChangeStreamCallBack() {
                @Override
                public void onStreamStopCallBack() {
                    NiMoOMXAgent.getInstance().stopMedia();
                }

                @Override
                public void onStreamChangeCallBack(boolean isChangeStream) {
                    // Example: on API 17 (JELLY_BEAN_MR1) or lower the player is built with
                    // software decoding and decode type 1; on API 21 it uses hardware decoding and
                    // decode type 2.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        createIjkMediaPlayer(false, false);
                    } else {
                        createIjkMediaPlayer(true, false);
                    }
                    startChannel(niMoVideoUri);
                }
            });
        }
    }

    /**
     * 动态设置videoPlayer的父容器
     */
    public synchronized void setVideoPlayerContainer(ViewGroup nimoGroup) {
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.setVideoPlayerContainer(nimoGroup);
        }
    }

    /**
     * 截图
     *
     * @param width
     * @param height
     */
    public synchronized void captureFrame(int width, int height, NiMoCaptureFrameCallback niMoCaptureFrameCallback) {
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.captureFrame(width, height, niMoCaptureFrameCallback);
        }
    }

    public boolean isNeedAutoChangeDecode() {
        return mNeedAutoChangeDecode;
    }

    public void setNeedAutoChangeDecode(boolean needAutoChangeDecode) {
        this.mNeedAutoChangeDecode = needAutoChangeDecode;
    }

    /**
     * Detaches the player from the given container through the player manager; it does nothing
     * when the player manager is null.
     */
    public synchronized void clearResource(ViewGroup nimoGroup) {
        if (mVideoPlayerManager != null) {
            mVideoPlayerManager.removePlayerContainer(nimoGroup);
        }
    }
}
