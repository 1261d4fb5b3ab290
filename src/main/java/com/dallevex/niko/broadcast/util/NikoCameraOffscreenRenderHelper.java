/*
 * Holds one process-wide instance that wraps an off-screen beauty camera helper and passes its
 * rendered frames to registered IFrameListener objects. init builds the wrapped helper with this
 * class's own process listener, unless a helper is passed in. Nearly every IBeautyHelper method
 * then forwards to that helper, so init has to run first. The listener stores the shared EGL
 * context and replays it to listeners added later, and it hands each drawn texture to every
 * listener under the list's lock. destroy tears down the helper, clears the init flag, forgets the
 * EGL context and drops all listeners, after which init can run again.
 */
package com.dallevex.niko.broadcast.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;

import com.dallevex.niko.broadcast.beautysdk.BeautyParam;
import com.dallevex.niko.broadcast.beautysdk.IBeautyHelper;
import com.dallevex.niko.broadcast.beautysdk.IFrameListener;
import com.dallevex.niko.broadcast.beautysdk.SenseMeBeautyHelperForOffScreenRender;

import huya.com.libcommon.beautysdk.inter.OnBeautyProcessListener;
import huya.com.libcommon.beautysdk.inter.OnCaptureListener;
import huya.com.libcommon.beautysdk.inter.PostFrameProcessListener;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLContext;

public class NikoCameraOffscreenRenderHelper implements IBeautyHelper {

    /**
     * Set by init and cleared by destroy. While it is true, further init calls do nothing.
     */
    private volatile boolean mIsInitail;
    /**
     * Every read and write happens while synchronized on this list, including the frame and EGL
     * callbacks that iterate it.
     */
    private final List<IFrameListener> mFrameListeners = new ArrayList<>();
    /**
     * EGL context from the last onBeautyEGLInitialed. It is null before that callback and after
     * destroy, and is replayed to listeners added later.
     */
    private EGLContext mShareEGLContext;

    /**
     * Double-checked locking. It relies on mInstance being volatile so that another thread never
     * sees a half-built instance.
     */
    public static NikoCameraOffscreenRenderHelper getInstance() {
        if (mInstance == null) {
            synchronized (NikoCameraOffscreenRenderHelper.class) {
                if (mInstance == null) {
                    mInstance = new NikoCameraOffscreenRenderHelper();
                }
            }
        }
        return mInstance;
    }

    private static volatile NikoCameraOffscreenRenderHelper mInstance;

    private NikoCameraOffscreenRenderHelper() {

    }

    /**
     * Passes a null helper, so the full init builds its own default one.
     */
    public void init(Context context, int rotation, int fps) {
        init(context, rotation, fps, null);
    }

    /**
     * A repeat call returns early until destroy resets the flag, so a helper, rotation or fps
     * passed then is ignored. rotation and fps are only used when building the default helper.
     */
    public synchronized void init(Context context, int rotation, int fps, SenseMeBeautyHelperForOffScreenRender beautyHelper) {
        synchronized (NikoCameraOffscreenRenderHelper.class) {
            if (mIsInitail) {
                return;
            }
        }

        mIsInitail = true;

        mBeautyHelper = beautyHelper;
        // The built helper uses filter strength 100 with filter and beauty enabled, and it reports
        // to mOnBeautyProcessListener, which is how frames reach the frame listeners.
        if (mBeautyHelper == null) {
            mBeautyHelper = new SenseMeBeautyHelperForOffScreenRender.Builder(context,
                    rotation, fps, mOnBeautyProcessListener)
                    .setFilterStrength(100)
                    .setIsEnableFilter(true)
                    .setIsEnableBeauty(true)
                    .build();
        }

    }


    /**
     * This and the other forwarding methods need init first; before it, mBeautyHelper is null and
     * the call throws NullPointerException.
     */
    @Override
    public void setFilterStyle(String filterStyle) {
        mBeautyHelper.setFilterStyle(filterStyle);
    }

    @Override
    public void setFilterStrength(float filterStrength) {
        mBeautyHelper.setFilterStrength(filterStrength);
    }

    @Override
    public void enableFilter(boolean enable) {
        mBeautyHelper.enableFilter(enable);

    }

    @Override
    public void enableBeauty(boolean enable) {
        mBeautyHelper.enableBeauty(enable);
    }

    @Override
    public void setBeautyParam(BeautyParam beautyParam) {
        mBeautyHelper.setBeautyParam(beautyParam);
    }

    /**
     * Does nothing: the process listener is fixed when init builds the helper.
     */
    @Override
    public void setOnBeautyProcessListener(OnBeautyProcessListener onBeautyProcessListener) {
    }

    @Override
    public boolean openCamera() {
        return mBeautyHelper.openCamera();
    }

