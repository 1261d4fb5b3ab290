// Stand-in for the forked ijkplayer (tv.danmaku.ijk.media.player.IjkMediaPlayer), whose engine is
// a native library: this one plays through the platform's android.media.MediaPlayer and forwards
// its callbacks to the ijk listeners. Of the options only "start-on-prepared" has an effect.
package tv.danmaku.ijk.media.player;

import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.PixelCopy;
import android.view.Surface;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Wraps one platform MediaPlayer. Its prepared callback sets a flag that gates duration, position
 * and speed, applies the stored speed, then starts playback unless start-on-prepared is 0. Errors
 * and the rendering-start info are also posted on the default EventBus before they reach the ijk
 * listeners.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    public static final int OPT_CATEGORY_FORMAT = 1;
    public static final int OPT_CATEGORY_CODEC = 2;
    public static final int OPT_CATEGORY_SWS = 3;
    public static final int OPT_CATEGORY_PLAYER = 4;
    public static final int SDL_FCC_RV32 = 0x32335652;

    private static HandlerThread sCopyThread;

    private final MediaPlayer mPlayer = new MediaPlayer();
    private final Map<String, Long> mPlayerOptions = new HashMap<>();
    private Surface mSurface;
    private boolean mPrepared;
    private float mSpeed = 1.0f;

    private OnPreparedListener mOnPreparedListener;
    private OnCompletionListener mOnCompletionListener;
    private OnBufferingUpdateListener mOnBufferingUpdateListener;
    private OnVideoSizeChangedListener mOnVideoSizeChangedListener;
    private OnErrorListener mOnErrorListener;
    private OnInfoListener mOnInfoListener;
    private OnStartStreamListener mOnStartStreamListener;

    /** The real player loads its .so files here; the platform player needs none. */
    public static void loadLibrariesOnce(Object libLoader) {
    }

    /**
     * Does nothing in this stub; in ijkplayer this is a native call that starts profiling of the
     * named library.
     */
    public static void native_profileBegin(String libName) {
    }

    public IjkMediaPlayer() {
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            if (mOnStartStreamListener != null) {
                mOnStartStreamListener.onStartStream(this);
            }
            applySpeed();
            Long startOnPrepared = mPlayerOptions.get("start-on-prepared");
            if (startOnPrepared == null || startOnPrepared != 0) {
                start();
            }
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(this);
            }
        });
        mPlayer.setOnCompletionListener(mp -> {
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(this);
            }
        });
        mPlayer.setOnBufferingUpdateListener((mp, percent) -> {
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferingUpdate(this, percent);
            }
        });
        mPlayer.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (mOnVideoSizeChangedListener != null) {
                // This stub always reports a 1:1 sample aspect ratio, unlike ijkplayer, which
                // passes the stream's own ratio.
                mOnVideoSizeChangedListener.onVideoSizeChanged(this, width, height, 1, 1);
            }
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            EventBus.getDefault().post(new NikoOnPlayerErrorEvent(what, extra));
            return mOnErrorListener != null && mOnErrorListener.onError(this, what, extra);
        });
        mPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MEDIA_INFO_VIDEO_RENDERING_START) {
                EventBus.getDefault().post(new OnFirstFrameRenderEvent());
            }
            return mOnInfoListener != null && mOnInfoListener.onInfo(this, what, extra);
        });
    }

    public void setOption(int category, String name, long value) {
        if (category == OPT_CATEGORY_PLAYER) {
            mPlayerOptions.put(name, value);
        }
    }

    public void setAudioStreamType(int streamType) {
        mPlayer.setAudioStreamType(streamType);
    }

    public void setScreenOnWhilePlaying(boolean screenOn) {
        mPlayer.setScreenOnWhilePlaying(screenOn);
    }

    public void setSurface(Surface surface) {
        mSurface = surface;
        mPlayer.setSurface(surface);
    }

    public void setDataSource(String path) throws IOException {
        mPrepared = false;
        mPlayer.reset();
        mPlayer.setSurface(mSurface);
        mPlayer.setDataSource(path);
    }

    public void setDataSource(String path, Map<String, String> headers) throws IOException {
        mPrepared = false;
        mPlayer.reset();
        mPlayer.setSurface(mSurface);
        mPlayer.setDataSource(path, headers);
    }

    public void prepareAsync() {
        mPlayer.prepareAsync();
    }

    @Override
    public void start() {
        mPlayer.start();
    }

    public void pause() {
        mPlayer.pause();
    }

    public void stop() {
        mPlayer.stop();
        mPrepared = false;
    }

    public void release() {
        mPlayer.release();
        mPrepared = false;
    }

    public void seekTo(long msec) {
        mPlayer.seekTo((int) msec);
    }

    public void setVolume(float left, float right) {
        mPlayer.setVolume(left, right);
    }

    public void setLooping(boolean looping) {
        mPlayer.setLooping(looping);
    }

    public boolean isPlaying() {
        return mPlayer.isPlaying();
    }

    public boolean isPlayable() {
        return mPrepared;
    }

    @Override
    public int getVideoWidth() {
        return mPlayer.getVideoWidth();
    }

    @Override
    public int getVideoHeight() {
        return mPlayer.getVideoHeight();
    }

    public long getDuration() {
        return mPrepared ? mPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    public void setSpeed(float speed) {
        mSpeed = speed;
        if (mPrepared) {
            applySpeed();
        }
    }

    public float getSpeed(float defaultSpeed) {
        return mPrepared ? mSpeed : defaultSpeed;
    }

    private void applySpeed() {
        PlaybackParams params = mPlayer.getPlaybackParams();
        mPlayer.setPlaybackParams(params.setSpeed(mSpeed));
    }

    /** Copies the current frame from the output surface; null when nothing is shown. */
    public Bitmap getScreenShot() {
        int width = getVideoWidth();
        int height = getVideoHeight();
        if (mSurface == null || !mSurface.isValid() || width <= 0 || height <= 0) {
            return null;
        }
        synchronized (IjkMediaPlayer.class) {
            if (sCopyThread == null) {
                sCopyThread = new HandlerThread("IjkScreenShot");
                sCopyThread.start();
            }
        }
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final int[] result = {PixelCopy.ERROR_UNKNOWN};
        final CountDownLatch latch = new CountDownLatch(1);
        PixelCopy.request(mSurface, bitmap, copyResult -> {
            result[0] = copyResult;
            latch.countDown();
        }, new Handler(sCopyThread.getLooper()));
        try {
            latch.await(500, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return result[0] == PixelCopy.SUCCESS ? bitmap : null;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        mOnBufferingUpdateListener = listener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        mOnVideoSizeChangedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        mOnInfoListener = listener;
    }

    public void setOnStartStreamListener(OnStartStreamListener listener) {
        mOnStartStreamListener = listener;
    }
}
