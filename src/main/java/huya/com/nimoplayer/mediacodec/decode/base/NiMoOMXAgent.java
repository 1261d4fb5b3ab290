/*
 * Singleton front end that turns playback, surface and screenshot requests into messages posted to
 * a dedicated decoder thread's handler, and runs player release on a separate release thread. Most
 * commands return silently when the worker has no handler yet, so a call made that early is
 * dropped, not queued. Messages sent without delay arrive in send order, so createIjkPlayer
 * followed by startChannel reaches the worker in that order. The last surface handed in is kept so
 * that onSurfaceDestroy acts only when the destroyed surface is that one.
 */
package huya.com.nimoplayer.mediacodec.decode.base;

import android.graphics.Bitmap;
import android.os.Message;
import android.view.Surface;

import huya.com.libcommon.log.LogManager;
import huya.com.nimoplayer.mediacodec.bean.NiMoDecodeWay;
import huya.com.nimoplayer.mediacodec.bean.NiMoVideoUri;
import huya.com.nimoplayer.mediacodec.decode.IOMXOffScreenRenderListener;
import huya.com.nimoplayer.mediacodec.decode.IVideoPlayControllerCallBack;
import huya.com.nimoplayer.mediacodec.decode.IVideoSizeCallBack;
import huya.com.nimoplayer.mediacodec.manager.NiMoPlayConfigManager;
import huya.com.nimoplayer.utils.NiMoScaleMode;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class NiMoOMXAgent {

    private final static String TAG = "NiMoOMXAgent";

    /**
     * Volatile so that double-checked locking in getInstance never hands another thread a
     * reference to a partly constructed agent.
     */
    private static volatile NiMoOMXAgent mInstance = null;

    // worker for decode
    private NiMoOMXDecoderThread mWorker;

    // thread for release
    private NiMoReleaseThread mReleaseThread;

    // onSurfaceCreated/onSurfaceChanged surface object
    private Surface mSurface = null;

    /**
     * Posted to the release thread; it reads mWorker when it runs, so it targets whichever worker
     * is current at that moment.
     */
    private Runnable mReleaseRunnable;

    public interface OMXSurfaceChanged {
        void onOMXSurfaceChanged();
    }

    /**
     * Called synchronously on the caller's thread by setSurface in hard-decode mode, before the
     * worker has handled the matching message.
     */
    private OMXSurfaceChanged mOMXSurfaceChangedListener;

    public static NiMoOMXAgent getInstance() {
        // The outer check skips the lock once the instance exists; the inner check stops two
        // threads that both passed the outer check from each creating an agent.
        if (mInstance == null) {
            synchronized (NiMoOMXAgent.class) {
                if (mInstance == null) {
                    mInstance = new NiMoOMXAgent();
                }
            }
        }
        return mInstance;
    }

    /**
     * Starting the worker here means the first getInstance call spawns the decoder and release
     * threads.
     */
    protected NiMoOMXAgent() {
        initOMXDecoderWorker();
    }

    private void initOMXDecoderWorker() {
        mWorker = new NiMoOMXDecoderThread();
        mWorker.setName("NiMoOMXDecoderThread");
        mWorker.start();
        // The handler is attached after start(). If the worker dies, this logs the error and
        // rebuilds the worker and the release runnable, keeping the existing release thread,
        // and replaces the references other methods read.
        mWorker.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                e.printStackTrace();
                LogManager.e(TAG, "OMX worker failed:%s!!!", e.getMessage());
                initOMXDecoderWorker();
            }
        });
        // Created only once; when the worker is rebuilt after a crash this check keeps the
        // existing release thread and its handler.
        if (mReleaseThread == null) {
            mReleaseThread = new NiMoReleaseThread("NiMoReleaseThread");
            mReleaseThread.start();
        }
        // A new runnable object is built on each rebuild, so removeCallbacks in releasePlayer
        // matches only the current instance.
        mReleaseRunnable = new Runnable() {
            @Override
            public void run() {
                if (mWorker != null) {
                    mWorker.notifyReleasePlayer();
                }
            }
        };
    }

    /**
     * 是否需要使用硬解码
     * @param ifHardDecode
     */
    public synchronized void setUseOurOMX(boolean ifHardDecode) {
        LogManager.i(TAG, "setUserOurOMX %b", ifHardDecode);
        if (mWorker.getHandler() == null) {
            return;
        }
        // Only the message type is sent; the worker receives no decode flag with it.
        mWorker.getHandler().sendEmptyMessage(NiMoOMXDecoderThread.MSG_INIT_EGL);
    }

    /**
     * 释放IjkPlayer MediaPlayer
     */
    public synchronized void releasePlayer() {
        LogManager.i(TAG, "releasePlayer");
        if (mReleaseThread == null || mReleaseThread.getHandler() == null) {
            return;
        }
        // Removing any pending copy before posting coalesces bursts: three calls before the
        // release thread runs yield one notifyReleasePlayer.
        mReleaseThread.getHandler().removeCallbacks(mReleaseRunnable);
        mReleaseThread.getHandler().post(mReleaseRunnable);
    }

    /**
     * 创建IjkMediaPlayer
     * @param isHardDecode
     * @param openGL
     */
    public synchronized void createIjkPlayer(boolean isHardDecode, boolean openGL) {
        LogManager.i(TAG, "createIjkPlayer");
        if (mWorker.getHandler() == null) {
            return;
        }
        // Both flags travel in one object because a Message carries a single obj.
        NiMoDecodeWay way = new NiMoDecodeWay();
        way.setHardDecode(isHardDecode);
        way.setOpenGL(openGL);
        // obtainMessage takes a pooled Message already targeted at this handler.
        Message msg = mWorker.getHandler().obtainMessage();
        msg.what = NiMoOMXDecoderThread.MSG_CREATE_MEDIA_PLAYER;
        msg.obj = way;
        mWorker.getHandler().sendMessage(msg);
    }

    /**
     * 拉起直播
     * @param mRequest
     */
    public synchronized void startChannel(NiMoVideoUri mRequest) {
        LogManager.i(TAG, "startChannel");
        if (mWorker.getHandler() == null) {
            return;
        }
        Message msg = mWorker.getHandler().obtainMessage();
        msg.what = NiMoOMXDecoderThread.MSG_START_CHANNEL;
        msg.obj = mRequest;
        mWorker.getHandler().sendMessage(msg);
    }

    public synchronized void setOMXSurfaceChangedListener(OMXSurfaceChanged omxSurfaceChanged) {
        this.mOMXSurfaceChangedListener = omxSurfaceChanged;
    }

    /**
     * 设置渲染view surface
     * @param surface
     */
    public synchronized void setSurface(Surface surface) {
        // Stored before the handler check so onSurfaceDestroy can still match this surface even
        // when the message below is dropped.
        mSurface = surface;
        if (mWorker.getHandler() == null) {
            return;
        }
        // In hard-decode mode the message carries no surface: a null surface unlinks, any other
        // sets the offscreen surface and notifies the listener. In soft mode the surface goes in a
        // SurfaceScaleInfo whose size and scale fields keep their defaults.
        if (NiMoPlayConfigManager.getInstance().IsHardDecode()) {
            if (surface == null) {
                mWorker.getHandler().sendEmptyMessage(NiMoOMXDecoderThread.MSG_SURFACE_UNLINK);
            } else {
                mWorker.getHandler().sendEmptyMessage(NiMoOMXDecoderThread.MSG_SET_OFFSCREEN_SURFACE);
                if (mOMXSurfaceChangedListener != null) {
                    mOMXSurfaceChangedListener.onOMXSurfaceChanged();
                }
            }
        } else {
            NiMoOMXOffScreenSurface.SurfaceScaleInfo info = new NiMoOMXOffScreenSurface.SurfaceScaleInfo();
            info.surface = surface;
            Message msg  = mWorker.getHandler().obtainMessage();
            msg.what = NiMoOMXDecoderThread.MSG_SET_SURFACE;
            msg.obj = info;
            mWorker.getHandler().sendMessage(msg);
        }
    }

    /**
     * 开关声音
     * @param mute
     */
    public synchronized void switchVoice(boolean mute) {
        LogManager.i(TAG, "startChannel");
        if (mWorker.getHandler() == null) {
            return;
        }
        Message msg = mWorker.getHandler().obtainMessage();
        msg.what = NiMoOMXDecoderThread.MSG_SWITCH_VOICE;
        // The boolean is autoboxed to Boolean to fit msg.obj.
        msg.obj = mute;
        mWorker.getHandler().sendMessage(msg);
    }

    /**
     * 断流
     */
    public synchronized void stopMedia() {
        if (mWorker.getHandler() == null) {
            return;
        }
        mWorker.getHandler().sendEmptyMessage(NiMoOMXDecoderThread.MSG_STOP_MEDIA);
    }

    /**
     * 硬解软解切换
     */
    public synchronized void switchDecodeWay() {
        if (mWorker.getHandler() == null) {
            return;
        }
        LogManager.i(TAG, "switchDecodeWay");
        mWorker.getHandler().sendEmptyMessage(NiMoOMXDecoderThread.MSG_SWITCH_DECODE);
    }

    /**
     * Read directly from the worker on the calling thread, not through a message.
     */
    public synchronized IjkMediaPlayer getIjkMediaPlayer() {
        if (mWorker != null) {
            return mWorker.getIJKMediaPlayer();
        }
        return null;
    }

    /**
     * 截屏
     * @return
     */
    public synchronized Bitmap GetScreenShot() {
        if (mWorker.getHandler() == null) {
            return null;
        }
        // The request is queued first, then the result of waitUntilGetScreenShot is returned;
        // since the method is synchronized, other synchronized agent calls wait until it returns.
        mWorker.getHandler().sendEmptyMessage(NiMoOMXDecoderThread.MSG_GET_SCREENSHOT);
        return mWorker.waitUntilGetScreenShot();
    }

    /***************surface management ********************/

    public void onSurfaceChange(Surface surface, int width, int height, int parentWidth,
            int parentHeight, NiMoScaleMode niMoScaleMode) {
        // Not synchronized, unlike setSurface; the full size and scale mode travel in
        // SurfaceScaleInfo, with arg1 and arg2 set to 0.
        mSurface = surface;
        NiMoOMXOffScreenSurface.SurfaceScaleInfo info = new NiMoOMXOffScreenSurface.SurfaceScaleInfo();
        info.surface = surface;
        info.height = height;
        info.width = width;
        info.parentWidth = parentWidth;
        info.parentHeight = parentHeight;
        info.niMoScaleMode = niMoScaleMode;
        if (mWorker.getHandler() != null) {
            Message msg = mWorker.getHandler().obtainMessage(NiMoOMXDecoderThread.MSG_SURFACE_CHANGED, 0, 0, info);
            mWorker.getHandler().sendMessage(msg);
        }
    }

    public void onSurfaceRedraw() {
        if (mWorker.getHandler() == null) {
            return;
        }
        mWorker.getHandler().sendEmptyMessage(NiMoOMXDecoderThread.MSG_SURFACE_REDRAW);
    }

    public void onSurfaceDelete() {
        // Pausing happens before the handler check, so the offscreen surface pauses even when the
        // destroy message cannot be sent.
        NiMoOMXOffScreenSurface.getInstance().onSurfacePaused();
        if (mWorker.getHandler() == null) {
            return;
        }
        mWorker.getHandler().sendEmptyMessage(NiMoOMXDecoderThread.MSG_SURFACE_DESTROYED);
    }

    public void onSurfaceDestroy(Surface surface) {
        // Reference comparison: if surface A was replaced by B, a late destroy for A is ignored
        // and B stays in use.
        if (surface == mSurface) {
            onSurfaceDelete();
            mSurface = null;
        }
    }

    public void onSurfacePause() {
        NiMoOMXOffScreenSurface.getInstance().onSurfacePaused();
    }

    public void onSurfaceResume() {
        NiMoOMXOffScreenSurface.getInstance().onSurfaceResume();
    }

    /**
     * 返回渲染用带有surfaceTexture的surface
     * @return
     */
    public Surface getSurface() {
        // Returns the worker's own rendering surface, not the stored mSurface.
        return mWorker.getSurface();
    }

    public void addVideoSizeCallback(IVideoSizeCallBack videoSizeCallBack) {
        LogManager.d(TAG, "addVideoSizeCallback %s", videoSizeCallBack);
        if (mWorker != null) {
            mWorker.addVideoSizeCallback(videoSizeCallBack);
        }
    }


    public void removeVideoSizeCallback(IVideoSizeCallBack videoSizeCallBack) {
        LogManager.d(TAG, "removeVideoSizeCallback %s", videoSizeCallBack);
        if (mWorker != null) {
            // Removal goes through removeOMXCallback, the worker's counterpart to
            // addVideoSizeCallback.
            mWorker.removeOMXCallback(videoSizeCallBack);
        }
    }

    public void registerHardRenderCallBack(IOMXOffScreenRenderListener omxRenderListener) {
        LogManager.d(TAG, "registerHardRenderCallBack");
        if (mWorker != null) {
            mWorker.registerHardRenderCallBack(omxRenderListener);
        }
    }

    public void unRegisterHardRenderCallBack() {
        LogManager.d(TAG, "unRegisterHardRenderCallBack");
        if (mWorker != null) {
            mWorker.unRegisterHardRenderCallBack();
        }
    }

    public void registerPlayControllerCallBack(IVideoPlayControllerCallBack playControllerCallBack) {
        LogManager.d(TAG, "registerPlayControllerCallBack");
        if (mWorker != null) {
            mWorker.setVideoPlayControllerCallBack(playControllerCallBack);
        }
    }

    public void unRegisterPlayControllerCallBack() {
        LogManager.d(TAG, "unRegisterPlayControllerCallBack");
        if (mWorker != null) {
            // Unregistering clears the single callback slot by setting it to null.
            mWorker.setVideoPlayControllerCallBack(null);
        }
    }

    public int getVideoWidth() {
        // A width of 0 or less, or no worker, yields 1280; a reported 1920 is returned as is.
        return mWorker != null ? (mWorker.getWidth() > 0 ? mWorker.getWidth() : 1280) : 1280;
    }

    public int getVideoHeight() {
        // Same fallback as the width: 0 or no worker yields 720, so callers get 1280x720 before a
        // size is known.
        return mWorker != null ? (mWorker.getHeight() > 0 ? mWorker.getHeight() : 720) : 720;
    }
}
