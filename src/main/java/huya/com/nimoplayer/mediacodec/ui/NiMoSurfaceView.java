/*
 * Shows CPU-decoded video on a SurfaceView and resizes the view to the video's aspect.
 * Constructors do no setup, so init must run before the surface appears: it creates the CPU render
 * agent and subscribes to video size reports from NiMoOMXAgent. Surface creation hands the surface
 * to the agent and subscribes again; destruction unsubscribes and tears the render down. A size
 * report with a new aspect ratio leads to a posted requestLayout, and onMeasure then scales the
 * view from the agent's video size and mScaleType.
 */
package huya.com.nimoplayer.mediacodec.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import huya.com.libcommon.log.LogManager;
import huya.com.nimoplayer.mediacodec.decode.IRenderLifeCycleCallback;
import huya.com.nimoplayer.mediacodec.decode.IVideoSizeCallBack;
import huya.com.nimoplayer.mediacodec.decode.NiMoBaseRenderAgent;
import huya.com.nimoplayer.mediacodec.decode.NiMoCPURenderAgent;
import huya.com.nimoplayer.mediacodec.decode.NiMoCaptureFrameCallback;
import huya.com.nimoplayer.mediacodec.decode.NiMoDecodePool;
import huya.com.nimoplayer.mediacodec.decode.NiMoDecodeType;
import huya.com.nimoplayer.mediacodec.decode.base.NiMoOMXAgent;
import huya.com.nimoplayer.utils.NiMoImage;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 使用CPU渲染的SurfaceView
 */
