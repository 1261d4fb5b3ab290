/*
 * Shows an Android camera preview with beauty effects through a GLSurfaceView. The camera streams
 * into an external texture held by a SurfaceTexture. Each preview buffer is also copied for a face
 * tracker. On every camera frame the texture is pre-processed by STGLRender and passed through the
 * BKRenderWrapper effects, which use the tracked faces. The result is drawn into an offscreen FBO
 * and blitted to the surface at a fit-to-surface placement. Most public methods only set fields or
 * post work to the GL thread with queueEvent, so camera and GL changes land between frames. A
 * camera open waits until onSurfaceChanged marks the surface ready, and a bitmap or solid-color
 * background is drawn while no camera is open.
 */
package huya.com.libcommon.beautysdk.display;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.text.TextUtils;

import com.duowan.ark.util.KLog;
import com.dallevex.beautykit.BKRenderWrapper;
import com.dallevex.beautykit.HBKFace;

import huya.com.libcommon.beautysdk.camera.CameraProxy;
import huya.com.libcommon.beautysdk.facedetect.STTracker;
import huya.com.libcommon.beautysdk.glutils.GlUtil;
import huya.com.libcommon.beautysdk.glutils.OpenGLUtils;
import huya.com.libcommon.beautysdk.glutils.TextureRotationUtil;
import huya.com.libcommon.beautysdk.inter.OnBeautyProcessListener;
import huya.com.libcommon.beautysdk.inter.OnCaptureListener;
import huya.com.libcommon.beautysdk.inter.PostFrameProcessListener;
import huya.com.libcommon.beautysdk.utils.Accelerometer;
import huya.com.libcommon.log.LogManager;
import huya.com.libcommon.opengl.util.OpenglScaleUtil;
import huya.com.libcommon.opengl.util.OpenglUtil;
import huya.com.libcommon.utils.BitmapUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The constructor registers this as the view's renderer in RENDERMODE_WHEN_DIRTY, so onDrawFrame
 * runs only when a render is requested rather than continuously.
 */
public class CameraDisplayDoubleInputCopy implements GLSurfaceView.Renderer {
    private String TAG = "CameraDisplayDoubleInputCopy";
    private GLSurfaceView mGlSurfaceView;
    /**
     * External texture the camera writes into; -1 means no preview texture exists, and drawCamera
     * returns without drawing while it is -1.
     */
    protected int mTextureId = -1;
    /**
     * Preview size after rotation: setUpCamera stores the camera's height as the width and its
     * width as the height, so a 1280x720 preview gives 720x1280 here.
     */
    private int mImageWidth;
    private int mImageHeight;
    private int mSurfaceWidth;
    private int mSurfaceHeight;
    private SurfaceTexture mSurfaceTexture;
    private STGLRender mGLRender;
    /**
     * Set on the GL thread when the SurfaceTexture reports a new frame; drawCamera latches that
     * frame with updateTexImage once and clears the flag.
     */
    private boolean mNeedUpdateTexture = false;
    private boolean mCameraFlipHorizontal;
    private int mCameraOrientation;
    private int mCameraID = Camera.CameraInfo.CAMERA_FACING_FRONT;//default openCameraImpl font camera
    private Context mContext;
    private TextureBlitRenderer mTextureBlitRenderer;
    private Bitmap mNoCameraBg;
    private int[] mNoCameraBgTexture;
    private BackgroundRenderer mColorBgRenderer;
    private boolean mNeedBeautify = false;
    private boolean mNeedFilter = false;
    /**
     * True from the creation of a new preview texture until its first frame is reported, so
     * drawCamera does not render a texture that has never received a frame.
     */
    private boolean mWaitPreviewTextureUpdate = false;
    public CameraProxy mCameraProxy;
    /**
     * Latest preview buffer, replaced by the preview callback and read by the face tracker; both
     * sides hold mImageDataLock.
     */
    private byte[] mImageData;
    /**
     * 特效素材路径
     **/
    private String HBKEffectCommonFilterPath;
    /**
     * 特效素材Intensity
     **/
    private float HBKEffectCommonFilterStrength;
    private FloatBuffer mTextureBuffer;
    private boolean mEnableBeauty = false;
    private STTracker mSTTracker;
    private boolean mIsPaused = false;
    private final Object mImageDataLock = new Object();
    private long mStartTime;
    private long mRotateCost = 0;
    private long mObjectCost = 0;
    private long mFaceAttributeCost = 0;
    private int mCount = 0;
    private long mCurrentTime = 0;
    private boolean mIsFirstCount = true;
    private int mFrameCost = 0;
    private boolean mNeedResetEglContext = false;

    private OnBeautyProcessListener mOnBeautyProcessListener;
    /**
     * Background-only placement set by setViePort; drawBackground uses the whole surface when
     * either size is zero.
     */
    private int mViewPortWidth, mViewPortHeight, mX, mY;
    private OnCaptureListener mOnCaptureListener;
    /**
     * Written by capture(listener) on the caller's thread and read on the GL thread, hence
     * volatile.
     */
    private volatile boolean mCapture;
    private float mFps;
    /**
     * Guarded by this: openCamera reads both fields to decide between deferring and queueing the
     * open, and onSurfaceChanged opens a deferred camera.
     */
    private boolean mSurfaceCreated = false;
    private boolean mOpenCameraPending = false;
    /**
     * Lazily created framebuffer that exposes the effect output to the post-frame listener;
     * deleted in surfaceDestroyed.
     */
    private int[] mPostProcessFbo;
    private PostFrameProcessListener mPostFrameProcessListener;
    private int mNoCameraBgColor;
    private int mNoCameraBgColorWidth;
    private int mNoCameraBgColorHeight;

