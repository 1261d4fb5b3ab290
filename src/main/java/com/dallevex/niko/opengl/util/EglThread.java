/*
 * Confines all EGL and GL work to one HandlerThread, so the context is current only there.
 * surfaceCreate, surfaceChange, requestRender and release each post a task, so they run in call
 * order on that thread. surfaceCreate sets up a recordable RGBA8888 ES2 config, a context that may
 * share another, and a window surface, then calls onEGLCreate. The draw task calls onDrawFrame,
 * stamps a presentation time and swaps buffers. The listener must be set before surfaceCreate,
 * since every callback uses it. After release quits the looper, later posts never run.
 */
package com.dallevex.niko.opengl.util;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

/**
 * A thread with its own EGL context (optionally sharing another's) that draws into a Surface:
 * created, resized, drawn on request or continuously, and released, in message order.
 */
public class EglThread {

    public enum RenderMode {
        RENDER_MODE_WHEN_DIRTY, RENDER_MODE_CONTINUOUSLY
    }

    public interface OnEglThreadListener {
        void onEGLCreate();

        void onViewPortChanged(int width, int height);

        void onDrawFrame();
    }

    /**
     * 1000 / FPS is 33 ms in integer math, about 30.3 frames a second in continuous mode.
     */
    private static final int FPS = 30;

    private final HandlerThread mThread = new HandlerThread("NikoEglThread");
    private final Handler mHandler;
    private OnEglThreadListener mListener;
    private volatile RenderMode mRenderMode = RenderMode.RENDER_MODE_CONTINUOUSLY;
    private Surface mSurface;
    private EGLDisplay mDisplay = EGL14.EGL_NO_DISPLAY;
    /**
     * Volatile because getEGLContext reads it from other threads while the EGL thread writes it.
     */
    private volatile EGLContext mContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface mEglSurface = EGL14.EGL_NO_SURFACE;
    /**
     * Read and written only on the EGL thread; it drops draws and resizes that arrive before
     * creation or after release.
     */
    private boolean mCreated;

    private final Runnable mDrawTask = new Runnable() {
        @Override
        public void run() {
            if (!mCreated) {
                return;
            }
            mListener.onDrawFrame();
            EGLExt.eglPresentationTimeANDROID(mDisplay, mEglSurface, System.nanoTime());
            EGL14.eglSwapBuffers(mDisplay, mEglSurface);
            if (mRenderMode == RenderMode.RENDER_MODE_CONTINUOUSLY) {
                // Continuous mode reposts this task; when-dirty mode draws once per requestRender.
                mHandler.postDelayed(this, 1000 / FPS);
            }
        }
    };

    public EglThread() {
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
    }

    public void setOnEglThreadListener(OnEglThreadListener listener) {
        mListener = listener;
    }

    public void setRenderMode(RenderMode renderMode) {
        mRenderMode = renderMode;
        requestRender();
    }

    public void requestRender() {
        // Removing first collapses repeated requests into one pending draw and keeps the
        // continuous loop from running twice.
        mHandler.removeCallbacks(mDrawTask);
        mHandler.post(mDrawTask);
    }

    public void surfaceCreate(final Surface surface, final EGLContext shareContext) {
        mSurface = surface;
        mHandler.post(() -> {
            mDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
            int[] version = new int[2];
            EGL14.eglInitialize(mDisplay, version, 0, version, 1);
            int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                    EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            EGL14.eglChooseConfig(mDisplay, attribs, 0, configs, 0, 1, count, 0);
            // A null share context gives a standalone context.
            mContext = EGL14.eglCreateContext(mDisplay, configs[0], shareContext == null ? EGL14.EGL_NO_CONTEXT : shareContext,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            mEglSurface = EGL14.eglCreateWindowSurface(mDisplay, configs[0], surface, new int[]{EGL14.EGL_NONE}, 0);
            EGL14.eglMakeCurrent(mDisplay, mEglSurface, mEglSurface, mContext);
            mCreated = true;
            mListener.onEGLCreate();
        });
    }

    public void surfaceChange(final int width, final int height) {
        mHandler.post(() -> {
            if (mCreated) {
                mListener.onViewPortChanged(width, height);
                // Redraws at once after the viewport change.
                requestRender();
            }
        });
    }

    public void release() {
        mHandler.post(() -> {
            // Pending draws are dropped before teardown, and any that arrive later return early on
            // mCreated.
            mHandler.removeCallbacks(mDrawTask);
            if (mCreated) {
                EGL14.eglMakeCurrent(mDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
                EGL14.eglDestroySurface(mDisplay, mEglSurface);
                EGL14.eglDestroyContext(mDisplay, mContext);
                EGL14.eglTerminate(mDisplay);
                mCreated = false;
            }
            // Reset even when nothing was created, so getEGLContext never hands out a destroyed
            // context.
            mContext = EGL14.EGL_NO_CONTEXT;
            // quitSafely still runs messages that are already due, then stops the looper.
            mThread.quitSafely();
        });
    }

    /** The context made on this thread, to share with other threads; EGL_NO_CONTEXT before it. */
    public EGLContext getEGLContext() {
        return mContext;
    }

    public Surface getSurface() {
        return mSurface;
    }
}
