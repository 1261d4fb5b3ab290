/*
 * Runs a beauty and filter pipeline off screen by wrapping a
 * CameraDisplayDoubleInputOfflineScreen, sized by the width and height given to Builder, together
 * with an Accelerometer. Instances come only from Builder, and the private constructor runs init
 * once to apply its settings. After that, each IBeautyHelper call, setFps included, is forwarded
 * to the display. destroy tears down the display and stops the accelerometer.
 */
package com.dallevex.niko.broadcast.beautysdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;

import huya.com.libcommon.beautysdk.display.CameraDisplayDoubleInputOfflineScreen;
import huya.com.libcommon.beautysdk.inter.OnBeautyProcessListener;
import huya.com.libcommon.beautysdk.inter.OnCaptureListener;
import huya.com.libcommon.beautysdk.inter.PostFrameProcessListener;
import huya.com.libcommon.beautysdk.utils.Accelerometer;

import java.util.ArrayList;
import java.util.List;

public class SenseMeBeautyHelperForOffScreenRender implements IBeautyHelper {

    /**
     * Keeps the Builder whose values init reads; nothing reads it after construction.
     */
    private Builder mBuilder;
    private CameraDisplayDoubleInputOfflineScreen mCameraDisplayDoubleInputOfflineScreen;
    private Accelerometer mAccelerometer;


    @Override
    public void setFps(int fps) {
        // The requested frame rate is handed straight to the display.
        mCameraDisplayDoubleInputOfflineScreen.setFps(fps);
    }

    @Override
    public float getFps() {
        return mCameraDisplayDoubleInputOfflineScreen.getFps();
    }

    @Override
    public void enableBeauty(boolean enable) {
        mCameraDisplayDoubleInputOfflineScreen.enableBeautify(enable);
    }

    @Override
    public void setBeautyParam(BeautyParam beautyParam) {
        // A null param, or one whose index equals BeautyIndex.NONE, is ignored, so null entries
        // from the Builder's list have no effect.
        if (beautyParam == null || beautyParam.beautyIndex.index == BeautyIndex.NONE.index) {
            return;
        }

        // The value is divided by 100, so a beautyValue of 75 reaches the display as 0.75f.
        mCameraDisplayDoubleInputOfflineScreen.setBeautyParam(beautyParam.beautyIndex.index, beautyParam.beautyValue / 100f);
    }

    @Override
    public void setFilterStyle(String filterStyle) {
        mCameraDisplayDoubleInputOfflineScreen.setFilterStyle(filterStyle);
    }

    @Override
    public void setFilterStrength(float filterStrength) {
        mCameraDisplayDoubleInputOfflineScreen.setFilterStrength(filterStrength);
    }

    @Override
    public void enableFilter(boolean enable) {
        mCameraDisplayDoubleInputOfflineScreen.enableFilter(enable);
    }

    @Override
    public void setOnBeautyProcessListener(OnBeautyProcessListener onBeautyPrcoessListener) {
        mCameraDisplayDoubleInputOfflineScreen.setOnBeautyProcessListener(onBeautyPrcoessListener);
    }

    private SenseMeBeautyHelperForOffScreenRender(Builder builder) {
        mBuilder = builder;
        // init runs inside the constructor, so a helper returned by build already has its display
        // created, its settings applied and its accelerometer running.
        init();
    }

    private void init() {
        // The listener goes in through the display's constructor rather than through a later
        // setOnBeautyProcessListener call, and the render size comes from the Builder values.
        mCameraDisplayDoubleInputOfflineScreen = new CameraDisplayDoubleInputOfflineScreen(mBuilder.mContext, mBuilder.mOffScreenRenderWidth, mBuilder.mOffScreenRenderHeight, mBuilder.mOnBeautyProcessListener);

        enableBeauty(mBuilder.mIsEnableBeauty);
        enableFilter(mBuilder.mIsEnableFilter);
        // Beauty is switched through both enableBeauty and setBeautyEnable, each given the same
        // builder flag, so the two display switches start out in agreement.
        setBeautyEnable(mBuilder.mIsEnableBeauty);

        // Then come filter style, each beauty param in the order it was added, and finally filter
        // strength; an unset style stays null and an unset strength stays 0f.
        setFilterStyle(mBuilder.mFilterStyle);
        for (BeautyParam beautyParam : mBuilder.mBeautyParamList) {
            setBeautyParam(beautyParam);
        }

        setFilterStrength(mBuilder.mFilterStrength);

        mAccelerometer = new Accelerometer(mBuilder.mContext);
        // The accelerometer keeps running until destroy stops it.
        mAccelerometer.start();
    }