    private BKRenderWrapper mBKRenderWrapper;
    private HBKFace[] mHBKFaces;
    /**
     * Cached slider values, so that a wrapper recreated by initBKRenderWrapper gets the same
     * settings back.
     */
    private float kOpacityValue;
    private float kWhiteness2Value;
    private float kLocalEnlargeEyesIntensityValue;
    private float kThinFaceValue;
    private static final int FACE_COUNT = 1;
    /**
     * Runs for each preview buffer; only copies it, so the tracker never works on a buffer the
     * camera is refilling.
     */
    private Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (mCameraProxy.getCamera() == null || data == null || data.length == 0) {
                return;
            }

            synchronized (mImageDataLock) {
                //拷贝一份，防止时序问题
                try {
                    // The copy is sized from the rotated preview dimensions at width*height*3/2
                    // bytes (720x1280 gives 1,382,400) and is reallocated only when that size
                    // changes.
                    if (mImageData == null || mImageData.length != mImageHeight * mImageWidth * 3 / 2) {
                        mImageData = new byte[mImageWidth * mImageHeight * 3 / 2];
                    }
                    System.arraycopy(data, 0, mImageData, 0, data.length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Both -1 until drawCamera creates a surface-sized FBO and its color texture;
     * deleteInternalTextures resets them so they are rebuilt.
     */
    private int mFbo = -1;
    private int mFboTextureId = -1;
    private boolean mCameraOpened = false;
    private boolean mCameraChanging = false;
    /**
     * Minimum preview size that choosePreviewSize looks for; setVideoSize changes it for the next
     * camera setup.
     */
    private int mVideoWidth = 1280;
    private int mVideoHeight = 720;
    /**
     * Rectangle where the FBO texture is blitted, recomputed in onSurfaceChanged and setUpCamera.
     */
    private OpenglScaleUtil.Size mOpenglScaleSize;

    /**
     * Sets up the camera proxy and a GLES 2 context, then creates the face tracker and the effect
     * wrapper. No GL work happens here, because the GL thread has no context yet.
     */
    public CameraDisplayDoubleInputCopy(Context context, GLSurfaceView glSurfaceView) {
        mCameraProxy = new CameraProxy(context);
        mGlSurfaceView = glSurfaceView;
        mContext = context;

        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setRenderer(this);
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // Direct, native-order buffer with room for as many floats as the rotated coordinate
        // table, at 4 bytes each; it is filled with the unrotated coordinates and rewound.
        mTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_ROTATED_180_SCALE_X.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();

        mTextureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);
        mSTTracker = new STTracker();
        mSTTracker.initTracker(mContext, 1);
        initBKRenderWrapper();
    }

    /**
     * Fixed face-shape parameters that are applied each time a new wrapper is created; the
     * user-adjustable values are set separately afterwards.
     */
    private void defaultKitBeautyParam() {
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kBoneRadius, 1.5f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kBoneRang, 0f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kBoneStrength, 0f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kChinRadius, 0.6f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kChinRang, 0.7f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kChinStrength, 0f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kEyeLength, 1f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kEyeRadius, 1f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kFaceRadius, 1f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kFaceRang, 0f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kFaceStrength, 0f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kLeftBone, 5f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kLeftChin, 12f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kLeftFace, 8f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kNose, 46f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kRightBone, 27f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kRightFace, 24f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kRightChin, 20f);

        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kMiddleChinRang, 0.7f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kMiddleChinStrength, 0.7f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kMiddleChinRadius, 0.45f);
    }

