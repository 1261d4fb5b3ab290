// Stand-in for the stream SDK's on-demand player (com.dallevex.sdk.api.HYVODPlayer), whose decoder
// is native: this one plays through the platform's android.media.MediaPlayer into an HYMVideoLayout
// and reports the SDK's play states.
package com.dallevex.sdk.api;

import android.content.Context;
import android.media.MediaPlayer;

import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;

public class HYVODPlayer {
    private final MediaPlayer mPlayer = new MediaPlayer();
    private HYVodPlayerListenerAdapter mListener = new HYVodPlayerListenerAdapter();
    private HYMVideoLayout mLayout;
    private boolean mPrepared;

    public static HYVODPlayer create(HYPlayerInitParam param) {
        return new HYVODPlayer();
    }

    private HYVODPlayer() {
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            mListener.onStateChanged(this, HYConstant.VodPlayState.Ready);
            mp.start();
            mListener.onStateChanged(this, HYConstant.VodPlayState.Start);
        });
        mPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                mListener.onStateChanged(this, HYConstant.VodPlayState.Buffering);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                mListener.onStateChanged(this, HYConstant.VodPlayState.Playing);
            }
            return false;
        });
        mPlayer.setOnBufferingUpdateListener((mp, percent) -> mListener.onBufferingChanged(this, percent));
        mPlayer.setOnVideoSizeChangedListener((mp, width, height) -> mListener.onVideoSizeChanged(this, width, height));
        mPlayer.setOnCompletionListener(mp -> mListener.onStateChanged(this, HYConstant.VodPlayState.Ended));
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            mPrepared = false;
            mListener.onStateChanged(this, HYConstant.VodPlayState.Error);
            mListener.onError(this, what == MediaPlayer.MEDIA_ERROR_UNSUPPORTED ? HYConstant.VodErrorCode.UnsupportedFormat
                    : extra == MediaPlayer.MEDIA_ERROR_IO ? HYConstant.VodErrorCode.NetworkError : HYConstant.VodErrorCode.Unknown);
            return true;
        });
    }

    public void setPlayerListener(HYVodPlayerListenerAdapter listener) {
        mListener = listener;
    }

    public void addVideoView(Context context, HYMVideoLayout layout) {
        mLayout = layout;
        layout.setOutputPlayer(mPlayer);
    }

    public void removeVideoView(HYMVideoLayout layout) {
        layout.setOutputPlayer(null);
        if (mLayout == layout) {
            mLayout = null;
        }
    }

    public void startPlay(String url) {
        mPrepared = false;
        mPlayer.reset();
        try {
            mPlayer.setDataSource(url);
            mPlayer.prepareAsync();
        } catch (Exception e) {
            mListener.onStateChanged(this, HYConstant.VodPlayState.Error);
            mListener.onError(this, HYConstant.VodErrorCode.Unknown);
        }
    }

    public void pause() {
        if (mPrepared) {
            mPlayer.pause();
            mListener.onStateChanged(this, HYConstant.VodPlayState.Paused);
        }
    }

    public void resume() {
        if (mPrepared) {
            mPlayer.start();
            mListener.onStateChanged(this, HYConstant.VodPlayState.Playing);
        }
    }

    public void seekTo(int positionMs) {
        if (mPrepared) {
            mPlayer.seekTo(positionMs);
        }
    }

    public void stopPlay() {
        if (mPrepared) {
            mPlayer.stop();
            mPrepared = false;
        }
        mListener.onStateChanged(this, HYConstant.VodPlayState.Stop);
    }

    public long getTotalTime() {
        return mPrepared ? mPlayer.getDuration() : 0;
    }

    public long getPlaybackTime() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    public void release() {
        if (mLayout != null) {
            mLayout.setOutputPlayer(null);
        }
        mPlayer.release();
        mPrepared = false;
    }
}
