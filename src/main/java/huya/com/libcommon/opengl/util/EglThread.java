/*
 * Runs an EGL rendering loop on its own HandlerThread, in the manner of GLSurfaceView, but targets
 * a caller-supplied Surface and an optional shared context. surfaceCreate must come first: it
 * starts the thread and posts the create message, and surfaceChange and release throw if it was
 * not called. Every GL step runs on that thread as a message: create, resize, draw, run queued
 * events and destroy. A frame is drawn only when the event queue is empty. In continuous mode,
 * each drawn frame schedules the next one after 1000/fps milliseconds.
 */
package huya.com.libcommon.opengl.util;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.Surface;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL 显示帧时的线程类
 */
public class EglThread {
    private HandlerThread mHandlerThread; // 绘制 GL 的线程
    /**
     * Bound to mHandlerThread's looper, so every message it handles runs on that thread.
     */
    private EGLHandler mEGLHandler;
    // 是否只因为数据更新绘制帧（这是 Camera 预览、视频解码需要的模式），
    //或者连续的绘制（GLSurfaceView 就是这种模式）
    public enum RenderMode {
        RENDER_MODE_WHEN_DIRTY, RENDER_MODE_CONTINUOUSLY
    }

    private EglUtil mEglUtil; // EGL
    private Surface mSurface; // 目标 Surface
    private EGLContext mShareEGLContext; // 共享的上下文
    private int mWidth;     // 宽度
    private int mHeight;    // 高度

    private GLSurfaceView.Renderer mOnEglThreadListener;    // 渲染器
    // 消息：创建 GL、GL 大小改变、销毁 GL、绘制 GL、执行事件队列
    private static final int MSG_SURFACE_CREATE = 1;
    private static final int MSG_SURFACE_CHANGE = 2;
    private static final int MSG_SURFACE_DESTROY = 3;
    private static final int MSG_DRAW_FRAME = 4;
    private static final int MSG_QUEUE_EVENT = 5;
    /**
     * Target frames per second for continuous mode. setFPS ignores values of 0 or below, which
     * keeps the 1000/mFps delay from dividing by zero.
     */
    private int mFps = 30;

    // 事件队列
    private final List<Runnable> mQueueEvent = new ArrayList<>();

    private void doEvent() {
        synchronized (mQueueEvent) {
            // 拿出队列头的 Runnable 执行，如果还有则发送消息继续执行，否则执行一帧
            if (mQueueEvent.size() > 0) {
                // Only one Runnable runs per message before the handler reposts itself, so resize
                // and destroy messages can be handled between events. Once the queue is empty, a
                // draw is posted.
                mQueueEvent.remove(0).run();
                mEGLHandler.sendEmptyMessage(MSG_QUEUE_EVENT);
            } else {
                mEGLHandler.sendEmptyMessage(MSG_DRAW_FRAME);
            }
        }
    }

    /**
     * Continuous by default. A change made before surfaceCreate is only stored, and the loop
     * starts with the draw that the resize step posts.
     */
    private RenderMode mRenderMode = RenderMode.RENDER_MODE_CONTINUOUSLY;



    public void surfaceCreate(Surface surface, EGLContext shareEGLContext) {
        // 新建 GL 所在的 handle thread 并开始运行
        mHandlerThread = new HandlerThread("My EglThread");
        mHandlerThread.start();
        mSurface = surface;
        mShareEGLContext = shareEGLContext;
        // 用于构造 GL 的 EglUtil
        mEglUtil = new EglUtil();
        // 发送消息到 handle thread 中的消息队列
        mEGLHandler = new EGLHandler(mHandlerThread.getLooper(), new SoftReference<>(this));
        mEGLHandler.sendEmptyMessage(MSG_SURFACE_CREATE);
    }

    public void surfaceChange(int width, int height) {
        if (mEglUtil == null) {
            throw new RuntimeException("The createEGL method has not be invoke");
        }
        // Width and height are written on the caller's thread and read when the handler thread
        // processes the change message.
        mWidth = width;
        mHeight = height;
        mEGLHandler.sendEmptyMessage(MSG_SURFACE_CHANGE);
    }

    public void release() {
        if (mEglUtil == null) {
            throw new RuntimeException("The createEGL method has not be invoke");
        }
        mEGLHandler.sendEmptyMessage(MSG_SURFACE_DESTROY);
    }

    public void setNikoRenderer(GLSurfaceView.Renderer onEglThreadListener) {
        this.mOnEglThreadListener = onEglThreadListener;
    }

    public void setRenderMode(RenderMode renderMod) {
        if (renderMod == null || this.mRenderMode == renderMod) {
            return;
        }
        this.mRenderMode = renderMod;
        if (mEglUtil == null) {
            return;
        }
        // Switching to continuous restarts the loop with one draw message. Switching to when-dirty
        // just stops rescheduling after the pending frame.
        if(RenderMode.RENDER_MODE_CONTINUOUSLY == mRenderMode) {
            mEGLHandler.sendEmptyMessage(MSG_DRAW_FRAME);
        }
    }

