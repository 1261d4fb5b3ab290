/*
 * Base player that keeps state, volume, source and display mode, and gates public controls on the
 * current state before delegating to subclass hooks. The final start, pause, seek and setVolume
 * methods check NikoPlayerState and then call the matching do* method. Subclasses report
 * transitions back through notifyState and the other notify methods, which forward them to one
 * optional listener.
 */
package com.dallevex.niko.common.player.base;

import android.view.Surface;
import android.widget.FrameLayout;

import com.dallevex.niko.common.player.bean.NikoPlayerMode;
import com.dallevex.niko.common.player.bean.NikoPlayerState;

import java.util.Map;

public abstract class NikoBasePlayer implements NikoIPlayer{
    protected NikoPlayerState mNikoPlayerState = NikoPlayerState.IDLE;
    private NikoPlayerMode mNikoPlayerMode = NikoPlayerMode.ALIGN_CENTER;
    protected Surface mSurface;

    protected boolean mIsUseHardCode;

    private OnPlayerListener mOnPlayerListener;

    private static final int MAX_VOLUME = 200;
    /**
     * Range is 0 to MAX_VOLUME inclusive; 100 is applied when the player is built.
     */
    private int mVolume = 100;

    protected String mDataSource;
    protected Map<String, String> mHeaders;

    private long mStartPosition;

    /**
     * The abstract init hooks run from this constructor, before a subclass's own field
     * initializers have executed.
     */
    public NikoBasePlayer(boolean isUseHardCode) {
        mIsUseHardCode = isUseHardCode;
        initPlayer();
        initPlayerListener();
        setVolume(mVolume);
    }

    public NikoPlayerState getState() {
        return mNikoPlayerState;
    }

    public final void setDataSource(String dataSource) {
        setDataSource(dataSource, null);
    }

    public final void setDataSource(String dataSource, Map<String, String> headers) {
        this.mDataSource = dataSource;
        this.mHeaders = headers;
        // The source and headers are kept so restart can set them on the rebuilt player.
        doSetDataSource(mDataSource, mHeaders);
    }

    /**
     * The surface is released before the player.
     */
    public final void release() {
        releaseSurface();
        releasePlayer();
    }

    @Override
    public boolean isCompleted() {
        return false;
    }

    @Override
    public int getVolume() {
        return mVolume;
    }

    @Override
    public int getMaxVolume() {
        return MAX_VOLUME;
    }

    public final void start() {
        // Only PAUSE and PREPARED allow starting. Leaving PREPARED does not notify PLAYING here,
        // so the subclass must report it.
        if (mNikoPlayerState == NikoPlayerState.PAUSE || mNikoPlayerState == NikoPlayerState.PREPARED) {
            doStart();
            if (mNikoPlayerState == NikoPlayerState.PAUSE) {
                notifyState(NikoPlayerState.PLAYING);
            }
        }
    }

    public final void setVolume(int volume) {
        // Out-of-range values such as 250 or -1 are dropped without changing the stored volume.
        if (volume < 0 || volume > MAX_VOLUME) return;
        mVolume = volume;
        doSetVolume(mVolume);
    }

    public final void restart() {
        // Rebuilds the player with the saved source, headers and last start position. The new
        // player is IDLE while it prepares, so the position is sought then, and playing starts
        // from it once prepared.
        releasePlayer();
        initPlayer();
        initPlayerListener();
        doSetVolume(mVolume);
        setDataSource(mDataSource, mHeaders);
        seek(mStartPosition);
    }

    public final void start(long startPosition) {
        if (mNikoPlayerState == NikoPlayerState.PAUSE || mNikoPlayerState == NikoPlayerState.PREPARED) {
            // The position is stored so restart can seek back to it.
            mStartPosition = startPosition;
            seek(mStartPosition);
            doStart();
        }
    }

    public final void pause() {
        if (mNikoPlayerState == NikoPlayerState.PLAYING) {
            doPause();
            notifyState(NikoPlayerState.PAUSE);
        }
    }

    public final void seek(long msec) {
        // A seek is forwarded only in IDLE, PAUSE or PLAYING; requests in any other state are
        // dropped.
        if (mNikoPlayerState == NikoPlayerState.IDLE
                || mNikoPlayerState == NikoPlayerState.PAUSE
                || mNikoPlayerState == NikoPlayerState.PLAYING) {
            doSeek(msec);
        }
    }

    public void setOnPlayerStateListener(OnPlayerListener listener) {
        mOnPlayerListener = listener;
    }
    public void addVideoLayout(FrameLayout container){};
    public void setPlayerMode(NikoPlayerMode playerMode) {
        if (playerMode != null) {
            mNikoPlayerMode = playerMode;
        }
    }

    public boolean isFullScreen() {
        return mNikoPlayerMode == NikoPlayerMode.FULL_SCREEN;
    }

    protected abstract void initPlayer();

    protected abstract void doStart();

    protected abstract void doSetDataSource(String dataSource, Map<String, String> headers);

    protected abstract void doSetVolume(int volume);

    protected abstract void doPause();

    protected abstract void doSeek(long msec);

    protected abstract void initPlayerListener();

    @Override
    public boolean isIdle() {
        return mNikoPlayerState == NikoPlayerState.IDLE;
    }

    @Override
    public boolean isError() {
        return mNikoPlayerState == NikoPlayerState.ERROR;
    }

    public boolean isPreparing() {
        return mNikoPlayerState == NikoPlayerState.PREPARING;
    }

    public boolean isPrepared() {
        return mNikoPlayerState == NikoPlayerState.PREPARED;
    }

    protected void notifyState(NikoPlayerState playerState) {
        // Null and repeated states are ignored, so the listener only hears real transitions.
        if (playerState == null || playerState == mNikoPlayerState) return;
        mNikoPlayerState = playerState;
        if (mOnPlayerListener != null) {
            mOnPlayerListener.onStateChanged(mNikoPlayerState);
        }
    }

    protected void notifyCarton(int time) {
        if (mOnPlayerListener != null) {
            mOnPlayerListener.onCarton(time);
        }
    }

    protected void notifyVideoSizeChanged(int w, int h) {
        if (mOnPlayerListener != null) {
            mOnPlayerListener.onVideoSizeChanged(w, h);
        }
    }

    protected void notifyVideoRotationChanged(int rotation) {
        if (mOnPlayerListener != null) {
            mOnPlayerListener.onVideoRotationChanged(rotation);
        }
    }

    private void releaseSurface() {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
    }

}
