/*
 * Turns player callbacks into a single play state and reports every change to one registered
 * listener. As a lazily created singleton it implements the video controller and off-screen render
 * callbacks: stream start and buffering start set loading, first rendered frame and buffering end
 * set playing, completion sets ended, and a stall sets a slow hardware decode error. A render
 * error, when the network is up and automatic switching is on, sets a hardware error and asks
 * NiMoMediaManager to rebuild the player with software decoding.
 */
package huya.com.nimoplayer.mediacodec.manager;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.network.NetworkManager;
import huya.com.nimoplayer.mediacodec.decode.IOMXOffScreenRenderListener;
import huya.com.nimoplayer.mediacodec.decode.IPlayStatusCallBack;
import huya.com.nimoplayer.mediacodec.decode.IVideoPlayControllerCallBack;
import huya.com.nimoplayer.utils.NiMoMediaState;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class NiMoPlayStatusManager implements IVideoPlayControllerCallBack, IOMXOffScreenRenderListener {

    private final static String TAG = "NiMoPlayStatusManager";

    /**
     * Holds only one listener: registering replaces any earlier one, and unregistering clears it
     * whoever registered it.
     */
    private IPlayStatusCallBack mPlayStatusCallBack;

    private static volatile NiMoPlayStatusManager mInstance;

    //当前播放状态
    private final NiMoMediaState.PlayState mPlayState = new NiMoMediaState.PlayState(NiMoMediaState.PlayState.PLAY_LOADING);

    private NiMoPlayStatusManager() {
    }

    public static NiMoPlayStatusManager getInstance() {
        if(mInstance == null) {
            synchronized (NiMoPlayStatusManager.class) {
                if(mInstance == null) {
                    mInstance = new NiMoPlayStatusManager();
                }
            }
        }
        return mInstance;
    }

    public void registerPlayStatusCallBack(IPlayStatusCallBack callBack) {
        mPlayStatusCallBack = callBack;
    }

    public void unRegisterPlayStatusCallBack() {
        mPlayStatusCallBack = null;
    }

    //当前是否正在播放
    public boolean isPlaying() {
        // Only PLAY_BEGIN counts as playing; loading, ended and error states all return false.
        return mPlayState.state == NiMoMediaState.PlayState.PLAY_BEGIN;
    }

    /**
     * The state is stored even when no listener is registered, so isPlaying stays correct.
     */
    public void setPlayState(int state) {
        mPlayState.state = state;
        if(mPlayStatusCallBack != null) {
            mPlayStatusCallBack.onPlayStateChanged(mPlayState);
        }
    }

    @Override
    public void onStartStream(IMediaPlayer mp) {
        LogManager.d(TAG, "onStartStream");
        setPlayState(NiMoMediaState.PlayState.PLAY_LOADING);
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        LogManager.d(TAG, "Video Play Status: onPrepared");
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        LogManager.d(TAG, "Video Play Status: onCompletion");
        setPlayState(NiMoMediaState.PlayState.PLAY_END);
    }

    @Override
    public boolean onPlayCarton(IMediaPlayer iMediaPlayer, int playCartonType) {
        LogManager.d(TAG, "onPlayCarton");
        setPlayState(NiMoMediaState.PlayState.PLAY_ERROR_HARDDEC_SLOW);
        return false;
    }

    /**
     * Only logs: an error leaves the play state unchanged, and false reports it as not handled.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int what, int extra) {
        LogManager.d(TAG, "Video Play Status: onError: what:%d extra:%d", what, extra);
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        LogManager.d(TAG, "Video Play Status: onInfo: what:%d extra:%d", what, extra);
        // Example: MEDIA_INFO_BUFFERING_START sets PLAY_LOADING and the matching BUFFERING_END
        // returns to PLAY_BEGIN; any other what code is only logged.
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {                //开始渲染
            setPlayState(NiMoMediaState.PlayState.PLAY_BEGIN);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {       //开始缓冲
            setPlayState(NiMoMediaState.PlayState.PLAY_LOADING);
        } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {       //缓冲结束
            setPlayState(NiMoMediaState.PlayState.PLAY_BEGIN);
        }
        return false;
    }


    @Override
    public void renderStart(long pts) {
        LogManager.d(TAG, "renderStart:%d", pts);
    }

    @Override
    public void renderError() {
        LogManager.d(TAG, "renderError");
        // Both conditions are required: without a network, or with automatic switching off, the
        // error is only logged and the state and decoder stay as they are.
        if(NetworkManager.isNetworkAvailable(CommonApplication.getContext()) && NiMoMediaManager.getInstance().isNeedAutoChangeDecode()) {
            setPlayState(NiMoMediaState.PlayState.PLAY_ERROR_HARD);
            // Passing false, false rebuilds the player with software decoding, so decode type
            // becomes 1 and the hardware flag false.
            NiMoMediaManager.getInstance().switchDecodeWay(false, false);
        }
    }
}