    public void requestRender() {
        if (RenderMode.RENDER_MODE_WHEN_DIRTY == mRenderMode && mEglUtil != null) {
            mEGLHandler.sendEmptyMessage(MSG_DRAW_FRAME);
        }
    }

    public Surface getSurface(){
        return mSurface;
    }

    public EGLContext getEGLContext() {
        if (mEglUtil != null) {
            return mEglUtil.getEGLContext();
        }
        return null;
    }
    public EGL10 getEGL(){
        // Returns null until the handler thread has processed the create message, because EglUtil
        // only sets its EGL object in init.
        return mEglUtil.getEGL();
    }

    private static class EGLHandler extends Handler {

        private SoftReference<EglThread> mSoftReference;

        public EGLHandler(Looper looper, SoftReference<EglThread> mSoftReference) {
            super(looper);
            this.mSoftReference = mSoftReference;
        }

        @Override
        public void handleMessage(Message msg) {

            final EglThread eglThread = mSoftReference.get();
            if (eglThread == null) {
                return;
            }

            switch (msg.what) {
                case MSG_SURFACE_CREATE:
                    // 创建 GL
                    eglThread.doSurfaceCreate();
                    break;
                case MSG_SURFACE_CHANGE:
                    // GL Surface改变
                    eglThread.doSurfaceChanged();
                    break;
                case MSG_SURFACE_DESTROY:
                    // 销毁 GL
                    eglThread.doSurfaceDestroy();
                    break;
                case MSG_DRAW_FRAME:
                    // 绘制一帧
                    eglThread.doDrawFrame();
                    break;
                case MSG_QUEUE_EVENT:
                    // 运行事件队列
                    eglThread.doEvent();
                    break;
                default:
                    break;
            }
        }
    }

    private void doSurfaceCreate() {
        // 初始化 EGL
        mEglUtil.init(mSurface, mWidth, mHeight, mShareEGLContext);
        if (mOnEglThreadListener != null) {
            // init has made the new context current on this thread, so the renderer's
            // onSurfaceCreated can issue GL calls directly.
            mOnEglThreadListener.onSurfaceCreated((GL10) mEglUtil.getEGLContext().getGL(), mEglUtil.getEGLConfig());
        }
    }

    private void doSurfaceChanged() {
        // GL Surface 改变
        if (mOnEglThreadListener != null) {
            mOnEglThreadListener.onSurfaceChanged((GL10) mEglUtil.getEGLContext().getGL(), mWidth, mHeight);
        }
        // Pending draw and event messages are dropped and a single draw is posted, so a resize
        // never leaves two continuous loops running. Queued Runnables are kept, because that draw
        // reposts the event message when the queue is not empty.
        mEGLHandler.removeMessages(MSG_DRAW_FRAME);
        mEGLHandler.removeMessages(MSG_QUEUE_EVENT);
        mEGLHandler.sendEmptyMessage(MSG_DRAW_FRAME);
    }

    private void doSurfaceDestroy() {
        // 销毁 GL
        synchronized (mQueueEvent) {
            while (mQueueEvent.size() > 0) {
                // Remaining Runnables are run before teardown, while the context is still current,
                // so none is lost.
                mQueueEvent.remove(0).run();
            }
        }
        mEGLHandler.removeCallbacksAndMessages(null);
        // The message queue was just cleared, so the looper exits after this message, and EGL is
        // destroyed on this same thread.
        mHandlerThread.quitSafely(); // 结束运行 Thread 中的 Looper
        mEglUtil.destroy();
    }

    public void setFPS(int fps){
        if(fps > 0) {
            mFps = fps;
        }
    }

    /**
     * 绘制一帧
     */
    private void doDrawFrame() {
        synchronized (mQueueEvent) {
            // 如果队列里还有 Runnable，则发消息到 handle thread 继续执行
            if (mQueueEvent.size() > 0) {
                mEGLHandler.sendEmptyMessage(MSG_QUEUE_EVENT);
                return;
            }
        }

        if (mOnEglThreadListener != null) {
            mOnEglThreadListener.onDrawFrame((GL10) mEglUtil.getEGLContext().getGL());
        }
        mEglUtil.swapBuffers();
        if (RenderMode.RENDER_MODE_CONTINUOUSLY == mRenderMode) {
            // Integer division: 30 fps gives a 33 ms delay and 60 fps gives 16 ms. The delay does
            // not subtract the time spent drawing.
            mEGLHandler.sendEmptyMessageDelayed(MSG_DRAW_FRAME, (1000/ mFps));
        }
    }

    public void queueEvent(Runnable r) {
        synchronized (mQueueEvent) {
            mQueueEvent.add(r);
            // In when-dirty mode, adding an event posts a draw, which then runs the queue. In
            // continuous mode, the next scheduled frame picks the event up.
            if (RenderMode.RENDER_MODE_WHEN_DIRTY == mRenderMode) {
                requestRender();
            }
        }
    }
}
