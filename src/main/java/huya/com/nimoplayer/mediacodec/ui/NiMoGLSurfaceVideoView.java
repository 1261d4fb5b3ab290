/*
 * Shows GPU-decoded video on a SurfaceView and keeps the shared NiMoOMXAgent told about the
 * current surface. Construction runs init, which wires a GPU render agent and registers a listener
 * so the agent can ask for the surface again. The surface callbacks record the holder and size.
 * Every push to the agent through onSurfaceChange sends the same fields: surface, view size,
 * parent size and scale mode. Lifecycle hooks map to the agent's pause and resume, and
 * releaseResource unregisters the listener before deleting the agent's surface.
 */
package huya.com.nimoplayer.mediacodec.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import huya.com.libcommon.log.LogManager;
import huya.com.nimoplayer.mediacodec.decode.IRenderLifeCycleCallback;
import huya.com.nimoplayer.mediacodec.decode.NiMoBaseRenderAgent;
import huya.com.nimoplayer.mediacodec.decode.NiMoCaptureFrameCallback;
import huya.com.nimoplayer.mediacodec.decode.NiMoDecodePool;
import huya.com.nimoplayer.mediacodec.decode.NiMoDecodeType;
import huya.com.nimoplayer.mediacodec.decode.NiMoGPURenderAgent;
import huya.com.nimoplayer.mediacodec.decode.base.NiMoOMXAgent;
import huya.com.nimoplayer.utils.NiMoImage;
import huya.com.nimoplayer.utils.NiMoScaleMode;

