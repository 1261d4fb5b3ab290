/*
 * Builds a beauty and filter pipeline on a GLSurfaceView by wrapping a
 * CameraDisplayDoubleInputCopy and an Accelerometer. Instances come only from Builder, and the
 * private constructor applies the Builder's settings once through init. After that, every
 * IBeautyHelper call except setFps is forwarded to the display object. destroy tears down the
 * display and stops the accelerometer.
 */
package com.dallevex.niko.broadcast.beautysdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import huya.com.libcommon.beautysdk.display.CameraDisplayDoubleInputCopy;
import huya.com.libcommon.beautysdk.inter.OnBeautyProcessListener;
import huya.com.libcommon.beautysdk.inter.OnCaptureListener;
import huya.com.libcommon.beautysdk.inter.PostFrameProcessListener;
import huya.com.libcommon.beautysdk.utils.Accelerometer;

import java.util.ArrayList;
import java.util.List;

public class SenseMeBeautyHelper implements IBeautyHelper {

    /**
     * Keeps the Builder whose values init reads; nothing reads it after construction.
     */
    private Builder mBuilder;

    private CameraDisplayDoubleInputCopy mCameraDisplayDoubleInput;
    private Accelerometer mAccelerometer;

    @Override
    public void setFps(int fps) {

    }

    @Override
    public float getFps() {
        return mCameraDisplayDoubleInput.getFps();
    }

    @Override
    public void enableBeauty(boolean enable) {
        mCameraDisplayDoubleInput.enableBeautify(enable);
    }

    @Override
    public void setBeautyParam(BeautyParam beautyParam) {
        // A null param, or one whose index equals BeautyIndex.NONE, is ignored, so null entries
        // from the Builder's list pass through init without effect.
        if (beautyParam == null || beautyParam.beautyIndex.index == BeautyIndex.NONE.index) {
            return;
        }

        // The value is divided by 100, so a beautyValue of 40 reaches the display as 0.4f.
        mCameraDisplayDoubleInput.setBeautyParam(beautyParam.beautyIndex.index, beautyParam.beautyValue / 100f);
    }

    @Override
    public void setFilterStyle(String filterStyle) {
        mCameraDisplayDoubleInput.setFilterStyle(filterStyle);
    }

    @Override
    public void setFilterStrength(float filterStrength) {
        mCameraDisplayDoubleInput.setFilterStrength(filterStrength);
    }

    @Override
    public void enableFilter(boolean enable) {
        mCameraDisplayDoubleInput.enableFilter(enable);
    }

    @Override
    public void setOnBeautyProcessListener(OnBeautyProcessListener onBeautyPrcoessListener) {
        mCameraDisplayDoubleInput.setOnBeautyProcessListener(onBeautyPrcoessListener);
    }

    private SenseMeBeautyHelper(Builder builder) {
        mBuilder = builder;
        // init runs inside the constructor, so a helper returned by build already has its display
        // created, its settings applied and its accelerometer running.
        init();
    }

    private void init() {
        mCameraDisplayDoubleInput = new CameraDisplayDoubleInputCopy(mBuilder.mContext, mBuilder.mGLSurfaceView);
        // Settings are pushed in a fixed order: listener, then the beauty and filter switches,
        // then filter style, then each beauty param in the order it was added, and last the filter
        // strength.
        mCameraDisplayDoubleInput.setOnBeautyProcessListener(mBuilder.mOnBeautyProcessListener);

        enableBeauty(mBuilder.mIsEnableBeauty);
        enableFilter(mBuilder.mIsEnableFilter);
        setFilterStyle(mBuilder.mFilterStyle);
        for (BeautyParam beautyParam : mBuilder.mBeautyParamList) {
            setBeautyParam(beautyParam);
        }

        // Builder leaves strength at 0f and style at null unless they are set, and those values
        // are passed on unchanged.
        setFilterStrength(mBuilder.mFilterStrength);

        mAccelerometer = new Accelerometer(mBuilder.mContext);
        // The accelerometer keeps running until destroy stops it.
        mAccelerometer.start();
    }

    @Override
    public void capture(OnCaptureListener onCaptureListener) {
        mCameraDisplayDoubleInput.capture(onCaptureListener);
    }

