/*
 * Plays one video URI through a small state machine and binds its render channel to an on-screen
 * container. setVideoUri moves the state to prepared. start then asks the video manager to
 * connect, registers this object with the shared OMX agent and status manager, and links the
 * container's render agent. stop disconnects and unregisters. Channel and container are linked
 * whichever comes second: start links an existing container, and attaching or updating a container
 * links an existing channel. Decode and stream switches stop, rewrite the shared play config, then
 * restart from prepared.
 */
package huya.com.nimoplayer.mediacodec.manager;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import huya.com.libcommon.log.LogManager;
import huya.com.nimoplayer.mediacodec.bean.NiMoVideoUri;
import huya.com.nimoplayer.mediacodec.decode.IChangeDecodeCallBack;
import huya.com.nimoplayer.mediacodec.decode.IChangeStreamCallBack;
import huya.com.nimoplayer.mediacodec.decode.IOMXOffScreenRenderListener;
import huya.com.nimoplayer.mediacodec.decode.IPlayStatusCallBack;
import huya.com.nimoplayer.mediacodec.decode.IRenderLifeCycleCallback;
import huya.com.nimoplayer.mediacodec.decode.IVideoPlayControllerCallBack;
import huya.com.nimoplayer.mediacodec.decode.NiMoBaseRenderAgent;
import huya.com.nimoplayer.mediacodec.decode.NiMoCaptureFrameCallback;
import huya.com.nimoplayer.mediacodec.decode.NiMoRenderChannel;
import huya.com.nimoplayer.mediacodec.decode.base.NiMoOMXAgent;
import huya.com.nimoplayer.mediacodec.ui.NiMoVideoViewContainer;
import huya.com.nimoplayer.utils.NiMoFeatureUtil;
import huya.com.nimoplayer.utils.NiMoImage;
import huya.com.nimoplayer.utils.NiMoMediaState;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Implements four callback interfaces so the OMX agent and status manager can call back into it
 * once start has registered it.
 */
public class NiMoVideoPlayerManager implements IRenderLifeCycleCallback, IVideoPlayControllerCallBack, IPlayStatusCallBack, IOMXOffScreenRenderListener {
    private final static String TAG = "NiMoVideoPlayerManager";

    private static final int STATE_IDLE = 0;

    private static final int STATE_PREPARED = 1;

    private static final int STATE_STARTED = 2;

    private static final int STATE_STOPPED = 3;

    private static final int STATE_PAUSED = 4;

    private static final int STATE_RELEASED = 5;

    /**
     * Volatile because onPlayStateChanged writes it without taking the object lock, while
     * isPlaying reads it under the lock.
     */
    private volatile boolean mIsPlaying;

    private int mCurrentState = STATE_IDLE;

    protected NiMoVideoUri mVideoUri;

    private NiMoVideoManager mVideoManager;

    /**
     * Assigned from mVideoManager.connect in start, so it stays null before the first start or if
     * connect returns null.
     */
    private NiMoRenderChannel mRenderChannel;

    private NiMoPlayConfigManager mPlayerConfig;

    private NiMoVideoViewContainer mPlayerContainer;

    private NiMoPlayStatusManager mPlayStatusManager;

    private IPlayStatusCallBack mPlayStatusCallBack;

    public NiMoVideoPlayerManager(NiMoVideoManager videoManager) {
        mVideoManager = videoManager;
        // Both managers come from getInstance, so decode type, hard-decode flag and scale type
        // written here go to those shared instances rather than to per-player copies.
        mPlayerConfig = NiMoPlayConfigManager.getInstance();
        mPlayStatusManager = NiMoPlayStatusManager.getInstance();
    }

    /**
     * set video uri
     *
     * @param videoUri
     */
    public synchronized void setVideoUri(NiMoVideoUri videoUri) {
        // Stopping must happen before mVideoUri is replaced, because stop disconnects whatever
        // mVideoUri currently holds.
        if (mCurrentState == STATE_STARTED || mCurrentState == STATE_PAUSED) {
            stop();
        }
        // Forced to prepared from any state, including released, so the next start call proceeds.
        mCurrentState = STATE_PREPARED;
        LogManager.i(TAG, "setVideoUri:%s", videoUri.getUrl());
        mVideoUri = videoUri;
    }

