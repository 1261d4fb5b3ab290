/*
 * Plays a single video source through an IjkMediaPlayer, rendering into this TextureView's surface
 * and passing player events to one OnVideoViewListener. A path given before the surface exists is
 * stored and loaded once onSurfaceTextureAvailable creates a Surface, then prepareAsync leads to
 * onPrepared, which starts playback. Width can be derived from height through an aspect ratio in
 * onMeasure. Leaving the window frees the Surface and SurfaceTexture and stops and releases the
 * player on a background thread; attaching again creates a new player.
 */
package com.dallevex.niko.common.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class NikoTextureVideoView extends TextureView implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnInfoListener {


    /**
     * Kept so onDetachedFromWindow can release it; the TextureView does not release it, because
     * onSurfaceTextureDestroyed returns false.
     */
    private SurfaceTexture mSurfaceTexture;
    private Surface mSurface;
    private IjkMediaPlayer mIjkMediaPlayer;
    private OnVideoViewListener mOnVideoViewListener;

    private String mDataSource;
    /**
     * Width-to-height ratio; 0 means no ratio is applied and measuring is left to the parent's
     * specs.
     */
    private float mAspectRadio = 0;

    public NikoTextureVideoView(Context context) {
        this(context, null);
    }

    public NikoTextureVideoView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setBackground(null);
        initView();
        initListener();
    }

    private void initListener() {
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
                mSurfaceTexture = surfaceTexture;
                mSurface = new Surface(surfaceTexture);
                // The player needs this Surface before setDataSource proceeds; setDataSource
                // returns early while mSurface is null.
                mIjkMediaPlayer.setSurface(mSurface);
                //未设置DataSource,在onSurfaceTextureAvailable中设置
                setDataSource(mDataSource);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
                // Returning false tells TextureView that this class releases the SurfaceTexture
                // itself, which happens in onDetachedFromWindow.
                return false;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

            }
        });
        mIjkMediaPlayer.setOnPreparedListener(this);
        mIjkMediaPlayer.setOnCompletionListener(this);
        mIjkMediaPlayer.setOnErrorListener(this);
        mIjkMediaPlayer.setOnBufferingUpdateListener(this);
        mIjkMediaPlayer.setOnInfoListener(this);
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
        // Only the first-frame rendering event is forwarded; all other info codes are ignored.
        if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            if (mOnVideoViewListener != null) {
                mOnVideoViewListener.onFirstFrameRender();
            }
        }
        return false;
    }


    @Override
    public boolean onPlayCarton(IMediaPlayer iMediaPlayer, int cartonCount) {
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // Starting here is how playback begins automatically once prepareAsync in setDataSource
        // completes.
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.start();
        }
    }


    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (mOnVideoViewListener != null) {
            mOnVideoViewListener.onPlayComplete();
        }
    }


    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        if (mOnVideoViewListener != null) {
            mOnVideoViewListener.onError();
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int percent) {
        if (mOnVideoViewListener != null) {
            mOnVideoViewListener.onBuffering(percent);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAspectRadio != 0) {
            // Width comes from the height spec's size times the ratio and is forced EXACTLY; for
            // example, a height of 400 with ratio 1.5 gives width (int)(400 * 1.5) = 600. The
            // height spec passes through unchanged.
            int defWidth = MeasureSpec.getSize(heightMeasureSpec);
            defWidth = (int) ((float) defWidth * mAspectRadio);
            super.onMeasure(MeasureSpec.makeMeasureSpec(defWidth, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    private void initView() {
        mIjkMediaPlayer = new IjkMediaPlayer();
        mIjkMediaPlayer.setScreenOnWhilePlaying(true);
        mIjkMediaPlayer.release();

        mIjkMediaPlayer = new IjkMediaPlayer();
        // Enables the player's mediacodec and soundtouch options on the instance kept for
        // playback; audio plays on the music stream.
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
        mIjkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
        mIjkMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mIjkMediaPlayer.setScreenOnWhilePlaying(true);
    }

    /**
     * All three background setters ignore their input, so no background is ever passed on to the
     * TextureView, including the setBackground(null) call in the constructor.
     */
    @Override
    public void setBackgroundColor(int color) {

    }

    @Override
    public void setBackground(Drawable background) {

    }

    @Override
    public void setBackgroundDrawable(Drawable background) {

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // mIjkMediaPlayer is null only after onDetachedFromWindow, so re-attaching builds a fresh
        // player and sets its listeners again.
        if (mIjkMediaPlayer == null) {
            initView();
            initListener();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // The field is cleared before the background thread runs, so later calls such as pause or
        // setVolume find null and do nothing. stop and release run off the calling thread, and any
        // exception they throw is only printed.
        final IjkMediaPlayer player = mIjkMediaPlayer;
        mIjkMediaPlayer = null;
        new Thread(() -> {
            try {
                player.stop();
                player.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * 释放MediaPlayer
     */
    public void release() {
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.release();
        }
    }

    public void setOnVideoViewListener(OnVideoViewListener onVideoViewListener) {
        mOnVideoViewListener = onVideoViewListener;
    }

    public void setDataSource(String path) {
        mDataSource = path;
        // The path is stored even when the method cannot proceed, so onSurfaceTextureAvailable can
        // load it once the surface exists. A failure in setDataSource or prepareAsync is reported
        // through onError.
        if (mDataSource == null || mSurface == null) {
            return;
        }
        try {
            mIjkMediaPlayer.setDataSource(path);
            mIjkMediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (mOnVideoViewListener != null) {
                mOnVideoViewListener.onError();
            }
        }
    }

    public void setVolume(int left, int right) {
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.setVolume(left, right);
        }
    }

    public void setAspectRadio(float aspectRadio) {
        // Negative ratios are ignored; 0 switches the ratio off, and any accepted value triggers a
        // new layout pass.
        if (aspectRadio >= 0) {
            mAspectRadio = aspectRadio;
            requestLayout();
        }
    }

    public void setLooping(boolean looping) {
        if (mIjkMediaPlayer != null) {
            mIjkMediaPlayer.setLooping(looping);
        }
    }

    public void pause() {
        // Pausing only while playing keeps the call harmless before preparation or after
        // completion.
        if (mIjkMediaPlayer != null && mIjkMediaPlayer.isPlaying()) {
            mIjkMediaPlayer.pause();
        }
    }

    public void resume() {
        // Uses the player's isPlayable check instead of isPlaying, so this can restart a paused
        // video.
        if (mIjkMediaPlayer != null && mIjkMediaPlayer.isPlayable()) {
            mIjkMediaPlayer.start();
        }
    }

    public interface OnVideoViewListener {
        void onPlayComplete();

        void onError();

        void onBuffering(int percent);

        void onFirstFrameRender();
    }
}
