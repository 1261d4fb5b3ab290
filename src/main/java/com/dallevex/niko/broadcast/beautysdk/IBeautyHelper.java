/*
 * Declares one surface for camera control, beauty and filter settings, frame listeners and
 * lifecycle. CameraPushViewForOffScreenRender implements it by forwarding each call to its
 * off-screen render helper. Callers pass beauty changes as BeautyParam values built from
 * BeautyIndex.
 */
package com.dallevex.niko.broadcast.beautysdk;

import android.graphics.Bitmap;
import android.hardware.Camera;

import huya.com.libcommon.beautysdk.inter.OnBeautyProcessListener;
import huya.com.libcommon.beautysdk.inter.OnCaptureListener;
import huya.com.libcommon.beautysdk.inter.PostFrameProcessListener;

/**
 * The anchor's camera with beauty effects and filters: what the camera views and the beauty
 * helpers offer alike.
 */
public interface IBeautyHelper {

    /** The effects; index is what the beauty renderer takes. */
    enum BeautyIndex {
        NONE(0),
        SMOOTH(1),
        WHITE(2),
        BIG_EYE(3),
        THIN_FACE(4),
        SMALL_FACE(5);

        /**
         * Set explicitly for each constant, so reordering the constants leaves each effect's
         * number unchanged; here it happens to match declaration order, 0 to 5.
         */
        public final int index;

        BeautyIndex(int index) {
            this.index = index;
        }
    }

    void setFilterStyle(String filterStyle);

    void setFilterStrength(float filterStrength);

    void enableFilter(boolean enable);

    void enableBeauty(boolean enable);

    void setBeautyParam(BeautyParam beautyParam);

    void setBeautyEnable(boolean enable);

    void setOnBeautyProcessListener(OnBeautyProcessListener onBeautyProcessListener);

    void setPostFrameProcessListener(PostFrameProcessListener listener);

    boolean openCamera();

    void closeCamera();

    boolean switchCamera();

    boolean isFrontCamera();

    int getCameraID();

    Camera getCamera();

    int getPreviewWidth();

    int getPreviewHeight();

    void setVideoSize(int width, int height);

    void setViewPort(int x, int y, int width, int height);

    /**
     * The no-camera background can be given as a bitmap or as a colour from its red, green and
     * blue parts.
     */
    void setNoCameraBg(Bitmap bitmap);

    void setNoCameraBg(int r, int g, int b);

    void setFps(int fps);

    float getFps();

    void capture(OnCaptureListener listener);

    /**
     * Lifecycle calls for the drawing surface and the host screen.
     */
    void surfaceCreated();

    void surfaceDestroyed();

    void onResume();

    void onPause();

    void destroy();
}
