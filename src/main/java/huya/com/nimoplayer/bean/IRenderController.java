/*
 * Lifecycle and rendering calls for a video view: start, stop, pause and resume, rotation, scale,
 * offset, style, render type, scale type, frame capture, frame consumption, and double-screen or
 * asteroid display modes.
 */
package huya.com.nimoplayer.bean;

public interface IRenderController {

    void resume();
    void pause();
    void start();
    void stop();

    void setRotate(float f, float f1, float f2);
    void setScale(float f);
    void setVideoOffset(int i, int i1, int i2, int i3);
    void setVideoRotate(float rotation);
    void setVideoStyle(long style);

    void setRenderType(int type);

    /**
     *
     * @param type @link{IVideoPlayer.ScaleType}
     */
    void setVideoScaleType(IVideoPlayer.ScaleType type);
    /**
     * The captured frame is not returned here; it arrives later as a Bitmap through
     * CaptureFrameCallback.onCaptureFrame.
     */
    void captureFrame(int width, int height, IVideoPlayer.CaptureFrameCallback listener);

    //是否渲染并消费Frame
    boolean needConsumeFrame();
    //消费SurfaceTexture的Frame
    void consumeFrame();

    void setUseDoubleScreen(boolean doubleScreen);

    void setUseAsteroid(boolean userAsteroid);
}