    /**
     * set video player container, this must be called from main thread
     *
     * @param container ViewGroup parent view
     */
    public synchronized void setVideoPlayerContainer(ViewGroup container) {
        LogManager.i(TAG, "setPlayerContainer");
        if (container == null) {
            LogManager.e(TAG, "playerContainer == null");
            return;
        }

        // Re-attaching the same container is ignored, while a different one first releases the old
        // container.
        if (mPlayerContainer != null) {
            if (mPlayerContainer == container) {
                LogManager.e(TAG, "mPlayerContainer == playerContainer, return ");
                return;
            } else {
                releasePlayerContainer();
            }
        }
        // Any other ViewGroup throws, after a previous container may already have been released
        // above.
        if (!(container instanceof NiMoVideoViewContainer)) {
            throw new RuntimeException("The playerContainer is not instance of NiMoVideoViewContainer:" + container);
        } else {
            mPlayerContainer = (NiMoVideoViewContainer) container;
            mPlayerContainer.setVisibility(View.VISIBLE);
            mPlayerContainer.onViewLifeCreate();
            // Off the main thread this only logs, so the container is kept but gets no config, no
            // callback and no link.
            updatePlayerContainer();
        }
    }

    /**
     * remove video player container
     *
     * @param container video player parent view
     */
    public synchronized void removePlayerContainer(ViewGroup container) {
        // Compared by identity, so only the exact attached container is released.
        if (mPlayerContainer == container) {
            LogManager.i(TAG, "removePlayerContainer success");
            releasePlayerContainer();
        } else {
            LogManager.d(TAG, "removePlayerContainer fail due to difference view");
        }
    }

    /**
     * release Player Container Resource
     */
    private synchronized void releasePlayerContainer() {
        if (mPlayerContainer == null) return;
        mPlayerContainer.onViewLifeRelease();
        // Unlinks only when the channel currently holds this container's agent, leaving a channel
        // linked to some other agent untouched.
        if (mRenderChannel != null && mPlayerContainer.getRenderAgent() != null &&
                mRenderChannel.getRenderAgent() == mPlayerContainer.getRenderAgent()) {
            mRenderChannel.unlinkRenderAgent();
        }

        // Clearing the callback stops a released container from relinking or unlinking the channel
        // through onRenderCreated or onRenderDestroy.
        mPlayerContainer.setRenderLifeCycleCallBack(null);
        mPlayerContainer.releaseResource();
        mPlayerContainer = null;
    }

    /**
     * update player container, only on the main thread
     */
    private void updatePlayerContainer() {
        if (!isMainThread()) {
            LogManager.d(TAG, "it must be call from mainThread");
            return;
        }
        doUpdatePlayerContainer();
    }

    private void doUpdatePlayerContainer() {
        forceUpdatePlayerContainer(false);
    }

    /**
     * force update player container
     *
     * @param recreate only logged
     */
    private void forceUpdatePlayerContainer(boolean recreate) {
        LogManager.i(TAG, "enter forceUpdatePlayerContainer, force = %b", recreate);
        if (mPlayerContainer == null) {
            LogManager.e(TAG, "mPlayerContainer == null, return ");
            return;
        }
        // Config goes to the container before the view update, so settings stored earlier, such as
        // scale type, apply to the recreated view.
        mPlayerContainer.setPlayerConfig(mPlayerConfig);
        mPlayerContainer.requestUpdateVideoView();
        mPlayerContainer.setRenderLifeCycleCallBack(this);
        if (mRenderChannel != null) {
            // Link failures are only logged, so the container stays attached without a render
            // target.
            try {
                mRenderChannel.linkRenderAgent(mPlayerContainer.getRenderAgent());
            } catch (Exception e) {
                LogManager.i(TAG, e.getMessage());
            }
        }
    }

    @Override
    public void onRenderCreated(NiMoBaseRenderAgent renderAgent) {
        LogManager.i(TAG, "onRenderCreated");
        // Relinks when the container's renderer is recreated, and does nothing before start has
        // produced a channel.
        if (mRenderChannel != null) {
            mRenderChannel.linkRenderAgent(renderAgent);
        }
    }

    @Override
    public void onRenderDestroy() {
        LogManager.i(TAG, "onRenderDestroy");
        if (mRenderChannel != null) {
            mRenderChannel.unlinkRenderAgent();
        }
    }