    @Override
    public void capture(OnCaptureListener onCaptureListener) {
        mCameraDisplayDoubleInputOfflineScreen.capture(onCaptureListener);
    }

    @Override
    public void destroy() {
        mCameraDisplayDoubleInputOfflineScreen.onDestroy();
        mAccelerometer.stop();
    }

    @Override
    public void setNoCameraBg(Bitmap bg) {
        mCameraDisplayDoubleInputOfflineScreen.setNoCameraBg(bg);
    }

    @Override
    public void setNoCameraBg(int r, int g, int b) {
        mCameraDisplayDoubleInputOfflineScreen.setNoCameraBg(r, g, b);
    }

    @Override
    public void setViewPort(int x, int y, int width, int height) {
        mCameraDisplayDoubleInputOfflineScreen.setViePort(x, y, width, height);
    }

    @Override
    public void onResume() {
        mCameraDisplayDoubleInputOfflineScreen.onResume();
    }

    @Override
    public void onPause() {
        mCameraDisplayDoubleInputOfflineScreen.onPause();
    }

    @Override
    public void setVideoSize(int width, int height) {
        mCameraDisplayDoubleInputOfflineScreen.setVideoSize(width, height);
    }

    @Override
    public Camera getCamera() {
        return mCameraDisplayDoubleInputOfflineScreen.getCamera();
    }

    @Override
    public int getCameraID() {
        return mCameraDisplayDoubleInputOfflineScreen.getCameraID();
    }

    @Override
    public void surfaceCreated() {
        mCameraDisplayDoubleInputOfflineScreen.surfaceCreated();
    }

    @Override
    public boolean isFrontCamera() {
        return mCameraDisplayDoubleInputOfflineScreen.isFrontCamera();
    }

    @Override
    public void surfaceDestroyed() {
        mCameraDisplayDoubleInputOfflineScreen.surfaceDestroyed();
    }

    @Override
    public void setPostFrameProcessListener(PostFrameProcessListener listener) {
        mCameraDisplayDoubleInputOfflineScreen.setPostFrameProcessListener(listener);
    }

    @Override
    public boolean openCamera() {
        return mCameraDisplayDoubleInputOfflineScreen.openCamera();
    }

    @Override
    public void closeCamera() {
        mCameraDisplayDoubleInputOfflineScreen.closeCamera();
    }

    @Override
    public boolean switchCamera() {
        return mCameraDisplayDoubleInputOfflineScreen.switchCamera();
    }

    @Override
    public int getPreviewWidth() {
        return mCameraDisplayDoubleInputOfflineScreen.getPreviewWidth();
    }

    @Override
    public int getPreviewHeight() {
        return mCameraDisplayDoubleInputOfflineScreen.getPreviewHeight();
    }

    @Override
    public void setBeautyEnable(boolean enable) {
        mCameraDisplayDoubleInputOfflineScreen.setBeautyEnable(enable);
    }


    public static class Builder {

        private Context mContext;
        /**
         * Width and height of the off-screen target, passed straight to the display constructor
         * with no checks.
         */
        private int mOffScreenRenderWidth;
        private int mOffScreenRenderHeight;

        private String mFilterStyle;
        private float mFilterStrength;

        /**
         * Beauty and filter are both on unless the caller turns them off.
         */
        private boolean mIsEnableFilter = true;

        private boolean mIsEnableBeauty = true;

        private List<BeautyParam> mBeautyParamList;

        private OnBeautyProcessListener mOnBeautyProcessListener;

        public Builder(Context context, int offScreenRenderWidth, int offScreenRenderHeight, OnBeautyProcessListener onBeautyProcessListener) {
            // Only the application context is kept, so the helper does not hold on to the context
            // object the caller passed.
            mContext = context.getApplicationContext();
            mBeautyParamList = new ArrayList<>();
            mOnBeautyProcessListener = onBeautyProcessListener;
            mOffScreenRenderWidth = offScreenRenderWidth;
            mOffScreenRenderHeight = offScreenRenderHeight;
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
        public SenseMeBeautyHelperForOffScreenRender build() {
            return new SenseMeBeautyHelperForOffScreenRender(this);
        }

        public Builder setBeautyParam(BeautyParam beautyParam) {
            // Each call appends, so repeated indices are all sent to the display in insertion
            // order; a null argument is stored and later skipped by setBeautyParam.
            mBeautyParamList.add(beautyParam);
            return this;
        }

    }
}
