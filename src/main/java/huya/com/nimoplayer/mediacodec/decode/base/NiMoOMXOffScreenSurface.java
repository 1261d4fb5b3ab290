/*
 * Renders hardware-decoded video through one shared EGL context. InitEGL creates the context, a
 * pbuffer and an external texture whose Surface the decoder writes into. Each decoded frame
 * arrives in onFrameAvailable, which latches it into the texture and redraws it.
 * handleVideoSurfaceChanged attaches the view's surface as an EGL window surface, and
 * handleVideoSurfaceRedraw draws the frame there, fitted by the scale mode. The pbuffer keeps the
 * context current when no window exists and is the target for GetScreenShot. Use starts with
 * InitEGL and ends with DeInitEGL, and initStatus re-arms the first-frame report.
 */
package huya.com.nimoplayer.mediacodec.decode.base;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.view.Surface;

import huya.com.libcommon.log.LogManager;
import huya.com.nimoplayer.mediacodec.decode.IOMXOffScreenRenderListener;
import huya.com.nimoplayer.utils.NiMoScaleMode;
import huya.com.nimoplayer.utils.NiMoVideoSizeUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The hard decoder's output: the player decodes into a SurfaceTexture made here, and each frame
 * is drawn with GL onto the view's surface, scaled by the view's scale mode. All calls but
 * pause/resume come on the decoder thread, which owns the EGL context.
 */
public class NiMoOMXOffScreenSurface implements SurfaceTexture.OnFrameAvailableListener {
    private static final String TAG = "NiMoOMXOffScreenSurface";

    /**
     * Passes the quad's corners through unchanged and maps texture coordinates with the
     * SurfaceTexture's transform, which handles the decoder buffer's orientation and crop.
     */
    private static final String VERTEX_SHADER = "uniform mat4 uTexMatrix;\n"
            + "attribute vec4 aPosition;\nattribute vec4 aTexCoord;\nvarying vec2 vTexCoord;\n"
            + "void main() {\n  gl_Position = aPosition;\n  vTexCoord = (uTexMatrix * aTexCoord).xy;\n}\n";
    /**
     * Decoder frames live in an external OES texture, which needs this extension and the
     * samplerExternalOES type rather than sampler2D.
     */
    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\nvarying vec2 vTexCoord;\nuniform samplerExternalOES sTexture;\n"
            + "void main() {\n  gl_FragColor = texture2D(sTexture, vTexCoord);\n}\n";
    /**
     * Four vertices of x, y, u, v. They pair clip-space corners (-1,-1) to (1,1) with texture
     * corners (0,0) to (1,1), drawn as a triangle strip that fills the viewport.
     */
    private static final float[] VERTICES = {-1f, -1f, 0f, 0f, 1f, -1f, 1f, 0f, -1f, 1f, 0f, 1f, 1f, 1f, 1f, 1f};

    /**
     * Filled by the caller for handleVideoSurfaceChanged. width and height are the area the
     * picture is fitted into and flipped against, and the mode defaults to AspectFit.
     */
    public static class SurfaceScaleInfo {
        public Surface surface;
        public int width;
        public int height;
        public int parentWidth;
        public int parentHeight;
        public NiMoScaleMode niMoScaleMode = NiMoScaleMode.AspectFit;
    }

    private static final NiMoOMXOffScreenSurface sInstance = new NiMoOMXOffScreenSurface();

    private EGLDisplay mDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext mContext = EGL14.EGL_NO_CONTEXT;
    private EGLConfig mConfig;
    /**
     * Exists for as long as EGL is up, so the context can be current with no window surface. It is
     * sized to the video so screenshots read the whole frame.
     */
    private EGLSurface mPbufferSurface = EGL14.EGL_NO_SURFACE;
    private EGLSurface mWindowSurface = EGL14.EGL_NO_SURFACE;
    private SurfaceTexture mSurfaceTexture;
    private Surface mDecodeSurface;
    private int mProgram;
    /**
     * Texture transform of the latest frame, filled by onFrameAvailable and uploaded on every
     * draw.
     */
    private final float[] mTexMatrix = new float[16];
    /**
     * GL client-side arrays need a direct, native-order buffer; draw moves its position to select
     * each attribute.
     */
    private final FloatBuffer mVertices = ByteBuffer.allocateDirect(VERTICES.length * 4)
            .order(ByteOrder.nativeOrder()).asFloatBuffer().put(VERTICES);

    private SurfaceScaleInfo mScaleInfo;
    /**
     * Video size used until handleVideoConfig is called; it sizes the texture buffer and pbuffer
     * made in InitEGL.
     */
    private int mVideoWidth = 1280;
    private int mVideoHeight = 720;
    /**
     * Set once a frame has been latched since InitEGL or initStatus; redraws and screenshots do
     * nothing until then.
     */
    private boolean mHasFrame;
    private boolean mRenderStarted;
    /**
     * Volatile because pause and resume arrive on a different thread from the decoder's.
     */
    private volatile boolean mPaused;
    private volatile IOMXOffScreenRenderListener mRenderListener;

