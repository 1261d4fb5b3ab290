/*
 * Adapts IjkMediaPlayer to the NikoBasePlayer contract. initPlayer creates the player and sets
 * decoder and audio options. initPlayerListener converts its callbacks into state, carton,
 * rotation and size notifications. doSetDataSource binds the surface, sets source and headers, and
 * prepares asynchronously. When preparation completes, PREPARED is reported and playback starts at
 * once. releasePlayer detaches the surface and listeners, then hands the release to a background
 * thread.
 */
package com.dallevex.niko.common.player.base.impl;

import android.media.AudioManager;
import android.view.Surface;

import com.dallevex.niko.common.player.base.NikoBasePlayer;
import com.dallevex.niko.common.player.bean.NikoPlayerState;

import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class NikoIjkPlayer extends NikoBasePlayer {
    /**
     * Created in initPlayer. Most methods here use it without a null check, so initPlayer must
     * come first.
     */
    private IjkMediaPlayer mPlayer;
    /**
     * Holds the last percentage from onBufferingUpdate; it stays 0 until the first callback.
     */
    private int mBufferPercent;

    public NikoIjkPlayer(boolean isUseHardCode) {
        super(isUseHardCode);
    }

    @Override
    protected void initPlayer() {
        mPlayer = new IjkMediaPlayer();
        // A mediacodec value of 1 turns on hardware decoding when the hard-code flag is set, and 0
        // keeps software decoding.
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", mIsUseHardCode ? 1 : 0);
        mPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1); // soundtouch 先设置为1 音调不变
        mPlayer.setScreenOnWhilePlaying(true);
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    @Override
    public void setLoop(boolean loop) {
        mPlayer.setLooping(loop);
    }

    @Override
    public int getVideoWidth() {
        return mPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mPlayer.getVideoHeight();
    }

    @Override
    protected void initPlayerListener() {
        mPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                notifyState(NikoPlayerState.ERROR);
                // Returning false lets IjkMediaPlayer go on to its completion callback, so
                // COMPLETED can follow ERROR here.
                return false;
            }
        });
        mPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                notifyState(NikoPlayerState.PREPARED);

                // Playback starts right after preparation, so a new source plays without a
                // separate start call.
                doStart();
            }
        });
        mPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                notifyState(NikoPlayerState.COMPLETED);
            }
        });
        mPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    notifyState(NikoPlayerState.FIRST_RENDER_START);

                    notifyState(NikoPlayerState.PLAYING);
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    notifyState(NikoPlayerState.BUFFER_START);
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    // PLAYING is sent right after BUFFER_END, without checking whether playback is
                    // actually running.
                    notifyState(NikoPlayerState.BUFFER_END);
                    notifyState(NikoPlayerState.PLAYING);
                } else if (what == IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED) {
                    // The rotation arrives in extra and is forwarded unchanged.
                    notifyVideoRotationChanged(extra);
                }
                return false;
            }

            @Override
            public boolean onPlayCarton(IMediaPlayer iMediaPlayer, int cartonCount) {
                // Forwards the count supplied by this callback to notifyCarton.
                notifyCarton(cartonCount);
                return false;
            }
        });
        mPlayer.setOnBufferingUpdateListener(new IMediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
                mBufferPercent = percent;
            }
        });
        mPlayer.setOnVideoSizeChangedListener(new IMediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(IMediaPlayer iMediaPlayer, int width, int height, int sarNum, int sarDen) {
                notifyVideoSizeChanged(width, height);
            }

        });
    }

    @Override
    public void setSurface(Surface surface) {
        mSurface = surface;
        if (mPlayer != null) {
            mPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void stop() {
        mPlayer.stop();

        notifyState(NikoPlayerState.STOP);
    }

    @Override
    public long getDuration() {
        return mPlayer.getDuration();
    }

    @Override
    protected void doSetDataSource(String dataSource, Map<String, String> headers) {
        // Reads the stored mDataSource and mHeaders fields rather than the parameters, and does
        // nothing when no source is stored.
        if (mDataSource == null) {
            return;
        }
        try {
            // The surface is rebound before each source, so a surface set while no player existed
            // still applies.
            mPlayer.setSurface(mSurface);
            mPlayer.setDataSource(mDataSource, mHeaders);

            mPlayer.prepareAsync();
        } catch (Exception e) {
            notifyState(NikoPlayerState.ERROR);

            e.printStackTrace();
        }
    }

    @Override
    protected void doSetVolume(int volume) {
        // Maps a 0–100 volume to a gain capped at 1.0: 25 gives 0.25, and 120 gives 1.0.
        float gain = Math.min(1f, volume / 100f);
        mPlayer.setVolume(gain, gain);
    }

    @Override
    public void setSpeed(float speed) {
        // Speed is applied by the library, and the soundtouch option set in initPlayer governs its
        // pitch handling.
        mPlayer.setSpeed(speed);
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercent;
    }

    @Override
    public float getSpeed(float speed) {
        // The argument is passed through to the library's getSpeed.
        return mPlayer.getSpeed(speed);
    }

    @Override
    public void releasePlayer() {
        try {
            // stop can throw in states the player cannot stop from. Catching the exception keeps
            // teardown going.
            mPlayer.stop();
        } catch (Exception e){
            e.printStackTrace();
        }

        // The surface and listeners are cleared first, so none of these callbacks reach this
        // object while release runs on the other thread.
        mPlayer.setSurface(null);

        mPlayer.setOnBufferingUpdateListener(null);
        mPlayer.setOnInfoListener(null);
        mPlayer.setOnPreparedListener(null);
        mPlayer.setOnErrorListener(null);

        final IjkMediaPlayer player = mPlayer;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The player is captured before the thread starts, so a later initPlayer does not
                // change which one is released.
                player.release();
            }
        }).start();

        // IDLE is reported at once, before the background release has finished.
        notifyState(NikoPlayerState.IDLE);
    }

    @Override
    protected void doStart() {
        mPlayer.start();
    }

    @Override
    protected void doPause() {
        mPlayer.pause();
    }

    @Override
    protected void doSeek(long position) {
        // IjkMediaPlayer takes a long position, so no narrowing is needed.
        mPlayer.seekTo(position);
    }
}