public class NiMoGLSurfaceVideoView extends SurfaceView
        implements INiMoVideoView, SurfaceHolder.Callback, SurfaceHolder.Callback2{
    private static final String TAG = "GLSurfaceVideoView";

    /**
     * Set by surfaceCreated, surfaceChanged and surfaceRedrawNeeded and never cleared on
     * destruction, so every use checks Surface.isValid() as well as null.
     */
    private SurfaceHolder mSurfaceHolder;
    /**
     * Surface size from the last surfaceChanged, 0 until then; it is sent to the agent as the
     * drawing size.
     */
    private int mWidth = 0;
    private int mHeight = 0;


    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    //展示时的父布局的宽度
    private int mParentWidth = 0;
    //展示时的父布局的高度
    private int mParentHeight = 0;
    /**
     * mScaleType decides how onMeasure sizes the view, while mNiMoScaleMode is what the agent
     * receives; setVideoScaleType keeps the two in step.
     */
    private NiMoImage.ScaleType mScaleType = NiMoImage.ScaleType.Fit;
    //使用Render绘制到View上时的展示模式
    private NiMoScaleMode mNiMoScaleMode = NiMoScaleMode.AspectFit;
    private NiMoBaseRenderAgent mRenderAgent;

    /**
     * Stop, pause and release all pause the agent's surface, only resume restarts it, and create
     * does nothing.
     */
    public void onViewLifeCreate() {

    }
    public void onViewLifeStop() {
        NiMoOMXAgent.getInstance().onSurfacePause();
    }
    public void onViewLifeRelease() {
        NiMoOMXAgent.getInstance().onSurfacePause();
    }
    public void onViewLifeResume() {
        NiMoOMXAgent.getInstance().onSurfaceResume();
    }
    public void onViewLifePause() {
        NiMoOMXAgent.getInstance().onSurfacePause();
    }

    /**
     * When true, onMeasure falls back to the default SurfaceView measurement.
     */
    private boolean mPortrait = false;

    /**
     * Every constructor calls init, so the render agent and the agent listener exist as soon as
     * the view is built.
     */
    public NiMoGLSurfaceVideoView(Context context) {
        super(context);
        init();
    }

    public NiMoGLSurfaceVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NiMoGLSurfaceVideoView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @Override
    public void init() {
        getHolder().addCallback(this);
        // Each init call makes a new GPU render agent, takes a GPU decoder from NiMoDecodePool for
        // it and sets this view as its render target.
        mRenderAgent = new NiMoGPURenderAgent();
        mRenderAgent.setDecoder(NiMoDecodePool.createDecoderIfNeed(NiMoDecodeType.DECODER_GPU));
        mRenderAgent.setRender(this);
        mRenderAgent.onRenderCreated();
        // Lets the OMX agent pull the current surface again on demand; nothing is sent while no
        // valid surface is held.
        NiMoOMXAgent.getInstance().setOMXSurfaceChangedListener(new NiMoOMXAgent.OMXSurfaceChanged() {
            @Override
            public void onOMXSurfaceChanged() {
                if(mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()){
                    NiMoOMXAgent.getInstance().onSurfaceChange(mSurfaceHolder.getSurface(), mWidth, mHeight, mParentWidth, mParentHeight, mNiMoScaleMode);
                }
            }
        });
    }


    /**
     * Maps the public scale type to the agent's mode: Overspread to FillParent, ClipOverspread to
     * ClipToBounds, Fit and Original both to AspectFit. Unlisted values keep the current settings
     * but still reach the push below.
     */
    public void setVideoScaleType(NiMoImage.ScaleType scaleType) {
        switch (scaleType) {
            case Overspread:
                mScaleType = NiMoImage.ScaleType.Overspread;
                mNiMoScaleMode = NiMoScaleMode.FillParent;
                break;
            case ClipOverspread:
                mScaleType = NiMoImage.ScaleType.ClipOverspread;
                mNiMoScaleMode = NiMoScaleMode.ClipToBounds;
                break;
            case Fit:
                mScaleType = NiMoImage.ScaleType.Fit;
                mNiMoScaleMode = NiMoScaleMode.AspectFit;
                break;
            case Original:
                mScaleType = NiMoImage.ScaleType.Original;
                mNiMoScaleMode = NiMoScaleMode.AspectFit;
                break;
            default:
                break;
        }
        //当前view没有销毁直接重新设置surface
        if(mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()){
            NiMoOMXAgent.getInstance().onSurfaceChange(mSurfaceHolder.getSurface(), mWidth, mHeight, mParentWidth, mParentHeight, mNiMoScaleMode);
        }
    }

    public NiMoBaseRenderAgent getRenderAgent() {
        return mRenderAgent;
    }

    public void setLifeCycleCallback(IRenderLifeCycleCallback callback) {
        if (mRenderAgent != null) {
            mRenderAgent.setRenderLifeCycleCallBack(callback);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogManager.i(TAG, "surfaceCreated");
        mSurfaceHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        LogManager.i(TAG, "surfaceChanged(%d,%d)", width, height);
        mSurfaceHolder = holder;
        // The size is stored before the redraw because surfaceRedrawNeeded sends mWidth and
        // mHeight to the agent.
        mWidth = width;
        mHeight = height;
        if(mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()){
            surfaceRedrawNeeded(holder);
        }
    }

    @Override
    public void setParentSize(int parentWidth, int parentHeight) {
        LogManager.i(TAG, "setParentSize(%d,%d)", parentWidth, parentHeight);
        mParentWidth = parentWidth;
        mParentHeight = parentHeight;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogManager.i(TAG, "GLSurfaceVideoView surfaceDestroyed");
        // Uses the field, not the holder argument. If no surface callback came first, the field is
        // null, and the resulting exception is caught and only logged.
        try {
            NiMoOMXAgent.getInstance().onSurfaceDestroy(mSurfaceHolder.getSurface());
        } catch (Exception e) {
            LogManager.d(TAG, "surfaceDestroyed:%s", e.getMessage());
        }
    }


    /**
     * Calls back at once on the caller's thread with the agent's screenshot.
     */
    public void captureFrame(int maxW, int maxH, final NiMoCaptureFrameCallback callback) {
        callback.onCaptureFrame(NiMoOMXAgent.getInstance().GetScreenShot());
    }

    /**
     * The surface is pushed only when valid, but the redraw request is sent either way.
     */
    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
        LogManager.i(TAG, "surfaceRedrawNeeded");
        mSurfaceHolder = holder;
        if(mSurfaceHolder != null && mSurfaceHolder.getSurface() != null && mSurfaceHolder.getSurface().isValid()){
            NiMoOMXAgent.getInstance().onSurfaceChange(mSurfaceHolder.getSurface(), mWidth, mHeight, mParentWidth, mParentHeight, mNiMoScaleMode);
        }
        NiMoOMXAgent.getInstance().onSurfaceRedraw();
    }


    /**
     * Null before any surface callback; afterwards the holder's surface, which may no longer be
     * valid.
     */
    public Surface getSurface(){
        if(mSurfaceHolder != null){
            return mSurfaceHolder.getSurface();
        }
        return null;
    }

    /**
     * The array starts as the available size and is read back after NiMoImage.scaleToW2H2 receives
     * it. The int casts drop fractions, so 639.9 becomes 639.
     */
    private int[] getRenderSize(int width, int height) {
        float[] original = new float[]{width, height};
        NiMoImage.scaleToW2H2(mScaleType, mVideoWidth, mVideoHeight, width, height, original);
        return new int[]{(int) original[0], (int) original[1]};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //videoView没出来就是没必要调整
        if (mVideoWidth > 0 && mVideoHeight > 0 && mScaleType != NiMoImage.ScaleType.Fit && !mPortrait) {
            // MeasureSpec modes are dropped and only the sizes are scaled. This path needs a known
            // video size, a scale type other than Fit and mPortrait false.
            widthMeasureSpec = View.MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec);
            int[] size = getRenderSize(widthMeasureSpec, heightMeasureSpec);
            LogManager.d(TAG, "onMeasure %d-%d to %d-%d", mVideoWidth, mVideoHeight, size[0], size[1]);
            setMeasuredDimension(size[0], size[1]);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }


    @Override
    public void releaseResource() {
        LogManager.i(TAG, "GLSurfaceVideoView release");
        // Clearing the listener first means the agent can no longer pull this view's surface once
        // onSurfaceDelete has run.
        NiMoOMXAgent.getInstance().setOMXSurfaceChangedListener(null);
        NiMoOMXAgent.getInstance().onSurfaceDelete();
    }

    @Override
    public View getRealView() {
        return this;
    }
}
