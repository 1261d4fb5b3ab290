/*
 * Drives an EglThread from this SurfaceView's surface life cycle. Each surfaceCreated builds a new
 * EglThread, gives it the cached render mode, registers this view as its listener and starts it
 * with the holder's surface and the optional shared EGL context. surfaceChanged forwards the new
 * size, and surfaceDestroyed releases the thread and then tells the OnGLSurfaceViewListener.
 * setRenderMode and requestRender work before a thread exists, while getEGLContext, getSurface and
 * surfaceChanged need surfaceCreated to have run first.
 */
package com.dallevex.niko.opengl.view;

import android.content.Context;
import android.opengl.EGLContext;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dallevex.niko.opengl.util.EglThread;

public abstract class NikoBaseGLSurfaceView extends SurfaceView implements SurfaceHolder.Callback, EglThread.OnEglThreadListener {
    private EGLContext mSharedEGLContext;
    private EglThread.RenderMode mRenderMode;

    private EglThread mEglThread;
    protected OnGLSurfaceViewListener mOnGLSurfaceViewListener;

    public NikoBaseGLSurfaceView(Context context) {
        this(context, null);
    }

    public NikoBaseGLSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NikoBaseGLSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registering here is what lets the holder's create, change and destroy events reach the
        // EglThread calls below.
        getHolder().addCallback(this);

    }

    /**
     * Only cached: the context reaches a thread at the next surfaceCreated, so it must be set
     * before the surface is created to take effect.
     */
    public void setShareEGLContext(EGLContext EGLContext) {
        mSharedEGLContext = EGLContext;
    }

    /**
     * 设置渲染模式，已创建的 EglThread 会同步更新
     * @param renderMode
     */
    public void setRenderMode(EglThread.RenderMode renderMode) {
        mRenderMode = renderMode;
        if (mEglThread!=null) {
            mEglThread.setRenderMode(renderMode);
        }
    }

    /**
     * 请求绘制一次
     */
    public void requestRender() {
        if (mEglThread!=null) {
            mEglThread.requestRender();
        }
    }

    /**
     * Reads from the current thread with no null check, so call it only after surfaceCreated has
     * run.
     */
    public EGLContext getEGLContext() {
        return mEglThread.getEGLContext();
    }

    public void setOnGLSurfaceViewListener(OnGLSurfaceViewListener onGLSurfaceViewListener) {
        mOnGLSurfaceViewListener = onGLSurfaceViewListener;
    }

    public interface OnGLSurfaceViewListener {

        /**
         * Egl 环境创建
         */
        void onEGLCreated(EGLContext eglContext, Surface surface, int fbo);

        /**
         *  绘制帧
         */
        void onDrawFrame();

        /**
         * Egl 环境销毁
         */
        void onEGLDestroyed();

    }

    public Surface getSurface() {
        return mEglThread.getSurface();
    }


    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // A new thread is built for every surface creation, and mode and listener are set before
        // surfaceCreate so the thread starts with them.
        mEglThread = new EglThread();
        mEglThread.setRenderMode(mRenderMode);
        mEglThread.setOnEglThreadListener(this);
        mEglThread.surfaceCreate(holder.getSurface(), mSharedEGLContext);
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        mEglThread.surfaceChange(width, height);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // The thread is released before the listener hears onEGLDestroyed.
        mEglThread.release();
        if (mOnGLSurfaceViewListener!=null) {
            mOnGLSurfaceViewListener.onEGLDestroyed();
        }
    }

}