    /**
     * switch decode way
     *
     * @param isHard true for hardware decode
     */
    public synchronized void switchDecodeWay(boolean isHard, IChangeDecodeCallBack callBack) {
        LogManager.i(TAG, "switchHardwareDecode %b", isHard);
        //1.如果切换的状态与当前状态相同不处理
        if (isHard == mPlayerConfig.IsHardDecode()) return;
        //2.如果当前播放的MUrl为空不处理
        if (mVideoUri == null || mVideoUri.getUriId() == 0 || TextUtils.isEmpty(mVideoUri.getUrl())) {
            LogManager.w(TAG, "mVideoUri   == null ");
            return;
        }
        // Stopping first tears down the running connection before the decode config changes; the
        // restart below connects again under the new setting.
        stop();//外面关闭上个现有的东西
        enableHardwareDecode(isHard);//改成当前所选
        //回调设置
        if (callBack != null) {
            callBack.onDecodeCallBackChange(isHard);
        }
        //切完之后，开启流有
        updatePlayerContainer();//更新视图
        // Needed because stop leaves the state as stopped, and start proceeds only from prepared.
        mCurrentState = STATE_PREPARED;
        start();
    }

    /**
     * Unlike switchDecodeWay, this always restarts with hardware decode and checks neither the
     * current setting nor the URI. The stop callback runs after stop, and the change callback,
     * always passed true, runs after the config change.
     */
    public synchronized void changeStream(IChangeStreamCallBack callBack) {
        LogManager.i(TAG, "changeStream");
        stop();

        if (callBack != null) {
            callBack.onStreamStopCallBack();
        }
        enableHardwareDecode(true);

        if (callBack != null) {
            callBack.onStreamChangeCallBack(true);
        }

        updatePlayerContainer();//更新视图
        mCurrentState = STATE_PREPARED;
        start();
    }

    /**
     * enable hardware decode
     *
     * @param enable
     */
    public synchronized void enableHardwareDecode(boolean enable) {
        mPlayerConfig.setHardDecode(enable);
        // decode type 2 for hardware, 1 for software
        mPlayerConfig.setDecodeType(enable ? 2 : 1);
    }


    /**
     * set decoder type
     *
     * @param renderType decoder type
     */
    public synchronized void setDecoderType(int renderType) {
        // Writes only the decode type and leaves the hard-decode flag alone, so the two settings
        // can disagree after this call.
        LogManager.i(TAG, "setRenderType %d", renderType);
        mPlayerConfig.setDecodeType(renderType);
    }

    public synchronized void start() {
        LogManager.i(TAG, "start");
        // A second start without a new setVideoUri or switch does nothing, because the first call
        // moved the state to started.
        if (mCurrentState != STATE_PREPARED) {
            return;
        }
        // These registrations are undone by stop's no-argument unregister calls.
        NiMoOMXAgent.getInstance().registerPlayControllerCallBack(this);
        NiMoOMXAgent.getInstance().registerHardRenderCallBack(this);
        NiMoPlayStatusManager.getInstance().registerPlayStatusCallBack(this);
        // Set to started before connecting, so a later stop still disconnects even when connect
        // returned null.
        mCurrentState = STATE_STARTED;
        mRenderChannel = mVideoManager.connect(mVideoUri);
        if (mRenderChannel != null) {
            if (mPlayerContainer != null) {
                mRenderChannel.linkRenderAgent(mPlayerContainer.getRenderAgent());
            }
        } else {
            LogManager.w(TAG, "mRenderChannel is null");
        }
    }

    public synchronized boolean isPlaying() {
        return mIsPlaying;
    }

    public synchronized void stop() {
        LogManager.i(TAG, "stop mCurrentState = %d", mCurrentState);
        // Disconnects only from started or paused, but clears the playing flag and unregisters
        // every time, so repeated calls just repeat the unregistering.
        if (mCurrentState == STATE_STARTED || mCurrentState == STATE_PAUSED) {
            mCurrentState = STATE_STOPPED;
            mVideoManager.disconnect(mVideoUri);
        }
        mIsPlaying = false;
        NiMoOMXAgent.getInstance().unRegisterPlayControllerCallBack();
        NiMoOMXAgent.getInstance().unRegisterHardRenderCallBack();
        NiMoPlayStatusManager.getInstance().unRegisterPlayStatusCallBack();
    }

    public synchronized void releaseResource() {
        LogManager.i(TAG, "release");
        stop();
        // Released stays until setVideoUri moves the state back to prepared.
        mCurrentState = STATE_RELEASED;
    }