    public static NiMoOMXOffScreenSurface getInstance() {
        return sInstance;
    }

    /**
     * Makes the EGL context and the texture the decoder writes to; returns the decoder's surface.
     */
    public Surface InitEGL() {
        mDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(mDisplay, version, 0, version, 1);
        // Requests 8-bit RGBA with ES 2.0 and support for both window and pbuffer surfaces, since
        // one config is used for both kinds.
        int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT | EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // With no matching config, the step is logged and the listener told, and null is returned,
        // so the caller gets no decoder surface.
        if (!EGL14.eglChooseConfig(mDisplay, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            notifyError("eglChooseConfig");
            return null;
        }
        mConfig = configs[0];
        mContext = EGL14.eglCreateContext(mDisplay, mConfig, EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        // createPbuffer also makes the context current, which the GL calls below need.
        createPbuffer();
        mProgram = createProgram();
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        mSurfaceTexture = new SurfaceTexture(textures[0]);
        mSurfaceTexture.setDefaultBufferSize(mVideoWidth, mVideoHeight);
        mSurfaceTexture.setOnFrameAvailableListener(this);
        mDecodeSurface = new Surface(mSurfaceTexture);
        // A fresh texture holds no picture yet, so drawing waits for the first onFrameAvailable.
        mHasFrame = false;
        return mDecodeSurface;
    }

    public void DeInitEGL() {
        // Nothing to release if InitEGL never ran or teardown already happened, so a repeated call
        // returns here.
        if (mDisplay == EGL14.EGL_NO_DISPLAY) {
            return;
        }
        destroyWindowSurface();
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mDecodeSurface.release();
            mSurfaceTexture = null;
            mDecodeSurface = null;
        }
        // Releases the current binding before the pbuffer and context are destroyed.
        EGL14.eglMakeCurrent(mDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
        EGL14.eglDestroySurface(mDisplay, mPbufferSurface);
        EGL14.eglDestroyContext(mDisplay, mContext);
        EGL14.eglTerminate(mDisplay);
        mDisplay = EGL14.EGL_NO_DISPLAY;
        mContext = EGL14.EGL_NO_CONTEXT;
        mPbufferSurface = EGL14.EGL_NO_SURFACE;
    }

    /** The stream's size; the pbuffer used for screenshots follows it. */
    public void handleVideoConfig(int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        // Before InitEGL only the size is stored, and it is applied when the texture and pbuffer
        // are made. Otherwise the pbuffer is rebuilt at the new size, say 1920×1080, so a
        // screenshot covers the whole frame.
        if (mSurfaceTexture != null) {
            mSurfaceTexture.setDefaultBufferSize(width, height);
            EGL14.eglDestroySurface(mDisplay, mPbufferSurface);
            createPbuffer();
        }
    }

    public void handleVideoSurfaceChanged(SurfaceScaleInfo info) {
        if (mDisplay == EGL14.EGL_NO_DISPLAY) {
            return;
        }
        // A new EGL window surface is made only when the view's Surface object changed or none
        // exists. A size or scale-mode change on the same surface only stores the info and
        // redraws.
        if (mScaleInfo == null || mScaleInfo.surface != info.surface || mWindowSurface == EGL14.EGL_NO_SURFACE) {
            destroyWindowSurface();
            mWindowSurface = EGL14.eglCreateWindowSurface(mDisplay, mConfig, info.surface, new int[]{EGL14.EGL_NONE}, 0);
        }
        mScaleInfo = info;
        handleVideoSurfaceRedraw();
    }

    public void handleVideoSurfaceDestroyed() {
        // Drops the EGL window surface and scale info, which stops redraws until the next
        // handleVideoSurfaceChanged.
        destroyWindowSurface();
        mScaleInfo = null;
    }

    public void handleVideoSurfaceRedraw() {
        // Needs a latched frame, no pause and an attached window surface. Otherwise nothing is
        // drawn and the view keeps its last picture.
        if (mHasFrame && !mPaused && mWindowSurface != EGL14.EGL_NO_SURFACE) {
            EGL14.eglMakeCurrent(mDisplay, mWindowSurface, mWindowSurface, mContext);
            NiMoVideoSizeUtils.Size size = NiMoVideoSizeUtils.CalcFitSize(mVideoWidth, mVideoHeight,
                    mScaleInfo.width, mScaleInfo.height, mScaleInfo.niMoScaleMode);
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            // glClear covers the whole surface, not just the viewport, so the bars around a fitted
            // picture come out black.
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            // GL viewports count y from the bottom, so the top-based offset is flipped. On a
            // 1000-pixel-high view, size.y 250 and size.height 500 give a viewport y of 1000 − 250
            // − 500 = 250.
            draw(size.x, mScaleInfo.height - size.y - size.height, size.width, size.height);
            EGL14.eglSwapBuffers(mDisplay, mWindowSurface);
        }
    }

    /** A new stream: its first frame is reported through renderStart again. */
    public void initStatus() {
        mRenderStarted = false;
        mHasFrame = false;
    }

    public void onSurfacePaused() {
        // Pausing only skips drawing: onFrameAvailable still latches each frame, so resuming shows
        // the newest one at the next redraw.
        mPaused = true;
    }

    public void onSurfaceResume() {
        mPaused = false;
    }

    public void setOMXOffScreenRenderListener(IOMXOffScreenRenderListener listener) {
        mRenderListener = listener;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        // Ignores callbacks from a texture that InitEGL has since replaced or DeInitEGL released.
        if (surfaceTexture != mSurfaceTexture) {
            return;
        }
        // updateTexImage needs this context current on the calling thread. The pbuffer is used so
        // it works even with no window surface.
        EGL14.eglMakeCurrent(mDisplay, mPbufferSurface, mPbufferSurface, mContext);
        surfaceTexture.updateTexImage();
        surfaceTexture.getTransformMatrix(mTexMatrix);
        mHasFrame = true;
        if (!mRenderStarted) {
            mRenderStarted = true;
            // Reads the volatile field once, so the null check and the call see the same listener.
            IOMXOffScreenRenderListener listener = mRenderListener;
            if (listener != null) {
                // Reported once per stream, because mRenderStarted stays true until initStatus.
                listener.renderStart(surfaceTexture.getTimestamp());
            }
        }
        handleVideoSurfaceRedraw();
    }

    /** The last frame at the stream's size, or null before the first frame. */
    public Bitmap GetScreenShot() {
        if (!mHasFrame) {
            return null;
        }
        EGL14.eglMakeCurrent(mDisplay, mPbufferSurface, mPbufferSurface, mContext);
        // Draws the latest frame at full video size into the pbuffer, which has that same size,
        // for example 1280×720.
        draw(0, 0, mVideoWidth, mVideoHeight);
        // Four bytes per RGBA pixel: 1280×720 needs 3,686,400 bytes.
        ByteBuffer pixels = ByteBuffer.allocateDirect(mVideoWidth * mVideoHeight * 4).order(ByteOrder.nativeOrder());
        GLES20.glReadPixels(0, 0, mVideoWidth, mVideoHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
        Bitmap bitmap = Bitmap.createBitmap(mVideoWidth, mVideoHeight, Bitmap.Config.ARGB_8888);
        // On Android, RGBA bytes match ARGB_8888's in-memory layout, so the pixels copy over
        // unchanged.
        bitmap.copyPixelsFromBuffer(pixels);
        Matrix flip = new Matrix();
        // glReadPixels returns rows bottom-up, so the copy is flipped vertically to put the image
        // upright.
        flip.preScale(1f, -1f);
        return Bitmap.createBitmap(bitmap, 0, 0, mVideoWidth, mVideoHeight, flip, false);
    }

    private void draw(int x, int y, int width, int height) {
        GLES20.glViewport(x, y, width, height);
        GLES20.glUseProgram(mProgram);
        int position = GLES20.glGetAttribLocation(mProgram, "aPosition");
        int texCoord = GLES20.glGetAttribLocation(mProgram, "aTexCoord");
        // A stride of 16 bytes is one vertex of four floats; the position starts at float 0 and
        // the texture coordinate at float 2.
        mVertices.position(0);
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 16, mVertices);
        GLES20.glEnableVertexAttribArray(position);
        mVertices.position(2);
        GLES20.glVertexAttribPointer(texCoord, 2, GLES20.GL_FLOAT, false, 16, mVertices);
        GLES20.glEnableVertexAttribArray(texCoord);
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(mProgram, "uTexMatrix"), 1, false, mTexMatrix, 0);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    private void createPbuffer() {
        mPbufferSurface = EGL14.eglCreatePbufferSurface(mDisplay, mConfig,
                new int[]{EGL14.EGL_WIDTH, mVideoWidth, EGL14.EGL_HEIGHT, mVideoHeight, EGL14.EGL_NONE}, 0);
        // Making the new pbuffer current gives the GL calls a target, and InitEGL relies on this
        // before it builds the program.
        EGL14.eglMakeCurrent(mDisplay, mPbufferSurface, mPbufferSurface, mContext);
    }

    private void destroyWindowSurface() {
        if (mWindowSurface != EGL14.EGL_NO_SURFACE) {
            // Switches to the pbuffer first, so the context is never left current on a destroyed
            // surface.
            EGL14.eglMakeCurrent(mDisplay, mPbufferSurface, mPbufferSurface, mContext);
            EGL14.eglDestroySurface(mDisplay, mWindowSurface);
            mWindowSurface = EGL14.EGL_NO_SURFACE;
        }
    }

    private int createProgram() {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int compile(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /**
     * Logs the failed step with the EGL error code and then informs the listener, if one is set.
     */
    private void notifyError(String step) {
        LogManager.e(TAG, "%s failed: 0x%x", step, EGL14.eglGetError());
        IOMXOffScreenRenderListener listener = mRenderListener;
        if (listener != null) {
            listener.renderError();
        }
    }
}
