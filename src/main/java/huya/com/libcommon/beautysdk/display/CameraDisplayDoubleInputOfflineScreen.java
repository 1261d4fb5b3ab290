/*
 * Turns Android camera preview frames into beautified GL textures on its own EGL render thread,
 * and draws a bitmap or solid-color background when no camera is open. Public setters mostly queue
 * work onto that thread, while the camera's preview callback copies each frame's raw bytes under a
 * lock so the face tracker can read them during drawing. Each frame, onDrawFrame either tracks
 * faces and renders the camera texture through STGLRender and BKRenderWrapper into an internal
 * FBO, or blits the background, and hands the resulting texture id to OnBeautyProcessListener. The
 * camera can only open after onSurfaceChanged has marked the surface ready; earlier requests are
 * held as pending and replayed there.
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
import huya.com.libcommon.opengl.util.EglThread;
import huya.com.libcommon.opengl.util.OpenglUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class CameraDisplayDoubleInputOfflineScreen implements GLSurfaceView.Renderer {

    private String TAG = "CameraDisplayDoubleInputCopy";

    private EglThread mEglThread;

    /**
     * Frame size in portrait order: setUpCamera stores the preview height as width and the preview
     * width as height, and drawBackground overwrites both with the background size.
     */
    private int mImageWidth;
    private int mImageHeight;

    private OnBeautyProcessListener mOnBeautyProcessListener;

    private int mSurfaceWidth;
    private int mSurfaceHeight;

    /**
     * OES texture fed by mSurfaceTexture; -1 means no preview texture exists, and drawCamera then
     * draws nothing.
     */
    protected int mTextureId = -1;

    private FloatBuffer mTextureBuffer;

    private SurfaceTexture mSurfaceTexture;
    /**
     * Set on the SurfaceTexture callback thread and cleared on the GL thread after updateTexImage,
     * hence volatile.
     */
    private volatile boolean mNeedUpdateTexture = false;

    private BackgroundRenderer mColorBgRenderer;

    private int mCameraID = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private PostFrameProcessListener mPostFrameProcessListener;
    private int[] mPostProcessFbo;

    private boolean mNeedBeautify = false;
    private boolean mNeedFilter = false;

    /**
     * True from texture creation until the first frame arrives, so drawCamera never samples an
     * empty preview texture.
     */
    private volatile boolean mWaitPreviewTextureUpdate = false;
    private boolean mEnableBeauty = false;
    private boolean mIsPaused = false;

    /**
     * Latest raw preview frame, written by the camera callback and read by the tracker in
     * processData, both under mImageDataLock.
     */
    private byte[] mImageData;
    private final Object mImageDataLock = new Object();


    private int mCameraOrientation;
    private boolean mCameraFlipHorizontal;

    private long mRotateCost = 0;
    private long mObjectCost = 0;
    private long mFaceAttributeCost = 0;

    private STGLRender mGLRender;


    private static final int FACE_COUNT = 1;

    /**
     * Face results from the last processData call, passed to the render wrapper.
     */
    private HBKFace[] mHBKFaces;

    private TextureBlitRenderer mTextureBlitRenderer;

    private Context mContext;

    private long mStartTime;
    private int mCount = 0;
    private float mFps;
    private long mCurrentTime = 0;
    private boolean mIsFirstCount = true;
    private int mFrameCost = 0;
    private boolean mNeedResetEglContext = false;
    private boolean mSurfaceCreated = false;
    private boolean mOpenCameraPending = false;

    /**
     * Runs for each camera preview frame and keeps only the newest one, reusing the buffer while
     * the frame size is unchanged.
     */
    private Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(final byte[] bytes, Camera camera) {

            if (mCameraProxy.getCamera() == null || bytes == null || bytes.length == 0) {
                return;
            }
            synchronized (mImageDataLock) {
                try {
                    // Buffer holds width*height*3/2 bytes, the size of a 4:2:0 YUV frame; for
                    // 720x1280 that is 1,382,400 bytes, so it is reallocated only after the
                    // preview size changes.
                    if (mImageData == null || mImageData.length != mImageHeight * mImageWidth * 3 / 2) {
                        mImageData = new byte[mImageWidth * mImageHeight * 3 / 2];
                    }
                    System.arraycopy(bytes, 0, mImageData, 0, bytes.length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    private BKRenderWrapper mBKRenderWrapper;
    /**
     * Internal framebuffer and its color texture, sized to the surface; -1 means not yet made, and
     * drawCamera creates them lazily.
     */
    private int mFbo = -1;
    private int mFboTextureId = -1;
    private STTracker mSTTracker;

    private boolean mCameraOpened = false;
    /**
     * Set while switching cameras; onDrawFrame and processData skip work until openCameraImpl
     * succeeds and clears it.
     */
    private boolean mCameraChanging = false;

    /**
     * Minimum preview size that choosePreviewSize looks for; change it through setVideoSize before
     * opening the camera.
     */
    private int mVideoWidth = 1280;
    private int mVideoHeight = 720;
    public CameraProxy mCameraProxy;

    /**
     * Starts the EGL thread with this object as its renderer, passing null to surfaceCreate and
     * the given size to surfaceChange, then prepares texture coordinates, the face tracker and the
     * beauty renderer with default shape parameters.
     */
    public CameraDisplayDoubleInputOfflineScreen(Context context, int width, int height, OnBeautyProcessListener onBeautyProcessListener) {
        setOnBeautyProcessListener(onBeautyProcessListener);
        mCameraProxy = new CameraProxy(context);
        mContext = context;
        mEglThread = new EglThread();
        mEglThread.setNikoRenderer(this);
        mEglThread.surfaceCreate(null, null);
        mEglThread.surfaceChange(width, height);


        // Direct buffer in native byte order, 4 bytes per float, filled with the unrotated texture
        // coordinates and rewound to position 0.
        mTextureBuffer = ByteBuffer.allocateDirect(TextureRotationUtil.TEXTURE_NO_ROTATION.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();

        mTextureBuffer.put(TextureRotationUtil.TEXTURE_NO_ROTATION).position(0);


        mSTTracker = new STTracker();
        // Tracker initialised with a count of 1, matching FACE_COUNT.
        mSTTracker.initTracker(mContext, 1);

        mBKRenderWrapper = new BKRenderWrapper(mContext);
        mBKRenderWrapper.setEnableLogs(false);

        defaultKitBeautyParam();
    }

    /**
     * Applies the fixed default face-shape values; it runs in the constructor and again each time
     * surfaceDestroyed builds a fresh wrapper.
     */
    private void defaultKitBeautyParam() {
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kBoneRadius, 1.5f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kBoneRang, 0.0f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kBoneStrength, 0.0f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kChinRadius, 0.6f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kChinRang, 0.7f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kChinStrength, 0.0f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kEyeLength, 1.0f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kEyeRadius, 1.0f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kFaceRadius, 1.0f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kFaceRang, 0.0f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kFaceStrength, 0.0f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kLeftBone, 5.0f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kLeftChin, 12.0f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kLeftFace, 8.0f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kNose, 46.0f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kRightBone, 27.0f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kRightFace, 24.0f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kRightChin, 20.0f);


        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kMiddleChinRang, 0.7f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kMiddleChinStrength, 0.7f);
        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kMiddleChinRadius, 0.45f);
    }

    /**
     * Records the flag on the caller's thread, which processData reads to decide whether to track
     * faces, and queues the wrapper effect toggle onto the GL thread.
     */
    public void enableBeautify(boolean enable) {
        mNeedBeautify = enable;
        mNeedResetEglContext = true;
        mEglThread.queueEvent(new Runnable() {
            @Override
            public void run() {
                // effect flags for beautify
                if (mNeedBeautify) {
                    mBKRenderWrapper.enableEffects(11);
                } else {
                    mBKRenderWrapper.disableEffects(11);
                }
            }
        });
    }

    /**
     * Same pattern as enableBeautify, but toggles the common filter effect.
     */
    public void enableFilter(boolean enable) {
        mNeedFilter = enable;
        mNeedResetEglContext = true;
        mEglThread.queueEvent(new Runnable() {
            @Override
            public void run() {
                // effect flag for the common filter
                if (mNeedFilter) {
                    mBKRenderWrapper.enableEffects(BKRenderWrapper.HBKEffects.HBKEffectCommonFilter);
                } else {
                    mBKRenderWrapper.disableEffects(BKRenderWrapper.HBKEffects.HBKEffectCommonFilter);
                }
            }
        });
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glEnable(GLES20.GL_DITHER);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
    }

    /**
     * Maps index 1 to opacity, 2 to whiteness, 3 to eye enlargement and 4 to thin face; the
     * thin-face value is doubled, so 0.3 becomes 0.6. The check of mEnableBeauty happens when the
     * task runs on the GL thread, so values sent while beauty is disabled are dropped, not stored.
     */
    public void setBeautyParam(final int index, final float value) {
        mEglThread.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (mEnableBeauty) {
                    if (index == 1) {
                        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kOpacity, value);
                    } else if (index == 2) {
                        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kWhiteness2, value);
                    } else if (index == 3) {
                        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kLocalEnlargeEyesIntensity, value);
                    } else if (index == 4) {
                        mBKRenderWrapper.setFloatParam(BKRenderWrapper.BKRenderParams.kThinFace, value * 2.0f);
                    } else {
                        LogManager.w(TAG, "setBeautyParam unknown index:" + index + ", value:" + value);
                    }
                }
            }
        });
    }

    public void surfaceCreated() {
        LogManager.i(TAG, "surfaceCreated");
        mEglThread.queueEvent(new Runnable() {
            @Override
            public void run() {
                LogManager.i(TAG, "surfaceCreatedImpl");

            }
        });
    }

    /**
     * Runs on the GL thread: marks the surface gone so later openCamera calls become pending,
     * releases the camera, frees GL objects and the render wrapper, then builds a new wrapper with
     * defaults so later calls always find one.
     */
    public void surfaceDestroyed() {
        LogManager.i(TAG, "surfaceDestroyed");
        mEglThread.queueEvent(new Runnable() {
            @Override
            public void run() {
                synchronized (CameraDisplayDoubleInputOfflineScreen.this) {
                    mSurfaceCreated = false;
                }
                LogManager.i(TAG, "surfaceDestroyedImpl");
                closeCameraImpl();

                if (mPostProcessFbo != null) {
                    GLES20.glDeleteFramebuffers(1, mPostProcessFbo, 0);
                    mPostProcessFbo = null;
                }
                deleteTextures();
                mBKRenderWrapper = new BKRenderWrapper(mContext);
                mBKRenderWrapper.setEnableLogs(false);
                defaultKitBeautyParam();
            }
        });
    }

    /**
     * Stores the surface size, tells the listener which EGL context to share, then marks the
     * surface ready and opens the camera if openCamera was called earlier.
     */
    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        LogManager.i(TAG, "onSurfaceChanged %d %d", width, height);
        adjustViewPort(width, height);
        mStartTime = System.currentTimeMillis();
        if (mOnBeautyProcessListener != null) {
            mOnBeautyProcessListener.onBeautyEGLInitialed(mEglThread.getEGLContext());
        }

        synchronized (this) {
            mSurfaceCreated = true;
        }
        if (mOpenCameraPending) {
            mOpenCameraPending = false;
            openCameraImpl(mCameraID);
        }
    }


    /**
     * Stores the surface size; when no renderer exists yet, drawCamera's lazy setup uses these
     * values instead.
     */
    private void adjustViewPort(int width, int height) {

        mSurfaceHeight = height;
        mSurfaceWidth = width;
        if (mGLRender != null) {
            mGLRender.calculateVertexBuffer(mSurfaceWidth, mSurfaceHeight, mImageWidth, mImageHeight, true);
            LogManager.i(TAG, "adjustViewPort %d %d %d %d", mSurfaceWidth, mSurfaceHeight, mImageWidth, mImageHeight);
        }
    }


    public void setPostFrameProcessListener(PostFrameProcessListener listener) {
        mPostFrameProcessListener = listener;
    }

    /**
     * Runs only when beauty is enabled and either beautify or the filter is requested; tracking
     * reads mImageData under its lock so the camera callback cannot overwrite the frame mid-read.
     */
    private void processData() {

        if (mEnableBeauty && (mNeedBeautify || mNeedFilter)) {

            boolean isFrontCamera = mCameraProxy.isFrontCamera();

            // Device direction from the accelerometer, passed with the camera facing and
            // orientation so the tracker can rotate the frame.
            int direction = Accelerometer.getDirection();
            synchronized (mImageDataLock) {
                mHBKFaces = mSTTracker.processSTTracker(mImageData, mImageWidth, mImageHeight, direction, isFrontCamera, mCameraOrientation);
            }

            // Tracking still runs during a switch or pause, but its faces are not passed to the
            // wrapper then.
            if (mCameraChanging) {
                return;
            }

            if (mIsPaused) {
                return;
            }

            synchronized (mBKRenderWrapper) {
                mBKRenderWrapper.setFaces(mHBKFaces);
            }
        }
    }

    /**
     * Pipeline per frame: latch the newest preview image, convert the OES texture through
     * STGLRender.preProcess, run the beauty wrapper, optionally let the post-process listener draw
     * onto the result, then render into the internal FBO and hand its texture to the listener.
     */
    private void drawCamera() {
        final int textureId = mTextureId;
        if (textureId == -1) {
            return;
        }

        if (mWaitPreviewTextureUpdate) {
            return;
        }

        // First frame after the renderer is missing builds it with the current image size, camera
        // orientation and mirroring; later changes reach it through setUpCamera and
        // adjustViewPort.
        if (mGLRender == null) {
            mGLRender = new STGLRender(TextureRotationUtil.TEXTURE_ROTATED_180_SCALE_X);

            mGLRender.init();
            mGLRender.setViewport(mImageWidth, mImageHeight);

            mGLRender.adjustTextureBuffer(mCameraOrientation, mCameraFlipHorizontal);
            mGLRender.calculateVertexBuffer(mSurfaceWidth, mSurfaceHeight, mImageWidth, mImageHeight, true);
            mBKRenderWrapper.setTextureSize(mImageWidth, mImageHeight);
            LogManager.i(TAG, "drawCamera init %d %d %d %d %d %d", mImageWidth, mImageHeight, mSurfaceWidth, mSurfaceHeight, mCameraOrientation, mCameraFlipHorizontal ? 1 : 0);
        }

        // updateTexImage must run on the GL thread that owns the texture, so the frame callback
        // only raises a flag and the latch happens here.
        if (mNeedUpdateTexture) {
            mSurfaceTexture.updateTexImage();
            mNeedUpdateTexture = false;
        }

        int errorCode = GLES20.glGetError();
        if (errorCode != GLES20.GL_NO_ERROR) {
            LogManager.e(TAG, "onDrawFrame error: %d", errorCode);
        }

        int textureId2 = mGLRender.preProcess(textureId, null);

        errorCode = GLES20.glGetError();
        if (errorCode != GLES20.GL_NO_ERROR) {
            LogManager.e(TAG, "onDrawFrame error: %d", errorCode);
        }

        int result = mBKRenderWrapper.draw(textureId2);

        if (mPostFrameProcessListener != null) {
            // The post-process FBO is made once and has the wrapper's output texture of that frame
            // attached; later frames only rebind it around the listener call and then restore the
            // default framebuffer.
            if (mPostProcessFbo == null) {
                mPostProcessFbo = new int[1];
                GLES20.glGenFramebuffers(1, mPostProcessFbo, 0);

                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, result);
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mPostProcessFbo[0]);

                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, result, 0);
            }

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mPostProcessFbo[0]);
            mPostFrameProcessListener.postProcessFrame(mImageWidth, mImageHeight);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }

        long curTime = System.currentTimeMillis();
        // Frame cost is the milliseconds since onDrawFrame stored mStartTime, plus the rotate and
        // object costs and one twentieth of the face attribute cost.
        mFrameCost = (int) (curTime - mStartTime + mRotateCost + mObjectCost + mFaceAttributeCost / 20);
        mCount++;
        if (mIsFirstCount) {
            mCurrentTime = curTime;
            mIsFirstCount = false;
        } else {
            // FPS is recomputed once at least a second has passed; 31 frames over 1,033 ms gives
            // 31*1000/1033 ≈ 30.01, and the frame count then restarts.
            int intervalTime = (int) (curTime - mCurrentTime);
            if (intervalTime >= 1000) {
                mCurrentTime = curTime;
                mFps = (mCount * 1000.0f) / intervalTime;
                LogManager.d(TAG, "drawCamera %d, %.2f fps", mCount, mFps);
                mCount = 0;
            }
        }

        // The viewport is set to the surface size before drawing into the FBO, which is created at
        // that size.
        GLES20.glViewport(0, 0, mSurfaceWidth, mSurfaceHeight);
        if (mFbo == -1) {
            int[] result1 = OpenglUtil.createFBO(mSurfaceWidth, mSurfaceHeight);
            mFbo = result1[0];//fbo
            mFboTextureId = result1[1];//fbo texture
        }
        if (mFboTextureId != -1) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFbo);
            mGLRender.onDrawFrame(result, true);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        }

        if (mFboTextureId == -1) {
            KLog.info(TAG, "The fbo textureId is error");
        }

        errorCode = GLES20.glGetError();
        if (errorCode != GLES20.GL_NO_ERROR) {
            LogManager.e(TAG, "onDrawFrame error: %d", errorCode);
        }

        if (mOnBeautyProcessListener != null && mFboTextureId != -1) {
            mOnBeautyProcessListener.onDrawFrame(mFboTextureId, mImageWidth, mImageHeight, System.nanoTime());

            errorCode = GLES20.glGetError();
            if (errorCode != GLES20.GL_NO_ERROR) {
                LogManager.e(TAG, "onDrawFrame error: %d", errorCode);
            }
        }

    }

    private Bitmap mNoCameraBg;

    /**
     * Keeps the bitmap for drawBackground; if the background texture already exists, the queued
     * task uploads the new bitmap into it, otherwise drawBackground creates the texture on its
     * next run.
     */
    public void setNoCameraBg(Bitmap bitmap) {
        mNoCameraBg = bitmap;
        mEglThread.queueEvent(new Runnable() {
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

    private int mNoCameraBgColorWidth;
    private int mNoCameraBgColorHeight;
    private int mNoCameraBgColor;
    private int mX;
    private int mY;
    private int mViewPortWidth;
    private int mViewPortHeight;

    // 设置视频窗口宽高度
    public void setViePort(int x, int y, int width, int height) {
        mX = x;
        mY = y;
        mViewPortWidth = width;
        mViewPortHeight = height;
    }

    /**
     * Clearing the bitmap sends drawBackground down the solid-color path; the color renderer is
     * initialised only once, with the size given on the first color draw.
     */
    public void setNoCameraBg(int color, int w, int h) {
        mNoCameraBg = null;
        mNoCameraBgColor = color;
        mNoCameraBgColorWidth = w;
        mNoCameraBgColorHeight = h;
    }


    private int[] mNoCameraBgTexture;

    /**
     * Produces a background texture from either the bitmap or a solid color, blits it to the
     * viewport, and reports it to the listener in place of a camera frame.
     */
    private void drawBackground() {
        Bitmap noCameraBg = mNoCameraBg;
        int bgTexture;
        int width, height;
        if (noCameraBg == null) {
            width= mNoCameraBgColorWidth;
            height = mNoCameraBgColorHeight;
            if (mColorBgRenderer == null) {
                mColorBgRenderer = new BackgroundRenderer();
                mColorBgRenderer.init(mNoCameraBgColorWidth, mNoCameraBgColorHeight);
            }
            bgTexture = mColorBgRenderer.draw(mNoCameraBgColor);
        } else {

            width = noCameraBg.getWidth();
            height = noCameraBg.getHeight();

            if (mNoCameraBgTexture == null) {
                mNoCameraBgTexture = new int[1];
                GlUtil.initEffectTexture(noCameraBg.getWidth(), noCameraBg.getHeight(), mNoCameraBgTexture, GLES20.GL_TEXTURE_2D);

                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, mNoCameraBgTexture[0]);
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, noCameraBg, 0);
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            }
            bgTexture = mNoCameraBgTexture[0];
        }


        if (mTextureBlitRenderer == null) {
            mTextureBlitRenderer = new TextureBlitRenderer();
            mTextureBlitRenderer.init();
        }

        // Background size becomes the reported image size, so getPreviewWidth and getPreviewHeight
        // return it while no camera is open.
        mImageWidth = width;
        mImageHeight = height;

        // 设置显示窗口大小和位置
        if (mViewPortWidth == 0 || mViewPortHeight == 0) {
            mTextureBlitRenderer.draw(0, 0, mSurfaceWidth, mSurfaceHeight, bgTexture);
        } else {
            mTextureBlitRenderer.draw(mX, mY, mViewPortWidth, mViewPortHeight, bgTexture);
        }

        if (mOnBeautyProcessListener != null && bgTexture != -1) {
            mOnBeautyProcessListener.onDrawFrame(bgTexture, width, height, System.nanoTime());
        }
    }

    /**
     * Clears to opaque black and draws nothing more while paused or switching cameras, so those
     * frames stay black; a pending capture runs after drawing and then clears its flag.
     */
    @Override
    public void onDrawFrame(GL10 gl10) {

        mStartTime = System.currentTimeMillis();
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);

        if (!mIsPaused && !mCameraChanging) {
            if (mCameraOpened) {
                processData();
                drawCamera();
            } else {
                drawBackground();
            }
        }

        if (mCapture) {
            capture();
            mCapture = false;
        }
    }

    /**
     * Replaces any previous preview texture and SurfaceTexture, and blocks drawing until the first
     * frame arrives on the new one.
     */
    private void initPreviewTexture() {
        if (mTextureId != -1) {
            deletePreviewTexture();
        }

        mTextureId = OpenGLUtils.getExternalOESTextureID();
        int errorCode = GLES20.glGetError();
        if (errorCode != GLES20.GL_NO_ERROR) {
            LogManager.e(TAG, "initPreviewTexture gl error %d", errorCode);
        }

        mSurfaceTexture = new SurfaceTexture(mTextureId);
        mWaitPreviewTextureUpdate = true;
        mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                mWaitPreviewTextureUpdate = false;
                mNeedUpdateTexture = true;
            }
        });
    }


    /**
     * Picks the smallest supported size at least mVideoWidth by mVideoHeight; with 1280x720
     * required and 1920x1080, 1280x720 and 640x480 supported, 1280x720 wins. If none qualifies,
     * the largest by area is used, and any exception gives null.
     */
    private Camera.Size choosePreviewSize(Camera camera) {
        try {
            List<Camera.Size> sizeList = camera.getParameters().getSupportedPreviewSizes();

            List<Camera.Size> list = new ArrayList<>();
            for (Camera.Size s : sizeList) {
                if (s.width >= mVideoWidth && s.height >= mVideoHeight) {
                    list.add(s);
                }
            }

            if (!list.isEmpty()) {
                Collections.sort(list, new Comparator<Camera.Size>() {
                    @Override
                    public int compare(Camera.Size o1, Camera.Size o2) {
                        return Integer.compare(o1.width * o1.height, o2.width * o2.height);

                    }
                });
                return list.get(0);
            } else {
                Collections.sort(sizeList, new Comparator<Camera.Size>() {
                    @Override
                    public int compare(Camera.Size o1, Camera.Size o2) {
                        return Integer.compare(o2.width * o2.height, o1.width * o1.height);

                    }
                });

                return sizeList.get(0);
            }
        } catch (Exception e) {
            KLog.error(TAG, e);
        }
        return null;
    }

    /**
     * Applies the chosen preview size, drops the internal FBO when the image size changed so
     * drawCamera rebuilds it at the new size, starts the preview into a fresh texture, and updates
     * an existing renderer for the new size and orientation.
     */
    private synchronized void setUpCamera() {
        if (mCameraProxy.getCamera() == null) {
            LogManager.i(TAG, "setupCamera noCamera");
            return;
        }

        int prevImageWidth = mImageWidth;
        int prevImageHeight = mImageHeight;

        Camera.Size previewSize = choosePreviewSize(mCameraProxy.getCamera());
        if (previewSize != null) {
            mCameraProxy.setPreviewSize(previewSize.width, previewSize.height);
            // Width and height are swapped, so a 1280x720 preview gives a 720-wide, 1280-tall
            // image.
            mImageWidth = previewSize.height;
            mImageHeight = previewSize.width;
        }

        boolean sizeChanged = !(prevImageWidth == mImageWidth && prevImageHeight == mImageHeight);

        LogManager.i(TAG, "choosePreviewSize %d x %d, %d x %d, %d %d %d", previewSize != null ? previewSize.width : 0, previewSize != null ? previewSize.height : 0, mVideoWidth, mVideoHeight, sizeChanged ? 1 : 0, mCameraOrientation, mCameraFlipHorizontal ? 1 : 0);
        LogManager.i(TAG, "startPreview wait begin");

        if (mImageWidth != prevImageWidth || mImageHeight != prevImageHeight) {
            deleteInternalTextures();
        }

        initPreviewTexture();

        // A failed preview start releases the camera, which openCameraImpl detects through the
        // null camera check after setUpCamera.
        if (!mCameraProxy.startPreview(mSurfaceTexture, mPreviewCallback)) {
            closeCameraImpl();
            return;
        }

        LogManager.i(TAG, "setupCamera");

        if (mGLRender != null) {
            mGLRender.adjustTextureBuffer(mCameraOrientation, mCameraFlipHorizontal);
            mGLRender.setViewport(mImageWidth, mImageHeight);
            mGLRender.calculateVertexBuffer(mSurfaceWidth, mSurfaceHeight, mImageWidth, mImageHeight, true);
            mBKRenderWrapper.setTextureSize(mImageWidth, mImageHeight);
            LogManager.i(TAG, "setupCamera mGLRenderer %d %d %d %d %d %d", mCameraOrientation, mCameraFlipHorizontal ? 1 : 0, mImageWidth, mImageHeight, mSurfaceWidth, mSurfaceHeight);
        }

    }

    public void setFilterStyle(final String filterPath) {
        mEglThread.queueEvent(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(filterPath)) {
                    mBKRenderWrapper.disableEffects(BKRenderWrapper.HBKEffects.HBKEffectCommonFilter);
                } else {
                    mBKRenderWrapper.enableEffects(BKRenderWrapper.HBKEffects.HBKEffectCommonFilter);
                    mBKRenderWrapper.switchEffect(filterPath, true);
                }
            }
        });

    }

    public void setFilterStrength(final float strength) {
        mEglThread.queueEvent(new Runnable() {
            @Override
            public void run() {
                mBKRenderWrapper.setCommonFilterIntensity(strength);
            }
        });
    }

    /**
     * Returns true in both paths; the real open happens later on the GL thread. Before the surface
     * is ready, the request is stored as pending under the instance lock, which onSurfaceChanged
     * checks under the same lock.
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

        mEglThread.queueEvent(new Runnable() {
            @Override
            public void run() {
                openCameraImpl(mCameraID);
            }
        });
        return true;
    }

    /**
     * Returns true without changes if a camera is already held; returns false if opening or
     * starting the preview leaves no camera, and then mCameraOpened and mCameraChanging keep their
     * previous values.
     */
    private boolean openCameraImpl(int cameraId) {

        LogManager.i(TAG, "openCamera");

        if (mCameraProxy.getCamera() != null) {
            LogManager.i(TAG, "openCamera camera already opened");
            return true;
        }

        mCameraID = cameraId;

        // With one camera the requested facing is ignored and the back camera is used.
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
        mEglThread.queueEvent(new Runnable() {
            @Override
            public void run() {
                closeCameraImpl();
            }
        });
    }

    /**
     * Shares the instance monitor with setUpCamera and switchCameraImpl. It only cancels a
     * pending open when no camera is held.
     */
    private synchronized void closeCameraImpl() {

        mOpenCameraPending = false;

        if (mCameraProxy.getCamera() == null) {
            return;
        }

        LogManager.i(TAG, "closeCameraImpl");

        // Cleared first so the next onDrawFrame draws the background instead of the camera.
        mCameraOpened = false;
        mCameraProxy.releaseCamera();
    }

    /**
     * Resuming only re-enables drawing; the camera, closed by onPause, must be reopened with
     * openCamera.
     */
    public void onResume() {
        LogManager.i(TAG, "onResume");
        mIsPaused = false;
        mNeedResetEglContext = true;
    }

    public void onPause() {
        LogManager.i(TAG, "onPause");
        mIsPaused = true;
        closeCamera();
    }

    /**
     * Releases the tracker and EGL thread, then queues the camera close.
     */
    public void onDestroy() {
        mSTTracker.release();
        mEglThread.release();
        closeCamera();
    }

    /**
     * Frees the render wrapper, the preview texture and the internal FBO; callers that keep
     * rendering must create a new wrapper, as surfaceDestroyed does.
     */
    private void deleteTextures() {
        LogManager.i(TAG, "delete textures");

        if (mBKRenderWrapper != null) {
            mBKRenderWrapper.uninit();
            mBKRenderWrapper = null;
        }

        deletePreviewTexture();
        deleteInternalTextures();
    }

    private void deletePreviewTexture() {
        if (mTextureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{mTextureId}, 0);
            mSurfaceTexture.release();
        }
        mTextureId = -1;
    }

    /**
     * Drops the internal FBO and its texture and resets both ids to -1, so drawCamera creates them
     * again at the current surface size.
     */
    private void deleteInternalTextures() {
        OpenglUtil.deleteFrameBufferObject(mFbo);
        mFbo = -1;
        OpenglUtil.deleteTexture(mFboTextureId);
        mFboTextureId = -1;
    }

    public boolean switchCamera() {
        mEglThread.queueEvent(new Runnable() {
            @Override
            public void run() {
                switchCameraImpl();
            }
        });
        return true;
    }

    /**
     * Flips between camera ids 0 and 1 with 1 - mCameraID. With one physical camera and a camera
     * already held it does nothing; otherwise it releases the current camera and marks the switch
     * so frames are skipped until the new one opens.
     */
    private synchronized boolean switchCameraImpl() {
        if (Camera.getNumberOfCameras() == 1 && mCameraProxy.getCamera() != null) {
            return true;
        }

        mCameraChanging = true;

        mCameraProxy.releaseCamera();
        mCameraOpened = false;
        return openCameraImpl(1 - mCameraID);
    }

    public int getCameraID() {
        return mCameraID;
    }

    public Camera getCamera() {
        return mCameraProxy.getCamera();
    }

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
     * Rounds to one decimal place: 29.46 becomes 294.6, rounds to 295, and returns 29.5.
     */
    public float getFpsInfo() {
        return Math.round(mFps * 10) / 10.0f;
    }

    public void setVideoSize(int videoWidth, int videoHeight) {
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
    }

    public void setBeautyEnable(boolean enable) {
        mEnableBeauty = enable;
    }

    private OnCaptureListener mOnCaptureListener;
    private volatile boolean mCapture;

    /**
     * Runs on the GL thread after the frame: draws the FBO texture to the bound framebuffer and
     * reads surface-sized RGBA pixels, 720x1280 needing 3,686,400 bytes. It does nothing before
     * the first camera frame creates the renderer, and the listener is called on the GL thread.
     */
    private void capture() {

        if (mGLRender != null) {
            mGLRender.onDrawFrame(mFboTextureId, false);

            ByteBuffer buffer = ByteBuffer.allocateDirect(mSurfaceWidth * mSurfaceHeight * 4).order(ByteOrder.LITTLE_ENDIAN);

            GLES20.glReadPixels(0, 0, mSurfaceWidth, mSurfaceHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);

            final Bitmap bmp = Bitmap.createBitmap(mSurfaceWidth, mSurfaceHeight, Bitmap.Config.ARGB_8888);
            bmp.copyPixelsFromBuffer(buffer);
            buffer.rewind();

            if (mOnCaptureListener != null) {
                mOnCaptureListener.onCapture(bmp);
            }
        }
    }

    /**
     * Only records the request; the next onDrawFrame performs it and clears the flag.
     */
    public void capture(OnCaptureListener listener) {
        mOnCaptureListener = listener;
        mCapture = true;
    }


    /**
     * Answers from the stored id, which openCameraImpl sets even when the open then fails.
     */
    public boolean isFrontCamera() {
        return mCameraID == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public void requestRender() {
        if (mEglThread != null) {
            mEglThread.requestRender();
        }
    }

    public void setFps(int fps) {
        if (mEglThread != null) {
            mEglThread.setFPS(fps);
        }
    }
}