    /**
     * Called on every camera frame from onDrawFrame. It returns at once while a wrapper exists, so
     * the full setup runs only the first time and after deleteTextures nulls the wrapper. It then
     * replays the cached flags, slider values and filter settings.
     */
    private void initBKRenderWrapper() {
        if (mBKRenderWrapper != null) {
            return;
        }
        mBKRenderWrapper = new BKRenderWrapper(mContext);
        mBKRenderWrapper.setEnableLogs(false);
        defaultKitBeautyParam();
        // effect flags: 11 = beautify, 64 = common filter
        if (mNeedBeautify) {
            mBKRenderWrapper.enableEffects(11);
        } else {
            mBKRenderWrapper.disableEffects(11);
        }
        if (mNeedFilter) {
            mBKRenderWrapper.enableEffects(BKRenderWrapper.HBKEffects.HBKEffectCommonFilter);
        } else {
            mBKRenderWrapper.disableEffects(BKRenderWrapper.HBKEffects.HBKEffectCommonFilter);
        }
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kOpacity, kOpacityValue);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kWhiteness2, kWhiteness2Value);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kLocalEnlargeEyesIntensity, kLocalEnlargeEyesIntensityValue);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kThinFace, kThinFaceValue);
        // The filter path is applied after mNeedFilter, so an empty path leaves the common filter
        // disabled even when mNeedFilter is true.
        if (TextUtils.isEmpty(HBKEffectCommonFilterPath)) {
            mBKRenderWrapper.disableEffects(BKRenderWrapper.HBKEffects.HBKEffectCommonFilter);
        } else {
            mBKRenderWrapper.enableEffects(BKRenderWrapper.HBKEffects.HBKEffectCommonFilter);
            mBKRenderWrapper.switchEffect(HBKEffectCommonFilterPath, true);
        }

        mBKRenderWrapper.setCommonFilterIntensity(HBKEffectCommonFilterStrength);
        // When no STGLRender exists yet, the texture size is left to drawCamera, which sets it
        // when it creates the render.
        if (mGLRender != null) {
            mBKRenderWrapper.setTextureSize(mImageWidth, mImageHeight);
        }
    }

    /**
     * The flag changes at once, but the wrapper is only touched on the GL thread; if no wrapper
     * exists yet, initBKRenderWrapper applies the flag when it creates one.
     */
    public void enableBeautify(boolean needBeautify) {
        mNeedBeautify = needBeautify;
        mNeedResetEglContext = true;
        mGlSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mBKRenderWrapper == null) {
                    return;
                }
                if (mNeedBeautify) {
                    mBKRenderWrapper.enableEffects(11);
                } else {
                    mBKRenderWrapper.disableEffects(11);
                }
            }
        });
    }

    /**
     * Same pattern as enableBeautify, for the common filter; a later setFilterStyle with an empty
     * path still disables the filter.
     */
    public void enableFilter(boolean enableFilter) {
        mNeedFilter = enableFilter;
        mNeedResetEglContext = true;
        mGlSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mBKRenderWrapper == null) {
                    return;
                }
                if (mNeedFilter) {
                    mBKRenderWrapper.enableEffects(BKRenderWrapper.HBKEffects.HBKEffectCommonFilter);
                } else {
                    mBKRenderWrapper.disableEffects(BKRenderWrapper.HBKEffects.HBKEffectCommonFilter);
                }
            }
        });
    }

    /**
     * Only sets GL state; all textures, FBOs and renderers are created lazily during drawing.
     */
    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        GLES20.glEnable(GLES20.GL_DITHER);
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    }

    /**
     * Maps index 1 to opacity, 2 to whiteness, 3 to eye enlargement and 4 to thin face, caching
     * each value for wrapper recreation. mEnableBeauty is checked when the task runs on the GL
     * thread, and while it is false the call changes nothing. Index 4 is doubled, so 0.3 becomes
     * 0.6.
     */
    public void setBeautyParam(final int index, final float value) {
        mGlSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mEnableBeauty) {
                    if (index == 1) {
                        kOpacityValue = value;
                        if (mBKRenderWrapper != null) {
                            mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kOpacity, kOpacityValue);
                        }
                    } else if (index == 2) {
                        kWhiteness2Value = value;
                        if (mBKRenderWrapper != null) {
                            mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kWhiteness2, kWhiteness2Value);
                        }
                    } else if (index == 3) {
                        kLocalEnlargeEyesIntensityValue = value;
                        if (mBKRenderWrapper != null) {
                            mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kLocalEnlargeEyesIntensity, kLocalEnlargeEyesIntensityValue);
                        }
                    } else if (index == 4) {
                        kThinFaceValue = value * 2;
                        if (mBKRenderWrapper != null) {
                            mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kThinFace, kThinFaceValue);
                        }
                    } else {
                        LogManager.w(TAG, "setBeautyParam unknown index:" + index + ", value:" + value);
                    }
                }
            }
        });
    }

    /**
     * Only logs, on the caller's thread and again on the GL thread; no state changes.
     */
    public void surfaceCreated() {
        LogManager.i(TAG, "surfaceCreated");
        mGlSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                LogManager.i(TAG, "surfaceCreatedImpl");
            }
        });
    }

    /**
     * Runs on the GL thread while the context is still usable. It first clears mSurfaceCreated
     * under the lock, so a later openCamera defers again. It then closes the camera and frees the
     * post-process FBO, the effect wrapper and every texture.
     */
    public void surfaceDestroyed() {
        LogManager.i(TAG, "surfaceDestroyed");
        mGlSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                synchronized (CameraDisplayDoubleInputCopy.this) {
                    mSurfaceCreated = false;
                }
                LogManager.i(TAG, "surfaceDestroyedImpl");
                closeCameraImpl();
                if (mPostProcessFbo != null) {
                    GLES20.glDeleteFramebuffers(1, mPostProcessFbo, 0);
                    mPostProcessFbo = null;
                }
                deleteTextures();
            }
        });
    }

    /**
     * A size change frees the surface-sized FBO so that drawCamera recreates it at the new size.
     * The surface is then marked ready, a deferred camera open runs, and the blit placement is
     * recomputed.
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        LogManager.i(TAG, "onSurfaceChanged %d %d", width, height);
        if (width != mSurfaceWidth || height != mSurfaceHeight) {
            deleteInternalTextures();
        }
        adjustViewPort(width, height);
        mStartTime = System.currentTimeMillis();
        if (mOnBeautyProcessListener != null) {
            mOnBeautyProcessListener.onBeautyEGLInitialed(EGL10.EGL_NO_CONTEXT);
        }
        synchronized (this) {
            mSurfaceCreated = true;
        }
        // A deferred open runs here directly, because onSurfaceChanged is already on the GL
        // thread.
        if (mOpenCameraPending) {
            mOpenCameraPending = false;
            openCameraImpl(mCameraID);
        }
        // ClipBounds fitting maps the image size onto the surface; the result is used by the final
        // blit in drawCamera.
        mOpenglScaleSize = OpenglScaleUtil.calcFitSize(mImageWidth, mImageHeight, mSurfaceWidth, mSurfaceHeight, OpenglScaleUtil.ScaleMode.ClipBounds);

    }


    /**
     * Stores the surface size and refits the vertex buffer of an existing render; before the
     * render exists, drawCamera does the fitting when it creates it.
     */
    private void adjustViewPort(int surfaceWidth, int surfaceHeight) {
        mSurfaceHeight = surfaceHeight;
        mSurfaceWidth = surfaceWidth;
        if (mGLRender != null) {
            mGLRender.calculateVertexBuffer(mSurfaceWidth, mSurfaceHeight, mImageWidth, mImageHeight, true);
            LogManager.i(TAG, "adjustViewPort %d %d %d %d", mSurfaceWidth, mSurfaceHeight, mImageWidth, mImageHeight);
        }
    }

    public void setPostFrameProcessListener(PostFrameProcessListener listener) {
        mPostFrameProcessListener = listener;
    }

    /**
     * Creates the blit renderer once, on the GL thread, for both the camera and the background
     * paths.
     */
    private void initTextureBlitRenderer() {
        if (mTextureBlitRenderer == null) {
            mTextureBlitRenderer = new TextureBlitRenderer();
            mTextureBlitRenderer.init();
        }
    }

    /**
     * Runs face tracking only when beauty is enabled and beautify or filter is on. The tracker
     * uses the latest preview copy, the accelerometer direction and the camera facing and
     * orientation. The result always replaces mHBKFaces, but it is handed to the wrapper only when
     * the camera is neither switching nor paused.
     */
    private void processData() {
        if (mEnableBeauty && (mNeedBeautify || mNeedFilter)) {
            boolean isFrontCamera = mCameraProxy.isFrontCamera();
            int dir = Accelerometer.getDirection();
            synchronized (mImageDataLock) {
                // The lock stops the preview callback from overwriting the buffer during tracking.
                mHBKFaces = mSTTracker.processSTTracker(mImageData, mImageWidth, mImageHeight, dir, isFrontCamera, mCameraOrientation);
            }
            //正在切换摄像头的时候设置人脸可能会出错，因为人脸点可能会是上个摄像头的人脸点，但是肯定要释放引用，防止内存撑爆
            if (mCameraChanging || mIsPaused) {
                return;
            }
            synchronized (mBKRenderWrapper) {
                mBKRenderWrapper.setFaces(mHBKFaces);
            }
        }
    }

    /**
     * Camera path of a frame: latch the new camera frame, pre-process it, apply effects,
     * optionally let the post-frame listener draw on the result, update the timing stats, render
     * into the offscreen FBO and blit that to the surface.
     */
    private void drawCamera() {


        if (mTextureId == -1) {
            return;
        }
        if (mWaitPreviewTextureUpdate) {
            return;
        }

        // The render is created on first use with the 180-rotated, X-scaled coordinates, then
        // adjusted for the camera's orientation and mirroring and fitted to the surface. The
        // wrapper gets the image size at the same time.
        if (mGLRender == null) {
            mGLRender = new STGLRender(TextureRotationUtil.TEXTURE_ROTATED_180_SCALE_X);
            mGLRender.init();
            mGLRender.setViewport(mImageWidth, mImageHeight);
            mGLRender.adjustTextureBuffer(mCameraOrientation, mCameraFlipHorizontal);
            mGLRender.calculateVertexBuffer(mSurfaceWidth, mSurfaceHeight, mImageWidth, mImageHeight, true);
            mBKRenderWrapper.setTextureSize(mImageWidth, mImageHeight);
            LogManager.i(TAG, "drawCamera init %d %d %d %d %d %d", mImageWidth, mImageHeight, mSurfaceWidth, mSurfaceHeight, mCameraOrientation, mCameraFlipHorizontal ? 1 : 0);
        }
        // updateTexImage must run on the GL thread that owns the texture; the flag makes it latch
        // only once per reported frame.
        if (mNeedUpdateTexture) {
            mSurfaceTexture.updateTexImage();
            mNeedUpdateTexture = false;
        }
        int err = GLES20.GL_NO_ERROR;
        if ((err = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            //继续吪drawframe
            LogManager.e(TAG, "onDrawFrame error: %d", err);
        }
        // preProcess turns the camera texture into the texture id that the effect wrapper's draw
        // takes as input.
        int preProcessTextureId = mGLRender.preProcess(mTextureId, null);
        if ((err = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            //继续吪drawframe
            LogManager.e(TAG, "onDrawFrame error: %d", err);
        }
        int effectTextureId = mBKRenderWrapper.draw(preProcessTextureId);

        // The FBO is created and given the effect texture as color attachment only on first use;
        // on each frame it is bound while the listener draws at image size, then the default
        // framebuffer is restored.
        if (mPostFrameProcessListener != null) {
            if (mPostProcessFbo == null) {
                mPostProcessFbo = new int[1];
                GLES20.glGenFramebuffers(1, mPostProcessFbo, 0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, effectTextureId);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mPostProcessFbo[0]);
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, effectTextureId, 0);
            }
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mPostProcessFbo[0]);
            mPostFrameProcessListener.postProcessFrame(mImageWidth, mImageHeight);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }
        long time1 = System.currentTimeMillis();
        // Time since mStartTime, which onDrawFrame sets at the start of the frame, plus the cost
        // fields; by operator precedence only mFaceAttributeCost is divided by 20.
        mFrameCost = (int) (time1 - mStartTime + mRotateCost + mObjectCost + mFaceAttributeCost / 20);
        long time2 = System.currentTimeMillis();
        mCount++;
        // Counts frames and recomputes fps whenever at least 1000 ms have passed; for example 31
        // frames over 1033 ms give 31 * 1000 / 1033 ≈ 30.0 fps, after which the count restarts.
        if (mIsFirstCount) {
            mCurrentTime = time2;
            mIsFirstCount = false;
        } else {
            int elapseTime = (int) (time2 - mCurrentTime);
            if (elapseTime >= 1000) {
                mCurrentTime = time2;
                mFps = mCount * 1000f / elapseTime;
                LogManager.d(TAG, "drawCamera %d, %.2f fps", mCount, mFps);
                mCount = 0;
            }
        }
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);

        // The FBO matches the surface size and is created only while mFbo is -1, so a resize or
        // size change that resets it forces a new one here.
        if (mFbo == -1) {
            int[] fboAndTex = OpenglUtil.createFBO(mSurfaceWidth, mSurfaceHeight);
            mFbo = fboAndTex[0];
            mFboTextureId = fboAndTex[1];
            initTextureBlitRenderer();
        }
        // The effect texture is drawn into the FBO first, then the FBO texture is blitted to the
        // default framebuffer at the fitted rectangle.
        if (mFboTextureId != -1) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFbo);
            mGLRender.onDrawFrame(effectTextureId, true);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // Placement comes from the fit size computed in onSurfaceChanged and setUpCamera.
            mTextureBlitRenderer.draw(mOpenglScaleSize.x, mOpenglScaleSize.y,
                    mOpenglScaleSize.width , mOpenglScaleSize.height, mFboTextureId);

        }
        if (mFboTextureId == -1) {
            KLog.info(TAG, "The fbo textureId is error");
        }
        if ((err = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            //继续吪drawframe
            LogManager.e(TAG, "onDrawFrame error: %d", err);
        }
        // Listeners get the surface-sized FBO texture but are told the image dimensions.
        if (mOnBeautyProcessListener != null && mFboTextureId != -1) {
            mOnBeautyProcessListener.onDrawFrame(mFboTextureId, mImageWidth, mImageHeight, System.nanoTime());
            if ((err = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
                //继续吪drawframe
                LogManager.e(TAG, "onDrawFrame error: %d", err);
            }
        }
    }

    /**
     * The bitmap reference is replaced at once. An existing texture is re-uploaded on the GL
     * thread; otherwise drawBackground creates the texture on the next background frame.
     */
    public void setNoCameraBg(Bitmap bitmap) {
        mNoCameraBg = bitmap;
        mGlSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mNoCameraBgTexture != null) {
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mNoCameraBgTexture[0]);
                    GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, mNoCameraBg, 0);
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
                }
            }
        });
    }

    /**
     * Affects only the background path; the camera path uses the fitted rectangle.
     */
    public void setViePort(int x, int y, int width, int height) {
        mX = x;
        mY = y;
        mViewPortWidth = width;
        mViewPortHeight = height;
    }

    /**
     * Clearing the bitmap switches drawBackground to the solid-color path at the given size.
     */
    public void setNoCameraBg(int colorID, int width, int height) {
        mNoCameraBg = null;
        mNoCameraBgColor = colorID;
        mNoCameraBgColorWidth = width;
        mNoCameraBgColorHeight = height;
    }

    /**
     * Draws the background shown while no camera is open, either the bitmap texture or a color
     * rendered by BackgroundRenderer. It blits the result to the custom viewport or the full
     * surface and reports it to the listener at the background's own size.
     */
    private void drawBackground() {
        Bitmap noCameraBg = mNoCameraBg;
        int bgTextureID = -1;
        int bgWidth = -1;
        int bgHeight = -1;
        if (noCameraBg == null) {
            bgWidth = mNoCameraBgColorWidth;
            bgHeight = mNoCameraBgColorHeight;
            // The color renderer is initialised only once, with the size known at that time.
            if (mColorBgRenderer == null) {
                mColorBgRenderer = new BackgroundRenderer();
                mColorBgRenderer.init(mNoCameraBgColorWidth, mNoCameraBgColorHeight);
            }
            bgTextureID = mColorBgRenderer.draw(mNoCameraBgColor);

        } else {
            bgWidth = noCameraBg.getWidth();
            bgHeight = noCameraBg.getHeight();
            // The bitmap texture is created and uploaded only once; later bitmaps reach it through
            // the re-upload queued by setNoCameraBg.
            if (mNoCameraBgTexture == null) {
                mNoCameraBgTexture = new int[1];
                GlUtil.initEffectTexture(noCameraBg.getWidth(), noCameraBg.getHeight(), mNoCameraBgTexture, GLES20.GL_TEXTURE_2D);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mNoCameraBgTexture[0]);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, noCameraBg, 0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            }
            bgTextureID = mNoCameraBgTexture[0];
        }
        initTextureBlitRenderer();
        if (mViewPortWidth != 0 && mViewPortHeight != 0) {
            mTextureBlitRenderer.draw(mX, mY, mViewPortWidth, mViewPortHeight, bgTextureID);
        } else {
            mTextureBlitRenderer.draw(0, 0, mSurfaceWidth, mSurfaceHeight, bgTextureID);
        }
        if (mOnBeautyProcessListener != null && bgTextureID != -1) {
            mOnBeautyProcessListener.onDrawFrame(bgTextureID, bgWidth, bgHeight, System.nanoTime());
        }
    }

    /**
     * Each frame clears to opaque black and then draws the camera or the background; while paused
     * or switching cameras only the cleared frame is shown. A pending capture is served after
     * drawing, in either case.
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        mStartTime = System.currentTimeMillis();
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        if (!mIsPaused && !mCameraChanging) {
            if (mCameraOpened) {
                initBKRenderWrapper();
                processData();
                drawCamera();
            } else {
                drawBackground();
            }
        }

        // The flag is cleared only after capture, so a request set during the capture is consumed
        // by this same frame.
        if (mCapture) {
            capture();
            mCapture = false;
        }

    }

    /**
     * Replaces any previous preview texture with a new one and wraps it in a new SurfaceTexture.
     * The frame-available callback can arrive off the GL thread, so it only queues the flag
     * updates onto the GL thread.
     */
    private void initPreviewTexture() {
        if (mTextureId != -1) {
            deletePreviewTexture(); //释放之前的
        }
        mTextureId = OpenGLUtils.getExternalOESTextureID();
        int err = GLES20.GL_NO_ERROR;
        if ((err = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            //继续吪drawframe
            LogManager.e(TAG, "initPreviewTexture gl error %d", err);
        }
        mSurfaceTexture = new SurfaceTexture(mTextureId);
        mWaitPreviewTextureUpdate = true;
        mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                if (mGlSurfaceView != null) {
                    mGlSurfaceView.queueEvent(new Runnable() {
                        @Override
                        public void run() {
                            mWaitPreviewTextureUpdate = false;
                            mNeedUpdateTexture = true;
                        }
                    });
                }

            }
        });
    }

    /**
     * Picks the smallest supported size that is at least the video size in both dimensions,
     * falling back to the largest supported size; null on any exception. With video 1280x720 and
     * supported sizes 1920x1080, 1280x720 and 640x480, the result is 1280x720.
     */
    private Camera.Size choosePreviewSize(Camera camera) {
        try {
            List<Camera.Size> priSize = camera.getParameters().getSupportedPreviewSizes();
            List<Camera.Size> sizeList = new ArrayList<>();
            for (Camera.Size size : priSize) {
                if (size.width >= mVideoWidth && size.height >= mVideoHeight) {
                    sizeList.add(size);
                }
            }
            if (!sizeList.isEmpty()) {
                Collections.sort(sizeList, new Comparator<Camera.Size>() {
                    @Override
                    public int compare(Camera.Size t1, Camera.Size t2) {
                        return Integer.compare(t1.width * t1.height, t2.width * t2.height);
                    }
                });
                return sizeList.get(0);
            } else {
                // This sorts the list returned by the camera parameters in place, largest area
                // first.
                Collections.sort(priSize, new Comparator<Camera.Size>() {
                    @Override
                    public int compare(Camera.Size t1, Camera.Size t2) {
                        return Integer.compare(t2.width * t2.height, t1.width * t1.height);
                    }
                });
                return priSize.get(0);
            }
        } catch (Exception e) {
            KLog.error(TAG, e);
            return null;
        }
    }

    /**
     * Runs with the camera already open and the orientation fields set. It selects the preview
     * size, rebuilds the preview texture, starts the preview and refits the renderers. If the
     * preview fails to start, the camera is closed, which openCameraImpl detects afterwards.
     */
    private synchronized void setUpCamera() {
        if (mCameraProxy.getCamera() == null) {
            LogManager.i(TAG, "setupCamera noCamera");
            return;
        }
        int oldW = mImageWidth;
        int oldH = mImageHeight;

        Camera.Size size = choosePreviewSize(mCameraProxy.getCamera());
        if (size != null) {
            mCameraProxy.setPreviewSize(size.width, size.height);
            mImageWidth = size.height;
            mImageHeight = size.width;
        }
        // Only used in the log line that follows.
        boolean needUpdateParam = !(oldW == mImageWidth && oldH == mImageHeight);

        LogManager.i(TAG, "choosePreviewSize %d x %d, %d x %d, %d %d %d", size != null ? size.width : 0, size != null ? size.height : 0, mVideoWidth, mVideoHeight, needUpdateParam ? 1 : 0, mCameraOrientation, mCameraFlipHorizontal ? 1 : 0);
        LogManager.i(TAG, "startPreview wait begin");
        // A new image size frees the offscreen FBO before the preview starts, so it is recreated
        // for the next frame.
        if ((mImageWidth != oldW || mImageHeight != oldH)) {
            deleteInternalTextures();
        }
        initPreviewTexture();

        if (!mCameraProxy.startPreview(mSurfaceTexture, mPreviewCallback)) {
            closeCameraImpl();
            return;
        }
        LogManager.i(TAG, "setupCamera");
        // Recomputed here because the image size may have just changed since onSurfaceChanged.
        mOpenglScaleSize = OpenglScaleUtil.calcFitSize(mImageWidth, mImageHeight, mSurfaceWidth, mSurfaceHeight, OpenglScaleUtil.ScaleMode.ClipBounds);
        if (mGLRender != null) {
            mGLRender.adjustTextureBuffer(mCameraOrientation, mCameraFlipHorizontal);
            mGLRender.setViewport(mImageWidth, mImageHeight);
            mGLRender.calculateVertexBuffer(mSurfaceWidth, mSurfaceHeight, mImageWidth, mImageHeight, true);
            LogManager.i(TAG, "setupCamera mGLRenderer %d %d %d %d %d %d", mCameraOrientation, mCameraFlipHorizontal ? 1 : 0, mImageWidth, mImageHeight, mSurfaceWidth, mSurfaceHeight);
            if (mBKRenderWrapper != null) {
                mBKRenderWrapper.setTextureSize(mImageWidth, mImageHeight);
            }
        }
    }

    /**
     * The path is stored on the GL thread even without a wrapper, so initBKRenderWrapper can apply
     * it later; an empty path turns the filter off.
     */
    public void setFilterStyle(final String filterName) {
        mGlSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                HBKEffectCommonFilterPath = filterName;
                if (mBKRenderWrapper == null) {
                    return;
                }
                if (TextUtils.isEmpty(HBKEffectCommonFilterPath)) {
                    mBKRenderWrapper.disableEffects(BKRenderWrapper.HBKEffects.HBKEffectCommonFilter);
                } else {
                    mBKRenderWrapper.enableEffects(BKRenderWrapper.HBKEffects.HBKEffectCommonFilter);
                    mBKRenderWrapper.switchEffect(HBKEffectCommonFilterPath, true);
                }
            }
        });
    }

    /**
     * Stored on the GL thread and applied at once when a wrapper exists, otherwise at wrapper
     * creation.
     */
    public void setFilterStrength(final float strength) {
        mGlSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                HBKEffectCommonFilterStrength = strength;
                if (mBKRenderWrapper != null) {
                    mBKRenderWrapper.setCommonFilterIntensity(HBKEffectCommonFilterStrength);
                }
            }
        });
    }

    /**
     * Before the surface is ready, the open is only marked pending, with a locked re-check to
     * close the race with onSurfaceChanged; otherwise it is queued. It returns true in every case,
     * so a failed open is not reported here.
     */
    public boolean openCamera() {
        if (!mSurfaceCreated) {
            synchronized (this) {
                if (!mSurfaceCreated) {
                    mOpenCameraPending = true;
                    return true;
                }
            }
        }
        mGlSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                openCameraImpl(mCameraID);
            }
        });

        return true;
    }

    /**
     * Runs on the GL thread and does nothing if a camera is already open. A device with one camera
     * always uses the back id. Orientation and mirroring are read before setUpCamera because that
     * method uses them. The second null check catches setUpCamera closing the camera after a
     * failed preview start. Only success sets mCameraOpened and clears mCameraChanging.
     */
    private boolean openCameraImpl(int cameraID) {
        LogManager.i(TAG, "openCamera");
        if (mCameraProxy.getCamera() != null) {
            LogManager.i(TAG, "openCamera camera already opened");
            return true;
        }
        mCameraID = cameraID;
        if (mCameraProxy.getNumberOfCameras() == 1) {
            mCameraID = Camera.CameraInfo.CAMERA_FACING_BACK;
        }
        mCameraProxy.openCamera(mCameraID);
        if (mCameraProxy.getCamera() == null) {
            return false;
        }
        LogManager.i(TAG, "openCamera succeed");
        mCameraOrientation = mCameraProxy.getOrientation();
        mCameraFlipHorizontal = mCameraProxy.isFlipHorizontal();
        setUpCamera();
        if (mCameraProxy.getCamera() == null) {
            return false;
        }
        mCameraOpened = true;
        mCameraChanging = false;
        return true;
    }

    public void closeCamera() {
        mGlSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                closeCameraImpl();
            }
        });
    }

    /**
     * Clears a pending open even when no camera is open; mCameraOpened goes false so onDrawFrame
     * falls back to the background.
     */
    private synchronized void closeCameraImpl() {
        mOpenCameraPending = false;
        if (mCameraProxy.getCamera() == null) {
            return;
        }
        LogManager.i(TAG, "closeCameraImpl");
        mCameraOpened = false;
        mCameraProxy.releaseCamera();
    }

    /**
     * Only clears the pause flag; the camera closed in onPause is not reopened here.
     */
    public void onResume() {
        LogManager.i(TAG, "onResume");
        mIsPaused = false;
        mNeedResetEglContext = true;

        mGlSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                LogManager.i(TAG, "onResumeImpl");
            }
        });

    }

    /**
     * The flag is set at once, so frames after this skip camera and background drawing, and the
     * camera close runs on the GL thread.
     */
    public void onPause() {
        LogManager.i(TAG, "onPause");
        mIsPaused = true;
        closeCamera();

        mGlSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                LogManager.i(TAG, "onPauseImpl");
            }
        });

    }

    /**
     * The tracker is released on the caller's thread right away, while the camera close is queued
     * to the GL thread.
     */
    public void onDestroy() {
        mSTTracker.release();
        closeCamera();
    }

    /**
     * Releasing and nulling the wrapper makes initBKRenderWrapper build a new one, with cached
     * settings, on the next camera frame.
     */
    private void deleteTextures() {
        LogManager.i(TAG, "delete textures");
        if (mBKRenderWrapper != null) {
            mBKRenderWrapper.uninit();//销毁整个渲染实例
            mBKRenderWrapper = null;
        }
        deletePreviewTexture();
        deleteInternalTextures();
    }

    /**
     * Deletes the texture and releases its SurfaceTexture only when a texture exists; the id is
     * reset to -1 either way.
     */
    private void deletePreviewTexture() {
        if (mTextureId != -1) {
            int[] textures = new int[1];
            textures[0] = mTextureId;
            GLES20.glDeleteTextures(1, textures, 0);
            mSurfaceTexture.release();
        }
        mTextureId = -1;
    }

    /**
     * Resetting both ids to -1 makes drawCamera create a new FBO at the current surface size.
     */
    private void deleteInternalTextures() {
        OpenglUtil.deleteFrameBufferObject(mFbo);
        mFbo = -1;
        OpenglUtil.deleteTexture(mFboTextureId);
        mFboTextureId = -1;
    }


    /**
     * Always returns true; the result of switchCameraImpl on the GL thread is discarded.
     */
    public boolean switchCamera() {
        mGlSurfaceView.queueEvent(new Runnable() {
            @Override
            public void run() {
                switchCameraImpl();
            }
        });
        return true;
    }

    /**
     * With one camera already open, nothing changes. Otherwise drawing pauses through
     * mCameraChanging, the current camera is released, and the other id is opened; with the
     * platform's back id 0 and front id 1, 1 - mCameraID toggles between them.
     */
    private synchronized boolean switchCameraImpl() {
        if (Camera.getNumberOfCameras() == 1) {
            if (mCameraProxy.getCamera() != null) {
                return true;
            }
        }
        mCameraChanging = true;
        mCameraProxy.releaseCamera();
        mCameraOpened = false;
        return openCameraImpl(1 - mCameraID);
    }

    /**
     * May differ from the requested id, because openCameraImpl forces the back camera on
     * single-camera devices.
     */
    public int getCameraID() {
        return mCameraID;
    }

    public Camera getCamera() {
        return mCameraProxy.getCamera();
    }

    /**
     * Returns the rotated width, which is the camera's preview height.
     */
    public int getPreviewWidth() {
        return mImageWidth;
    }

    public int getPreviewHeight() {
        return mImageHeight;
    }

    public void setOnBeautyProcessListener(OnBeautyProcessListener listener) {
        mOnBeautyProcessListener = listener;
    }

    public int getFrameCost() {
        return mFrameCost;
    }

    public float getFps() {
        return mFps;
    }

    /**
     * Rounds to one decimal: 29.96 becomes Math.round(299.6) / 10 = 30.0.
     */
    public float getFpsInfo() {
        return Math.round(mFps * 10) / 10f;
    }

    /**
     * Applies on the next setUpCamera, not to a running preview.
     */
    public void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

    /**
     * Gates both face tracking in processData and slider updates in setBeautyParam.
     */
    public void setBeautyEnable(boolean beautyEnable) {
        mEnableBeauty = beautyEnable;
    }

    private void capture() {
        // Draws the FBO texture, when a camera render exists, into the currently bound framebuffer
        // and reads it back at surface size, 4 bytes per pixel.
        if (mGLRender != null) {
            mGLRender.onDrawFrame(mFboTextureId, false);
        }
        // One RGBA byte quad per pixel at surface size; a 1080x1920 surface needs 8,294,400 bytes.
        ByteBuffer buffer = ByteBuffer.allocateDirect(mSurfaceWidth * mSurfaceHeight * 4).order(ByteOrder.LITTLE_ENDIAN);
        GLES20.glReadPixels(0, 0, mSurfaceWidth, mSurfaceHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        Bitmap bitmap = Bitmap.createBitmap(mSurfaceWidth, mSurfaceHeight, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        buffer.rewind();
        bitmap = BitmapUtil.flipBitmap(bitmap, false, true, true);
        if (mOnCaptureListener != null) {
            // The listener is called on the GL thread with the flipped bitmap.
            mOnCaptureListener.onCapture(bitmap);
        }
    }

    /**
     * The request is served at the end of the next onDrawFrame, which runs only when the view
     * renders a frame.
     */
    public void capture(OnCaptureListener onCaptureListener) {
        mOnCaptureListener = onCaptureListener;
        mCapture = true;
    }

    /**
     * Answers from the stored id, which reflects the last open or switch request even if the open
     * failed.
     */
    public boolean isFrontCamera() {
        return mCameraID == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }
}
