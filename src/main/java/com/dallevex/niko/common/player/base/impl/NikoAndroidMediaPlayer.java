/*
 * Adapts the platform MediaPlayer to the NikoBasePlayer contract. initPlayer creates the player,
 * and initPlayerListener turns its callbacks into NikoPlayerState notifications. doSetDataSource
 * binds the surface, sets the source and prepares asynchronously. When preparation finishes,
 * PREPARED is reported and playback starts at once, so a new source needs no separate start call.
 * Buffer percentage is cached from callbacks, and releasePlayer stops, detaches and frees the
 * player before reporting IDLE.
 */
package com.dallevex.niko.common.player.base.impl;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.Surface;

import com.dallevex.niko.NiMoApplication;
import com.dallevex.niko.common.player.base.NikoBasePlayer;
import com.dallevex.niko.common.player.bean.NikoPlayerState;

import java.util.Map;

public class NikoAndroidMediaPlayer  extends NikoBasePlayer {

    /**
     * Created in initPlayer. Most methods here dereference it without a null check, so initPlayer
     * must run before them.
     */
    private MediaPlayer mPlayer;
    /**
     * Holds the last percentage from onBufferingUpdate and is what getBufferPercentage returns; it
     * stays 0 until the first callback.
     */
    private int mBufferPercent;

    public NikoAndroidMediaPlayer(boolean isUseHardCode) {
        super(isUseHardCode);
    }


    @Override
    protected void initPlayer() {
        mPlayer = new MediaPlayer();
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
        mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true keeps MediaPlayer from also calling the completion listener, so
                // ERROR is not followed by COMPLETED.
                notifyState(NikoPlayerState.ERROR);
                return true;
            }
        });
        mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts as soon as asynchronous preparation finishes. PREPARED is
                // therefore followed directly by playback, and by FIRST_RENDER_START and PLAYING
                // once the first frame renders.
                notifyState(NikoPlayerState.PREPARED);

                doStart();
            }
        });
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                notifyState(NikoPlayerState.COMPLETED);
            }
        });
        mPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                Log.i("==", "@@@ ### what:" +what+"   extra:"+extra);
                // FIRST_RENDER_START is sent before PLAYING, so listeners see the render event
                // ahead of the play state.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    notifyState(NikoPlayerState.FIRST_RENDER_START);

                    notifyState(NikoPlayerState.PLAYING);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    notifyState(NikoPlayerState.BUFFER_START);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    notifyState(NikoPlayerState.BUFFER_END);

                    // Unlike the ijk player, PLAYING is re-sent after buffering only when
                    // the platform player is playing.
                    if (mPlayer.isPlaying()) {
                        notifyState(NikoPlayerState.PLAYING);
                    }
                } else if (what == MediaPlayer.MEDIA_INFO_METADATA_UPDATE) {
                    // The extra value of a metadata update is forwarded unchanged to the rotation
                    // notification.
                    notifyVideoRotationChanged(extra);
                }
                return false;
            }
        });
        mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                mBufferPercent = percent;
            }
        });
        mPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                notifyVideoSizeChanged(width, height);
            }
        });
    }



    @Override
    public void setSurface(Surface surface) {
        this.mSurface = surface;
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
            // The surface is rebound before every new source, so a surface set while no player
            // existed still reaches it.
            mPlayer.setSurface(mSurface);
            mPlayer.setDataSource(NiMoApplication.getContext(), Uri.parse(mDataSource), mHeaders);

            // Success arrives later in onPrepared and failure in onError. Exceptions thrown
            // synchronously by these calls are reported here as ERROR.
            mPlayer.prepareAsync();
        } catch (Exception e) {
            notifyState(NikoPlayerState.ERROR);

            e.printStackTrace();
        }
    }

    @Override
    protected void doSetVolume(int volume) {
        // Maps a 0–100 volume to MediaPlayer's gain and caps it at 1.0: 40 gives 0.4, and 150
        // gives 1.0.
        float gain = Math.min(1f, volume / 100f);
        mPlayer.setVolume(gain, gain);
    }

    @Override
    public void setSpeed(float speed) {
    }

    @Override
    public long getCurrentPosition() {
        return mPlayer.getCurrentPosition();
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercent;
    }

    /**
     * This player applies no speed changes, so this always reports 1 and ignores its argument.
     */
    @Override
    public float getSpeed(float speed) {
        return 1;
    }

    @Override
    public void releasePlayer() {
        try {
            // MediaPlayer.stop throws IllegalStateException in states it cannot stop from.
            // Catching that here lets the surface detach and release still run.
            mPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The surface and the listeners are cleared before release, so those callbacks no longer
        // reach this object during teardown.
        mPlayer.setSurface(null);

        mPlayer.setOnBufferingUpdateListener(null);
        mPlayer.setOnInfoListener(null);
        mPlayer.setOnPreparedListener(null);
        mPlayer.setOnErrorListener(null);

        // After release, the instance in mPlayer can no longer be used, so initPlayer must run
        // again before any other call.
        mPlayer.release();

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
        // MediaPlayer seeks by int milliseconds, hence the narrowing cast.
        mPlayer.seekTo((int) position);
    }

}
