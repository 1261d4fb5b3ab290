/*
 * Runs an ijkplayer media player and an EGL off-screen render surface on one looper thread that is
 * driven by the MSG_* codes, with a second thread that releases stopped players. Callers post to
 * getHandler() in this order: create the player, start a channel with a URI (which sets the data
 * source and starts preparing), then attach either the off-screen EGL surface or a surface of
 * their own. Player events go to one controller callback. With software decoding they also go to
 * the video-size callbacks, while with hardware decoding onPrepared reconfigures the off-screen
 * surface when the aspect ratio changes. Screenshots are taken on the looper thread and passed to
 * a waiting caller through mScreenShotLock, with a timeout.
 */
package huya.com.nimoplayer.mediacodec.decode.base;

import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import huya.com.libcommon.log.LogManager;
import huya.com.nimoplayer.mediacodec.bean.NiMoDecodeWay;
import huya.com.nimoplayer.mediacodec.bean.NiMoVideoUri;
import huya.com.nimoplayer.mediacodec.decode.IOMXOffScreenRenderListener;
import huya.com.nimoplayer.mediacodec.decode.IVideoPlayControllerCallBack;
import huya.com.nimoplayer.mediacodec.decode.IVideoSizeCallBack;
import huya.com.nimoplayer.mediacodec.manager.NiMoPlayConfigManager;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class NiMoOMXDecoderThread extends Thread {

    private static final String TAG = "NiMoOMXDecoderThread";

    /**
     * Guards mScreenShot and mLateScreenShots; the looper thread notifies on it after each
     * screenshot attempt, and waitUntilGetScreenShot waits on it.
     */
    public Object mScreenShotLock = new Object();


    /**
     * Message codes for mHandler; each is dispatched in handleMessage on the looper thread, where
     * any exception from a branch is logged and swallowed.
     */
    public static final int MSG_INIT_EGL = 1;
    public static final int MSG_SURFACE_CHANGED = 2;
    public static final int MSG_SURFACE_REDRAW = 3;
    public static final int MSG_SURFACE_DESTROYED = 4;
    public static final int MSG_INIT_OFFSCREEN = 5;
    public static final int MSG_GET_SCREENSHOT = 6;
    public static final int MSG_INIT_OFFSCREEN_STATUS = 7;
    public static final int MSG_SURFACE_UNLINK = 8;
    public static final int  MSG_SET_OFFSCREEN_SURFACE = 9;
    public static final int MSG_CREATE_MEDIA_PLAYER= 10;
    public static final int MSG_START_CHANNEL = 11;
    public static final int MSG_SET_SURFACE= 12;
    public static final int MSG_SWITCH_DECODE = 13;
    public static final int MSG_STOP_MEDIA =14;
    public static final int MSG_SWITCH_VOICE =15;

    /**
     * Null until run() has prepared the looper, so getHandler() returns null if it is called
     * before the thread is running.
     */
    private Handler mHandler;
    private Bitmap mScreenShotBitmap;
    /**
     * Set true by notifyGetScreenShot and reset by the waiter, so one result wakes one wait.
     */
    private volatile boolean mScreenShot = false;
    /**
     * Counts waiters that timed out; each late notification uses up one count instead of setting
     * mScreenShot, so a stale result does not satisfy the next waiter.
     */
    private int mLateScreenShots = 0;
    private IjkMediaPlayer mIJKMediaPlayer;
    private IVideoPlayControllerCallBack mVideoPlayControllerCallBack;
    private List<IVideoSizeCallBack> mVideoSizeCallBackList = new CopyOnWriteArrayList<>();
    private NiMoVideoUri mNiMoVideoUri;
    /**
     * Current video size: 1280x720 at first, set to 720x1280 by MSG_INIT_EGL, then replaced by the
     * prepared stream's size.
     */
    private int width =1280;  //默认长宽
    private int height = 720;
    /**
     * Static, so the EGL surface is shared by every instance of this class.
     */
    private static Surface mSurface;
    /**
     * Players queued here by notifyReleasePlayer are released one at a time by the release thread.
     */
    private LinkedBlockingQueue<IjkMediaPlayer> mMediaPlayerList = new LinkedBlockingQueue<>();


    public Handler getHandler() {
        return mHandler;
    }

    public NiMoOMXDecoderThread() {
        // The release thread blocks in take() until a player is queued, so release() runs off the
        // looper thread; an exception from one release is printed and the loop carries on.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        IjkMediaPlayer ijkMediaPlayer = mMediaPlayerList.take();
                        ijkMediaPlayer.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        thread.setName("NiMoOMXDecoderThread-Release");
        thread.start();
    }


    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        Looper.prepare();
        // Created after Looper.prepare so it binds to this thread's looper, which means every
        // branch below runs on this thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    if (msg.what == MSG_GET_SCREENSHOT) {
                        // Cleared first, so that if GetScreenShot throws, the waiter is still
                        // notified and gets null rather than an older bitmap.
                        mScreenShotBitmap = null;
                        try {
                            mScreenShotBitmap = NiMoOMXOffScreenSurface.getInstance().GetScreenShot();
                        } finally {
                            notifyGetScreenShot();
                        }
                    } else if (msg.what == MSG_SET_OFFSCREEN_SURFACE) {
                        LogManager.d(TAG ,"MSG_SET_OFFSCREEN_SURFACE"+String.valueOf(mSurface));

                    } else if (msg.what == MSG_INIT_EGL) {
                        // EGL init fixes the size at 720x1280 before configuring the surface.
                        // mIJKMediaPlayer must already exist; if it is null, setSurface throws a
                        // NullPointerException that the outer catch only logs, leaving EGL
                        // initialised but not attached to a player.
                        width = 720;
                        height = 1280;

                        setUseOffScreenDecoder(true);
                        setOffScreenDecoderHeadInfo(true, width,height);

                        mIJKMediaPlayer.setSurface(mSurface);


                    } else if (msg.what == MSG_SURFACE_CHANGED) {
                        LogManager.d(TAG ,"MSG_SURFACE_CHANGED");
                        // msg.obj is cast to SurfaceScaleInfo without a type check; anything else
                        // throws and is logged by the outer catch.
                        NiMoOMXOffScreenSurface.getInstance().handleVideoSurfaceChanged((NiMoOMXOffScreenSurface.SurfaceScaleInfo) msg.obj);

                    } else if (msg.what == MSG_SURFACE_DESTROYED) {
                        NiMoOMXOffScreenSurface.getInstance().handleVideoSurfaceDestroyed();
                    } else if (msg.what == MSG_SURFACE_UNLINK) {
                        NiMoOMXOffScreenSurface.getInstance().handleVideoSurfaceDestroyed();
                    } else if (msg.what == MSG_SURFACE_REDRAW) {
                        NiMoOMXOffScreenSurface.getInstance().handleVideoSurfaceRedraw();

                    } else if (msg.what == MSG_INIT_OFFSCREEN) {

                        setUseOffScreenDecoder(true);

                    } else if (msg.what == MSG_INIT_OFFSCREEN_STATUS) {

                        NiMoOMXOffScreenSurface.getInstance().initStatus();

                    }else if (msg.what == MSG_CREATE_MEDIA_PLAYER) {
                        // An object of the wrong type is ignored silently, as in the other
                        // branches that check msg.obj.
                        if (msg.obj instanceof NiMoDecodeWay) {
                            NiMoDecodeWay decodeWay = (NiMoDecodeWay) msg.obj;
                            createIjkMediaPlayer(decodeWay.isHardDecode(), decodeWay.isOpenGL());
                        }
                    } else if (msg.what == MSG_START_CHANNEL) {
                        if (msg.obj instanceof NiMoVideoUri) {
                            // The URI is kept so MSG_SWITCH_DECODE can pull the same stream again
                            // without a new URI.
                            mNiMoVideoUri = (NiMoVideoUri) msg.obj;
                            pullStream();
                        }
                    }else if (msg.what == MSG_SET_SURFACE){
                        if (msg.obj instanceof  NiMoOMXOffScreenSurface.SurfaceScaleInfo) {
                            NiMoOMXOffScreenSurface.SurfaceScaleInfo surfaceInfo = (NiMoOMXOffScreenSurface.SurfaceScaleInfo) msg.obj;
                            // Sends video straight to the caller's surface instead of the
                            // off-screen EGL surface.
                            mIJKMediaPlayer.setSurface(surfaceInfo.surface);
                        }
                    }else if (msg.what == MSG_SWITCH_DECODE){
                        pullStream();
                    }else if (msg.what == MSG_STOP_MEDIA){
                        notifyReleasePlayer();
                    } else if (msg.what == MSG_SWITCH_VOICE) {
                        if(mIJKMediaPlayer != null ){
                            // msg.obj must be a Boolean; anything else throws ClassCastException,
                            // which the catch below logs.
                            boolean isVoice = (boolean)msg.obj;
                            if(isVoice){
                                mIJKMediaPlayer.setVolume(1.0f,1.0f);
                            } else {
                                mIJKMediaPlayer.setVolume(0,0);
                            }
                        }
                    }


                } catch (Exception e) {
                    LogManager.e(TAG, "handle message exception = %s",e.getMessage() );
                }
            }
        };
        Looper.loop();
    }

    /**
     * Sets the stored URL on the current player and starts asynchronous preparation, and
     * onPrepared then starts playback. It logs and returns when no URI has been stored, and it
     * does nothing when no player exists, so MSG_CREATE_MEDIA_PLAYER and MSG_START_CHANNEL must
     * both come first. Failures from setDataSource or prepareAsync are only logged.
     */
    private synchronized void pullStream() {
        try {
            if (mNiMoVideoUri == null) {
                LogManager.d(TAG, "must call startChannel first");
                return;
            }

            if (mIJKMediaPlayer != null) {
                LogManager.d(TAG, "ijkplayer pullstream:" + mNiMoVideoUri.getUrl());
                mIJKMediaPlayer.setDataSource(mNiMoVideoUri.getUrl());
                mIJKMediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            LogManager.d(TAG, "catch the exception: " + e.getMessage());
        }
    }

    /**
     * Tears down any existing EGL context before creating a new one, then stores the surface that
     * InitEGL returns; passing false does nothing.
     */
    public void setUseOffScreenDecoder(boolean use) {
        if (use) {
            NiMoOMXOffScreenSurface.getInstance().DeInitEGL();
            mSurface = NiMoOMXOffScreenSurface.getInstance().InitEGL();
        }
    }

    /**
     * Always records the size, but pushes it to the off-screen surface only when use is true.
     */
    public void setOffScreenDecoderHeadInfo(boolean use,int width, int height )
    {
        this.width = width;
        this.height = height;

        if (use) {
            NiMoOMXOffScreenSurface.getInstance().handleVideoConfig(width,height);
        }

    }

    /**
     * Called on the looper thread after each screenshot attempt, whether it succeeded or failed.
     */
    private void notifyGetScreenShot() {
        synchronized (mScreenShotLock) {
            // Example: a waiter times out and raises the count to 1. When the slow shot finishes
            // here, the count drops back to 0 and nothing is signalled, so the next waiter waits
            // for its own shot.
            if (mLateScreenShots > 0) {
                // A waiter already gave up on this shot.
                mLateScreenShots--;
                return;
            }
            mScreenShot = true;
            mScreenShotLock.notify();
        }
    }


    /**
     * Builds a new player and makes it the current one. Hardware decoding turns on MediaCodec
     * along with its auto-rotate and resolution-change handling, and the opensles option follows
     * isOpenGL. Because start-on-prepared is 0, playback begins only when onPrepared calls
     * start().
     */
    public synchronized void createIjkMediaPlayer(final boolean isHardDecode, final boolean isOpenGL) {
        LogManager.i("==", "createIjkMediaPlayer,isHardEncode:" + isHardDecode+"        isOpenGL:"+isOpenGL);

        mIJKMediaPlayer =new IjkMediaPlayer();
        mIJKMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,"mediacodec", isHardDecode ? 1 : 0);
        if(isHardDecode) {
            mIJKMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,"mediacodec-auto-rotate", 1);
            mIJKMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER,"mediacodec-handle-resolution-change", 1);
        }
        mIJKMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles",isOpenGL? 1 : 0);
        mIJKMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        mIJKMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        mIJKMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        mIJKMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        mIJKMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        mIJKMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "jitter-buffer", 1);
        mIJKMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);

        mIJKMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);

        mIJKMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        mIJKMediaPlayer.setScreenOnWhilePlaying(true);

        mIJKMediaPlayer.setOnStartStreamListener(new IMediaPlayer.OnStartStreamListener() {
            @Override
            public void onStartStream(IMediaPlayer ijkMediaPlayer) {
                // Reads the field once into a local, so a concurrent
                // setVideoPlayControllerCallBack(null) between the check and the call cannot cause
                // a null dereference; the other listeners below do the same.
                IVideoPlayControllerCallBack callBack = mVideoPlayControllerCallBack;
                if (callBack != null) {
                    callBack.onStartStream(ijkMediaPlayer);
                }
            }
        });

        mIJKMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                mp.start();
                IVideoPlayControllerCallBack callBack = mVideoPlayControllerCallBack;
                if (callBack != null) {
                    callBack.onPrepared(mp);
                }
                int width = mp.getVideoWidth();
                int height = mp.getVideoHeight();

                // With hardware decoding, the off-screen surface is reconfigured only when the
                // aspect ratio differs from the stored one. For example, 1920x1080 (1.778) against
                // a stored 720x1280 (0.5625) reconfigures and stores the new size, while 1280x720
                // against a stored 1920x1080 (both 1.778) keeps the old size.
                if (NiMoPlayConfigManager.getInstance().IsHardDecode()) {
                    if ((Math.abs((width / (height * 1.0f)) - (NiMoOMXDecoderThread.this.width / (NiMoOMXDecoderThread.this.height * 1.0f))) > 0.00000001))
                    {
                        setOffScreenDecoderHeadInfo(true,width,height);
                    }
                } else {
                    // With software decoding, every size callback gets the new size, iterating a
                    // snapshot of the copy-on-write list, and the size is stored without touching
                    // the off-screen surface.
                    for (Iterator<IVideoSizeCallBack> iterator = mVideoSizeCallBackList.iterator(); iterator.hasNext(); ) {
                        IVideoSizeCallBack next = iterator.next();
                        next.onVideoSize(width, height);
                    }
                    setOffScreenDecoderHeadInfo(false,width,height);
                }
            }
        });
        mIJKMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                IVideoPlayControllerCallBack callBack = mVideoPlayControllerCallBack;
                if (callBack != null) {
                    callBack.onError(mp, what, extra);
                }
                return false;
            }
        });
        mIJKMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {

                IVideoPlayControllerCallBack callBack = mVideoPlayControllerCallBack;
                if (callBack != null) {
                    callBack.onCompletion(mp);
                }
            }
        });

        mIJKMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                IVideoPlayControllerCallBack callBack = mVideoPlayControllerCallBack;
                if (callBack != null) {
                    callBack.onInfo(mp, what, extra);
                }
                return false;
            }

            @Override
            public boolean onPlayCarton(IMediaPlayer mp, int lagSecond) {
                IVideoPlayControllerCallBack callBack = mVideoPlayControllerCallBack;
                if (callBack != null) {
                    callBack.onPlayCarton(mp, lagSecond);
                }
                return false;
            }
        });
    }


    public void addVideoSizeCallback(IVideoSizeCallBack iVideoSizeCallBack) {
        LogManager.d(TAG, "addVideoSizeCallback, %s", iVideoSizeCallBack);
        synchronized (this) {
            // Holding the lock makes the contains check and the add a single step, so a listener
            // is never registered twice even with concurrent callers; the copy-on-write list lets
            // onPrepared iterate without this lock.
            if (!mVideoSizeCallBackList.contains(iVideoSizeCallBack)) {
                mVideoSizeCallBackList.add(iVideoSizeCallBack);
            }
        }
    }

    public void removeOMXCallback(IVideoSizeCallBack iVideoSizeCallBack) {
        LogManager.d(TAG, "removeOMXCallback, %s", iVideoSizeCallBack);
        synchronized (this) {
            mVideoSizeCallBackList.remove(iVideoSizeCallBack);
        }
    }

    public void setVideoPlayControllerCallBack(IVideoPlayControllerCallBack mIVideoPlayControllerCallBack) {
        LogManager.d(TAG, "setVideoPlayControllerCallBack, %s", mIVideoPlayControllerCallBack);
        synchronized (this) {
            this.mVideoPlayControllerCallBack = mIVideoPlayControllerCallBack;
        }
    }

    public void registerHardRenderCallBack(IOMXOffScreenRenderListener mIOMXOffScreenRenderListener) {
        LogManager.d(TAG, "setHardRenderCallBack, %s", mIOMXOffScreenRenderListener);
        synchronized (this) {
            // The render listener is stored on the off-screen surface singleton, so it is shared
            // by every instance of this class.
            NiMoOMXOffScreenSurface.getInstance().setOMXOffScreenRenderListener(mIOMXOffScreenRenderListener);
        }
    }

    public void unRegisterHardRenderCallBack(){
        synchronized (this) {
            NiMoOMXOffScreenSurface.getInstance().setOMXOffScreenRenderListener(null);
        }
    }

    /**
     * Stops the current player and hands it to the release thread; the contains check keeps a
     * player that is still waiting in the queue from being stopped and queued twice. A failure in
     * stop is ignored, so the player is still queued.
     */
    public void notifyReleasePlayer() {
        if (mIJKMediaPlayer == null) {
            return;
        }
        if (!mMediaPlayerList.contains(mIJKMediaPlayer)) {
            try {
                mIJKMediaPlayer.stop();
            } catch (Exception e) {

            }
            mMediaPlayerList.add(mIJKMediaPlayer);
        }
    }


    /**
     * Blocks the caller for at most three waits of 200 ms each, about 600 ms, while the looper
     * thread handles MSG_GET_SCREENSHOT. On timeout it records a late shot and returns
     * mScreenShotBitmap as it stands, which is null while a shot is in progress and may be an
     * earlier shot if handling has not begun. A spurious wakeup also counts as one of the three
     * waits.
     */
    public Bitmap waitUntilGetScreenShot() {

        synchronized (mScreenShotLock) {
            int timeCout = 0;
            while (!mScreenShot && timeCout < 3) {
                try {
                    mScreenShotLock.wait(200);
                    timeCout++;
                } catch (Exception e) {
                    LogManager.i(TAG, "mScreenShotLock wait exception " + e.getMessage());
                }
            }
            if (!mScreenShot) {
                LogManager.i(TAG, "mScreenShotLock wait timeout!! ");
                mLateScreenShots++;
            }
            // reset status
            mScreenShot = false;
        }
        return mScreenShotBitmap;
    }

    /**
     * Detaches all five listeners so the player stops calling back into this class; does nothing
     * when there is no player.
     */
    private void resetListener() {
        if (mIJKMediaPlayer == null) {
            return;
        }
        mIJKMediaPlayer.setOnPreparedListener(null);
        mIJKMediaPlayer.setOnCompletionListener(null);
        mIJKMediaPlayer.setOnErrorListener(null);
        mIJKMediaPlayer.setOnInfoListener(null);
        mIJKMediaPlayer.setOnStartStreamListener(null);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }


    /**
     * Returns the static EGL surface, which is null until setUseOffScreenDecoder(true) has run.
     */
    public  Surface getSurface() {
        return mSurface;
    }

    public IjkMediaPlayer getIJKMediaPlayer()
    {
        return mIJKMediaPlayer;
    }
}
