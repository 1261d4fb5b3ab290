/*
 * Provides a GLSurfaceView that shows a beauty-processed camera preview through a
 * SenseMeBeautyHelper built in its constructor. The view passes itself to that builder, and nearly
 * every IBeautyHelper call is forwarded to the helper. As an OnBeautyProcessListener, the view
 * receives each drawn frame and passes it to every registered FrameListener while holding its own
 * lock. Surface callbacks from the SurfaceHolder are relayed to the helper around the superclass
 * handling, and detaching from the window destroys the helper.
 */
package com.dallevex.niko.broadcast.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.dallevex.niko.broadcast.beautysdk.BeautyParam;
import com.dallevex.niko.broadcast.beautysdk.IBeautyHelper;
import com.dallevex.niko.broadcast.beautysdk.SenseMeBeautyHelper;

import huya.com.libcommon.beautysdk.inter.OnBeautyProcessListener;
import huya.com.libcommon.beautysdk.inter.OnCaptureListener;
import huya.com.libcommon.beautysdk.inter.PostFrameProcessListener;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLContext;

public class CameraPushView extends GLSurfaceView implements OnBeautyProcessListener, IBeautyHelper {

    public CameraPushView(Context context) {
        this(context, null);
    }

    public CameraPushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor delegates here, so every instance gets a helper with a
        // SMALL_FACE beauty parameter of 0 and with filter and beauty enabled.
        mBeautyHelper = new SenseMeBeautyHelper.Builder(context, this,
                this)
                .setBeautyParam(new BeautyParam(IBeautyHelper.BeautyIndex.SMALL_FACE, 0))
                .setIsEnableFilter(true)
                .setIsEnableBeauty(true)
                .build();
    }

    @Override
    public void setVideoSize(final int width, final int height) {
        mBeautyHelper.setVideoSize(width, height);

    }

    /**
     * There is no duplicate check, so a listener added twice receives every frame twice. Locking
     * on this matches onDrawFrame, so add and remove never interleave with delivery on another
     * thread.
     */
    public void addFrameListener(FrameListener listener) {
        synchronized (this) {
            mFrameListeners.add(listener);
        }
    }

    public void removeFrameListener(FrameListener listener) {
        synchronized (this) {
            mFrameListeners.remove(listener);
        }
    }

    /**
     * The EGL context is not used or shared by this view.
     */
    @Override
    public void onBeautyEGLInitialed(EGLContext eglContext) {

    }

    @Override
    public void onDrawFrame(int textureId, int textureWidth, int textureHeight, long timestampNs) {
        // Delivery is synchronous on the thread calling onDrawFrame, and the lock is held for the
        // whole loop.
        synchronized (this) {
            for (FrameListener frameListener : mFrameListeners) {
                frameListener.onFrameUpdate(textureId, textureWidth, textureHeight, timestampNs);
            }
        }
    }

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

    @Override
    public void setOnBeautyProcessListener(OnBeautyProcessListener onBeautyProcessListener) {
        mBeautyHelper.setOnBeautyProcessListener(onBeautyProcessListener);
    }

    /**
     * Ignored here; the fps is not passed to the helper.
     */
    @Override
    public void setFps(int Fps) {

    }

    @Override
    public void destroy() {
        mBeautyHelper.destroy();
    }

    @Override
    public boolean openCamera() {
        return mBeautyHelper.openCamera();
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
     * These no-argument variants are no-ops. The helper learns of surface changes through the
     * SurfaceHolder overloads below instead.
     */
    @Override
    public void surfaceCreated() {

    }

    @Override
    public void surfaceDestroyed() {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // GLSurfaceView handles the new surface before the helper is told.
        super.surfaceCreated(holder);
        mBeautyHelper.surfaceCreated();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Reverse order on teardown: the helper is told before GLSurfaceView destroys the surface.
        mBeautyHelper.surfaceDestroyed();
        super.surfaceDestroyed(holder);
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
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The helper is built only in the constructor, so it is not recreated if the view is
        // attached again.
        destroy();
    }

    @Override
    public void setPostFrameProcessListener(PostFrameProcessListener listener) {
        mBeautyHelper.setPostFrameProcessListener(listener);
    }

    @Override
    public void setNoCameraBg(Bitmap bitmap) {
        this.mBeautyHelper.setNoCameraBg(bitmap);
    }

    @Override
    public void setViewPort(int x, int y, int width, int height) {
        this.mBeautyHelper.setViewPort(x, y, width, height);
    }

    @Override
    public void setNoCameraBg(int green, int red, int blue) {
        this.mBeautyHelper.setNoCameraBg(green, red, blue);
    }

    @Override
    public void onResume() {
        this.mBeautyHelper.onResume();
    }

    @Override
    public void onPause() {
        this.mBeautyHelper.onPause();
    }

    @Override
    public float getFps() {
        return mBeautyHelper.getFps();
    }

    @Override
    public void capture(OnCaptureListener listener) {
        mBeautyHelper.capture(listener);
    }

    @Override
    public void setBeautyEnable(boolean enable) {
        mBeautyHelper.setBeautyEnable(enable);
    }

    @Override
    public int getCameraID() {
        return mBeautyHelper.getCameraID();
    }

    private IBeautyHelper mBeautyHelper;
    /**
     * Guarded by the view's own lock (this).
     */
    private final List<FrameListener> mFrameListeners = new ArrayList<>();

    /**
     * 推流状态监听
     */
    public interface OnCameraPushStreamListener {
        void onSuccess();

        void onError();

        void onInterrupt();

        void notNetWork();

        void hasNetWork();
    }

    /**
     * Receives the texture id, its size and a timestamp in nanoseconds for each drawn frame. It is
     * called while the view's lock is held, on whatever thread runs onDrawFrame.
     */
    public interface FrameListener {

        void onFrameUpdate(int textureId, int textureWidth, int textureHeight, long timestampNs);

    }


}