public class NiMoSurfaceView  extends SurfaceView implements INiMoVideoView, IVideoSizeCallBack,SurfaceHolder.Callback {
    private static final String TAG = "NiMoSurfaceView";
    private NiMoBaseRenderAgent mRenderAgent;
    /**
     * Last size taken from a video size report, seeded with 1280x720. onVideoSize compares ratios
     * against it, and in onMeasure it only decides whether to scale, since the scaling itself uses
     * the agent's video size.
     */
    private int mVideoWidth = 1280;
    private int mVideoHeight = 720;
    private NiMoImage.ScaleType mScaleType = NiMoImage.ScaleType.Fit;
    public NiMoSurfaceView(Context context) {
        this(context, null);
    }
    public NiMoSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * No constructor calls init, so the holder callback and render agent wait for an explicit init
     * call.
     */
    public NiMoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        // Subscribes here and again in surfaceCreated because surfaceDestroyed unsubscribes. The
        // render target is only set once a surface exists.
        getHolder().addCallback(this);
        mRenderAgent = new NiMoCPURenderAgent();
        mRenderAgent.setDecoder(NiMoDecodePool.createDecoderIfNeed(NiMoDecodeType.DECODER_CPU));
        NiMoOMXAgent.getInstance().addVideoSizeCallback(this);
    }


    @Override
    public void onVideoSize(int width, int height) {
        LogManager.d(TAG, "videoWidth:%d height:%d", width, height);
        // Compares aspect ratios, not sizes. From the stored 1280x720 (1.778), a 1920x1080 report
        // has the same ratio and changes nothing, stored fields included, while 720x1280 (0.5625)
        // goes on to requestLayoutIfNeed.
        if (Math.abs(mVideoWidth / (mVideoHeight * 1.0f) - width / (height * 1.0f)) > 0.00000001) {
            requestLayoutIfNeed(width, height);
        }
    }

    private void requestLayoutIfNeed(int width, int height) {
        LogManager.d(TAG, "requestLayoutIfNeed, width = %d, height = %d", width, height);
        if (width == mVideoWidth && height == mVideoHeight) {
            return;
        }
        mVideoWidth = width;
        mVideoHeight = height;

        // Sizes against the current measured size using the agent's video dimensions, not the
        // fields just set.
        int[] size = getRenderSize(getMeasuredWidth(), getMeasuredHeight());
        if (size[0] == getMeasuredWidth() && size[1] == getMeasuredHeight()) {
            //尺寸不变，无需重新布局
            return;
        }

        // post queues the request on the view's UI thread, so requestLayout runs later there
        // rather than inside the size callback.
        post(mRequestLayout);
    }
    private Runnable mRequestLayout = new Runnable() {
        @Override
        public void run() {
            LogManager.d(TAG, "requestLayout");
            requestLayout();
        }
    };

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Does nothing if init never ran or releaseResource has cleared the agent.
        if (mRenderAgent != null) {
            NiMoOMXAgent.getInstance().addVideoSizeCallback(this);
            mRenderAgent.setRender(getHolder().getSurface());
            mRenderAgent.onRenderCreated();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Only logged, because resizing here follows video size reports instead.
        LogManager.i(TAG, "surfaceChanged(%d,%d)", width, height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Unsubscribes before the null check, so a released view also stops receiving size
        // reports.
        NiMoOMXAgent.getInstance().removeVideoSizeCallback(this);
        if (mRenderAgent == null) {
            LogManager.w(TAG, "mRenderAgent == null");
            return;
        }
        mRenderAgent.onRenderDestroy();
    }

    public NiMoBaseRenderAgent getRenderAgent() {
        return mRenderAgent;
    }

    public void captureFrame(int MaxW, int MaxH, final NiMoCaptureFrameCallback callback) {
        // Calls back at once; the callback gets null when the agent holds no IjkMediaPlayer.
        IjkMediaPlayer ijkMediaPlayer = NiMoOMXAgent.getInstance().getIjkMediaPlayer();
        if (ijkMediaPlayer != null) {
            callback.onCaptureFrame(ijkMediaPlayer.getScreenShot());
        } else {
            callback.onCaptureFrame(null);
        }
    }

    public void setLifeCycleCallback(IRenderLifeCycleCallback callback) {
        if (mRenderAgent != null) {
            mRenderAgent.setRenderLifeCycleCallBack(callback);
        }
    }


    private int[] getRenderSize(int width, int height) {
        float[] original = new float[]{width, height};
        // Same read-back pattern as the GL view, but the video size comes from the agent, and the
        // int casts drop fractions.
        NiMoImage.scaleToW2H2(mScaleType, NiMoOMXAgent.getInstance().getVideoWidth(), NiMoOMXAgent.getInstance().getVideoHeight(), width, height, original);
        return new int[]{(int) original[0], (int) original[1]};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogManager.d("NiMoSurfaceView", "videoWidth:%d height:%d", mVideoWidth, mVideoHeight);
        // With the 1280x720 seed this branch is taken until a non-positive size is stored.
        // MeasureSpec modes are dropped and only the sizes are scaled.
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            widthMeasureSpec = View.MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = View.MeasureSpec.getSize(heightMeasureSpec);
            int[] size = getRenderSize(widthMeasureSpec, heightMeasureSpec);
            LogManager.d(TAG, "onMeasure %d-%d to %d-%d", mVideoWidth, mVideoHeight, size[0], size[1]);
            setMeasuredDimension(size[0], size[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void releaseResource() {
        // After release the field is null, so surfaceCreated and setLifeCycleCallback do nothing
        // and surfaceDestroyed only logs a warning.
        if (mRenderAgent != null) {
            mRenderAgent.release();
            mRenderAgent = null;
        }
    }

    /**
     * Parent size plays no part in this view's sizing.
     */
    @Override
    public void setParentSize(int width, int height) {
    }

    @Override
    public View getRealView() {
        return this;
    }

    /**
     * All lifecycle hooks are empty; rendering follows the surface callbacks instead.
     */
    @Override
    public void onViewLifeCreate() {
    }

    @Override
    public void onViewLifePause() {
    }

    @Override
    public void onViewLifeRelease() {
    }

    @Override
    public void onViewLifeResume() {
    }

    @Override
    public void onViewLifeStop() {
    }


    @Override
    public void setVideoScaleType(NiMoImage.ScaleType scaleType) {
        switch (scaleType){
            case Overspread:{
                mScaleType = NiMoImage.ScaleType.Overspread;
            }break;
            case ClipOverspread:{
                mScaleType = NiMoImage.ScaleType.ClipOverspread;
            }break;
            case Fit:{
                mScaleType = NiMoImage.ScaleType.Fit;
            }break;
            case Original:{
                mScaleType = NiMoImage.ScaleType.Original;
            }break;
        }
    }

}