    @Override
    public void destroy() {
        mCameraDisplayDoubleInput.onDestroy();
        mAccelerometer.stop();
    }

    @Override
    public void setNoCameraBg(Bitmap bg) {
        mCameraDisplayDoubleInput.setNoCameraBg(bg);
    }

    @Override
    public void setNoCameraBg(int r, int g, int b) {
        mCameraDisplayDoubleInput.setNoCameraBg(r, g, b);
    }

    @Override
    public void setViewPort(int x, int y, int width, int height) {
        mCameraDisplayDoubleInput.setViePort(x, y, width, height);
    }

    @Override
    public void onResume() {
        mCameraDisplayDoubleInput.onResume();
    }

    @Override
    public void onPause() {
        mCameraDisplayDoubleInput.onPause();
    }


    @Override
    public void setVideoSize(int width, int height) {
        mCameraDisplayDoubleInput.setVideoSize(width, height);
    }

    @Override
    public Camera getCamera() {
        return mCameraDisplayDoubleInput.getCamera();
    }

    @Override
    public void surfaceCreated() {
      mCameraDisplayDoubleInput.surfaceCreated();
    }

    @Override
    public boolean isFrontCamera() {
        return mCameraDisplayDoubleInput.isFrontCamera();
    }

    @Override
    public void surfaceDestroyed() {
        mCameraDisplayDoubleInput.surfaceDestroyed();
    }

    @Override
    public void setPostFrameProcessListener(PostFrameProcessListener listener) {
        mCameraDisplayDoubleInput.setPostFrameProcessListener(listener);
    }

    @Override
    public boolean openCamera() {
       return mCameraDisplayDoubleInput.openCamera();
    }

    @Override
    public void closeCamera() {
      mCameraDisplayDoubleInput.closeCamera();
    }

    @Override
    public boolean switchCamera() {
        return mCameraDisplayDoubleInput.switchCamera();
    }

    @Override
    public int getPreviewWidth() {
        return mCameraDisplayDoubleInput.getPreviewWidth();
    }

    @Override
    public int getPreviewHeight() {
        return mCameraDisplayDoubleInput.getPreviewHeight();
    }

    @Override
    public void setBeautyEnable(boolean enable) {
        mCameraDisplayDoubleInput.setBeautyEnable(enable);
    }

    @Override
    public int getCameraID() {
        return mCameraDisplayDoubleInput.getCameraID();
    }


    public static class Builder {

        private Context mContext;
        private GLSurfaceView mGLSurfaceView;

        private String mFilterStyle;
        private float mFilterStrength;

        /**
         * Beauty and filter are both on unless the caller turns them off.
         */
        private boolean mIsEnableFilter = true;

        private boolean mIsEnableBeauty = true;

        private List<BeautyParam> mBeautyParamList;

        private OnBeautyProcessListener mOnBeautyProcessListener;

        public Builder(Context context, GLSurfaceView surfaceView, OnBeautyProcessListener onBeautyProcessListener) {
            // Only the application context is kept, so the helper does not hold on to the context
            // object the caller passed.
            mContext = context.getApplicationContext();
            mGLSurfaceView = surfaceView;
            mBeautyParamList = new ArrayList<>();
            mOnBeautyProcessListener = onBeautyProcessListener;
        }

        public Builder setIsEnableBeauty(boolean isEnableBeauty) {
            mIsEnableBeauty = isEnableBeauty;
            return this;
        }

        public Builder setIsEnableFilter(boolean isEnableFilter) {
            mIsEnableFilter = isEnableFilter;
            return this;
        }

        public Builder setFilterStrength(float filterStrength) {
            mFilterStrength = filterStrength;
            return this;
        }

        public Builder setFilterStyle(String filterStyle) {
            mFilterStyle = filterStyle;
            return this;
        }

        /**
         * Each build call creates a new helper, with its own display and accelerometer, from the
         * same settings.
         */
        public SenseMeBeautyHelper build() {
            return new SenseMeBeautyHelper(this);
        }

        public Builder setBeautyParam(BeautyParam beautyParam) {
            // Each call appends, so repeated indices are all sent to the display in insertion
            // order; a null argument is stored and later skipped by setBeautyParam.
            mBeautyParamList.add(beautyParam);
            return this;
        }

    }

}