    /**
     * set video scale type
     *
     * @param scaleType video scale type
     */
    public synchronized void setVideoScaleType(NiMoImage.ScaleType scaleType) {
        // Stored in the config as well, so a container attached later picks it up through
        // setPlayerConfig.
        mPlayerConfig.setVideoScaleType(scaleType);
        if (mPlayerContainer != null) {
            mPlayerContainer.setVideoScaleType(scaleType);
        }
    }

    /**
     * capture current frame
     *
     * @param maxWidth  frame bitmap max width
     * @param maxHeight frame bitmap max height
     * @param callback  capture frame result callback
     */
    public synchronized void captureFrame(int maxWidth, int maxHeight, NiMoCaptureFrameCallback callback) {
        // Outside the started state, and when the feature is unsupported or no container is
        // attached, it returns without ever invoking the callback.
        if (mCurrentState != STATE_STARTED) {
            return;
        }
        if (mPlayerContainer != null) {
            // feature 4: capture frame
            if (mPlayerContainer.isSupportFeature(NiMoFeatureUtil.FEATURE_CAPTURE_FRAME)) {
                mPlayerContainer.captureFrame(maxWidth, maxHeight, callback);
            } else {
                LogManager.d(TAG, "don't support the capture frame");
            }
        }
    }

    public synchronized void setOnPlayStateChangedListener(IPlayStatusCallBack playStatusCallBack) {
        this.mPlayStatusCallBack = playStatusCallBack;
    }

    @Override
    public void onPlayStateChanged(NiMoMediaState.PlayState state) {
        // Runs without the object lock; it changes only mIsPlaying and the decode config, never
        // mCurrentState.
        LogManager.i(TAG, "setPlayerState:%s", state);
        switch (state.state) {
            // Switches the config to software decode (type 1) but does not restart, so the change
            // applies from the next start.
            case NiMoMediaState.PlayState.PLAY_ERROR_HARDCLOSE:
                mIsPlaying = false;
                LogManager.i(TAG, "OMXDecoderError reason=%s", "change to software decoder!");
                enableHardwareDecode(false);
                break;
            case NiMoMediaState.PlayState.PLAY_ERROR_HARDRELEASE:
                mIsPlaying = false;
                LogManager.i(TAG, "OMXDecoderError reason=%s", "when close!");
                break;
            // A slow hardware decoder still counts as playing.
            case NiMoMediaState.PlayState.PLAY_ERROR_HARDDEC_SLOW:
                mIsPlaying = true;
                LogManager.i(TAG, "OMXDecoder slow");
                break;
            case NiMoMediaState.PlayState.PLAY_END:
                mIsPlaying = false;
                LogManager.i(TAG, "PLAY_LOADING");
                break;
            case NiMoMediaState.PlayState.PLAY_LOADING:
                mIsPlaying = false;
                LogManager.i(TAG, "PLAY_LOADING");
                break;
            case NiMoMediaState.PlayState.PLAY_BEGIN:
                mIsPlaying = true;
                LogManager.i(TAG, "onRenderStart");
                break;
            default:
                break;
        }
        // The listener gets every state, including ones the switch ignores.
        if (mPlayStatusCallBack != null) {
            mPlayStatusCallBack.onPlayStateChanged(state);
        }
    }

    @Override
    public void onStartStream(IMediaPlayer mp) {
        // Player and render events are only forwarded to the shared status manager, which is where
        // their handling happens.
        mPlayStatusManager.onStartStream(mp);
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        mPlayStatusManager.onPrepared(mp);
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        mPlayStatusManager.onCompletion(mp);
    }

    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        mPlayStatusManager.onError(mp, what, extra);
        // Always reports false to the caller, whatever the status manager did.
        return false;
    }

    @Override
    public boolean onPlayCarton(IMediaPlayer mp, int duration) {
        mPlayStatusManager.onPlayCarton(mp, duration);
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        mPlayStatusManager.onInfo(mp, what, extra);
        return false;
    }

    @Override
    public void renderStart(long pts) {
        mPlayStatusManager.renderStart(pts);
    }

    @Override
    public void renderError() {
        mPlayStatusManager.renderError();
    }

    private boolean isMainThread() {
        // True only when the calling thread's looper is the main looper; threads without a looper
        // get null and so count as not main.
        return Looper.getMainLooper() == Looper.myLooper();
    }
}