    @Override
    public void setNoCameraBg(int green, int red, int blue) {
        mBeautyHelper.setNoCameraBg(green, red, blue);
    }

    @Override
    public void setNoCameraBg(Bitmap bitmap) {
        mBeautyHelper.setNoCameraBg(bitmap);
    }

    @Override
    public void setViewPort(int x, int y, int width, int height) {
        mBeautyHelper.setViewPort(x, y, width, height);
    }

    @Override
    public void closeCamera() {
        mBeautyHelper.closeCamera();
    }

    @Override
    public boolean switchCamera() {
        return mBeautyHelper.switchCamera();
    }

    @Override
    public int getPreviewWidth() {
        return mBeautyHelper.getPreviewWidth();
    }

    @Override
    public int getPreviewHeight() {
        return mBeautyHelper.getPreviewHeight();
    }

    @Override
    public void onResume() {
        mBeautyHelper.onResume();
    }

    @Override
    public void onPause() {
        mBeautyHelper.onPause();
    }

    @Override
    public void destroy() {

        // Destroying the helper and clearing the flag use the same class lock as init's flag
        // check. Calling destroy before init throws NullPointerException.
        synchronized (NikoCameraOffscreenRenderHelper.class) {
            mBeautyHelper.destroy();
            mIsInitail = false;
        }

        mShareEGLContext = null;
        // Listeners are dropped too, so after a new init every subscriber must add itself again.
        clearFrameListeners();
    }

    private OnBeautyProcessListener mOnBeautyProcessListener = new OnBeautyProcessListener() {
        @Override
        public void onBeautyEGLInitialed(EGLContext eglContext) {

            synchronized (mFrameListeners) {
                // The context is stored under the same lock addFrameListener uses. A listener
                // added concurrently therefore either gets it from this loop or from its own
                // replay, and is never missed.
                mShareEGLContext = eglContext;
                for (IFrameListener frameListener : mFrameListeners) {
                    frameListener.onBeautyEGLInitialed(eglContext);
                }
            }
        }

        @Override
        public void onDrawFrame(int textureId, int textureWidth, int textureHeight, long timestampNs) {

            // Frames are delivered synchronously on the thread calling onDrawFrame. A slow
            // listener delays that thread and blocks add and remove meanwhile.
            synchronized (mFrameListeners) {

                for (IFrameListener frameListener : mFrameListeners) {
                    frameListener.onFrameUpdate(textureId, textureWidth, textureHeight, timestampNs);
                }
            }
        }
    };


    @Override
    public void setVideoSize(final int width, final int height) {
        mBeautyHelper.setVideoSize(width, height);

    }

    @Override
    public Camera getCamera() {
        return mBeautyHelper.getCamera();
    }

    @Override
    public boolean isFrontCamera() {
        return mBeautyHelper.isFrontCamera();
    }


    /**
     * This and surfaceDestroyed are no-ops and are not forwarded to the wrapped helper.
     */
    @Override
    public void surfaceCreated() {

    }

    @Override
    public void surfaceDestroyed() {

    }

    @Override
    public void setPostFrameProcessListener(PostFrameProcessListener listener) {
        mBeautyHelper.setPostFrameProcessListener(listener);
    }

    @Override
    public void capture(OnCaptureListener listener) {
        mBeautyHelper.capture(listener);
    }

    @Override
    public float getFps() {
        return mBeautyHelper.getFps();
    }

    @Override
    public void setBeautyEnable(boolean enable) {
        mBeautyHelper.setBeautyEnable(enable);
    }

    @Override
    public int getCameraID() {
        return mBeautyHelper.getCameraID();
    }

    /**
     * Adding a listener that is already present is ignored. If the EGL context already exists, the
     * new listener gets onBeautyEGLInitialed at once, so late subscribers can still set up shared
     * GL resources.
     */
    public void addFrameListener(IFrameListener listener) {

        synchronized (mFrameListeners) {

            if (!mFrameListeners.contains(listener)) {
                mFrameListeners.add(listener);

                if (mShareEGLContext != null) {
                    listener.onBeautyEGLInitialed(mShareEGLContext);
                }
            }
        }
    }

    /**
     * Removing a listener that was never added has no effect.
     */
    public void removeFrameListener(IFrameListener listener) {

        synchronized (mFrameListeners) {
            mFrameListeners.remove(listener);
        }
    }

    private void clearFrameListeners() {

        synchronized (mFrameListeners) {
            mFrameListeners.clear();
        }
    }

    @Override
    public void setFps(int fps) {
        mBeautyHelper.setFps(fps);
    }

    /**
     * Null until the first init. It is replaced only by an init that runs after destroy.
     */
    private IBeautyHelper mBeautyHelper;
}
