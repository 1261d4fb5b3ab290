/*
 * Adapts the HYVODPlayer SDK to the NikoBasePlayer contract, with video drawn into an
 * HYMVideoLayout view instead of a Surface. initPlayer builds the SDK player from init parameters.
 * initPlayerListener routes its state changes through doOnStateChanged into NikoPlayerState
 * notifications. doSetDataSource attaches the stored view and starts playback straight from the
 * source. doPause, doStart, stop and doSetDataSource share mIsPaused, so a start after a pause
 * resumes rather than restarting.
 */
package com.dallevex.niko.common.player.base.impl;

import android.view.Surface;
import android.widget.FrameLayout;

import com.dallevex.niko.common.player.base.NikoBasePlayer;
import com.dallevex.niko.common.player.bean.NikoPlayerState;
import com.dallevex.sdk.api.HYConstant;
import com.dallevex.sdk.api.HYPlayerInitParam;
import com.dallevex.sdk.api.HYVODPlayer;
import com.dallevex.sdk.api.HYVodPlayerListenerAdapter;
import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

import java.util.Map;

public class NikoHuyaPlayer extends NikoBasePlayer {
    private HYVODPlayer mPlayer;
    private int mBufferPercent;
    private HYMVideoLayout mHYMVideoLayout;
    /**
     * True only between doPause and the next doStart, stop or new source. It decides whether
     * doStart calls resume or calls startPlay again.
     */
    private boolean mIsPaused;

    public NikoHuyaPlayer(boolean isUseHardCode) {
        super(isUseHardCode);
    }

    @Override
    protected void initPlayer() {
        HYPlayerInitParam param = new HYPlayerInitParam();
        param.enableAudioMode = false;
        // The hard-code flag switches the general and the HEVC hardware decoders together.
        param.enableHardwareDecoder = mIsUseHardCode;
        param.enableHevcHardwareDecoder = mIsUseHardCode;
        param.viewType = HYConstant.PlayerViewType.TextureView;

        mPlayer = HYVODPlayer.create(param);
    }

    /**
     * Maps SDK play states to NikoPlayerState. Start emits FIRST_RENDER_START and then PLAYING,
     * and any state without a case sends nothing.
     */
    private void doOnStateChanged(HYConstant.VodPlayState state) {
        switch (state) {
            case Start: {
                notifyState(NikoPlayerState.FIRST_RENDER_START);
                notifyState(NikoPlayerState.PLAYING);
                break;
            }

            case Ready: {
                notifyState(NikoPlayerState.PREPARED);
                break;
            }

            case Buffering: {
                notifyState(NikoPlayerState.BUFFER_START);
                break;
            }

            case Playing: {
                notifyState(NikoPlayerState.PLAYING);
                break;
            }

            case Ended: {
                notifyState(NikoPlayerState.COMPLETED);
                break;
            }

            case Paused: {
                notifyState(NikoPlayerState.PAUSE);
                break;
            }

            case Stop: {
                notifyState(NikoPlayerState.STOP);
                break;
            }

            // Errors also arrive through onError, which reports the same ERROR state.
            case Error: {
                notifyState(NikoPlayerState.ERROR);
                break;
            }


        }
    }
    
    @Override
    protected void initPlayerListener() {
        mPlayer.setPlayerListener(new HYVodPlayerListenerAdapter() {
            @Override
            public void onStateChanged(HYVODPlayer player, HYConstant.VodPlayState vodPlayState) {
                doOnStateChanged(vodPlayState);
            }

            @Override
            public void onBufferingChanged(HYVODPlayer player, int percent) {
                mBufferPercent = percent;
            }

            @Override
            public void onVideoSizeChanged(HYVODPlayer player, int videoWidth, int videoHeight) {
                notifyVideoSizeChanged(videoWidth, videoHeight);
            }

            @Override
            public void onError(HYVODPlayer player, HYConstant.VodErrorCode vodErrorCode) {
                notifyState(NikoPlayerState.ERROR);
            }
        });
    }

    @Override
    public void addVideoLayout(FrameLayout videoLayout) {
        // Only an HYMVideoLayout can host this player's video; any other FrameLayout is ignored
        // and the current view stays attached. When a new view replaces the old one, the old one
        // is detached first.
        if (videoLayout instanceof HYMVideoLayout) {
            if (mHYMVideoLayout != null) {
                mPlayer.removeVideoView(mHYMVideoLayout);
            }

            mHYMVideoLayout = (HYMVideoLayout) videoLayout;
            mPlayer.addVideoView(videoLayout.getContext(), mHYMVideoLayout);
        }
    }

    @Override
    public void stop() {
        mIsPaused = false;
        mPlayer.stopPlay();

        notifyState(NikoPlayerState.STOP);
    }

    @Override
    public long getDuration() {
        return mPlayer.getTotalTime();
    }

    @Override
    protected void doSetDataSource(String dataSource, Map<String, String> headers) {
        if (mDataSource == null) {
            return;
        }
        
        try {
            // The remembered view is attached again before each new source, so playback has a view
            // to render into.
            if (mHYMVideoLayout != null) {
                mPlayer.addVideoView(mHYMVideoLayout.getContext(), mHYMVideoLayout);
            }

            mIsPaused = false;
            // There is no prepare step here: startPlay takes the source directly, and progress
            // comes back through the state listener.
            mPlayer.startPlay(mDataSource);

        } catch (Exception e) {
            notifyState(NikoPlayerState.ERROR);

            e.printStackTrace();
        }
    }
    
    /**
     * This player does not apply volume.
     */
    @Override
    protected void doSetVolume(int volume) {
    }

    @Override
    public void setSpeed(float speed) {
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer.getPlaybackTime();
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercent;
    }

    @Override
    public float getSpeed(float speed) {
        return 1;
    }

    @Override
    public void releasePlayer() {
        // The view is detached before stopping and releasing, so the SDK no longer draws into it.
        if (mHYMVideoLayout != null) {
            mPlayer.removeVideoView(mHYMVideoLayout);
        }

        mPlayer.stopPlay();
        mPlayer.release();

        notifyState(NikoPlayerState.IDLE);
    }

    @Override
    public void setLoop(boolean loop) {
    }


    @Override
    protected void doStart() {
        // After doPause, the paused stream is resumed in place. Otherwise playback restarts from
        // mDataSource.
        if (mIsPaused) {
            mIsPaused = false;
            mPlayer.resume();
            return;
        }
        mPlayer.startPlay(mDataSource);
    }

    @Override
    protected void doPause() {
        mPlayer.pause();
        mIsPaused = true;
    }

    @Override
    protected void doSeek(long position) {
        // The SDK seekTo takes an int, so the position is narrowed.
        mPlayer.seekTo((int) position);
    }

    /**
     * Video goes to the HYMVideoLayout, so surfaces are ignored here. Dimensions reach listeners
     * only through onVideoSizeChanged.
     */
    @Override
    public void setSurface(Surface surface) {
        // not support
    }

    @Override
    public int getVideoWidth() {
        // not support
        return 0;
    }

    @Override
    public int getVideoHeight() {
        // not support
        return 0;
    }
}
