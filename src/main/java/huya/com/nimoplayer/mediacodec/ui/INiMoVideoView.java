/*
 * Contract shared by the video views: setup, lifecycle hooks, resource release, sizing and scale
 * settings, access to the Android View and its render agent, and frame capture.
 */
package huya.com.nimoplayer.mediacodec.ui;

import android.view.View;

import huya.com.nimoplayer.mediacodec.decode.IRenderLifeCycleCallback;
import huya.com.nimoplayer.mediacodec.decode.NiMoBaseRenderAgent;
import huya.com.nimoplayer.mediacodec.decode.NiMoCaptureFrameCallback;
import huya.com.nimoplayer.utils.NiMoImage;

public interface INiMoVideoView {
    void init();

    void onViewLifeCreate();
    void onViewLifeStop();
    void onViewLifePause();
    void onViewLifeResume();
    void onViewLifeRelease();

    void releaseResource();
    void setParentSize(int width, int height);
    void setVideoScaleType(NiMoImage.ScaleType scaleType);
    View getRealView();
    NiMoBaseRenderAgent getRenderAgent();
    void setLifeCycleCallback(IRenderLifeCycleCallback callback);
    /**
     * The captured frame is handed to the callback rather than returned.
     */
    void captureFrame(int MaxW, int MaxH, NiMoCaptureFrameCallback callback);

}
