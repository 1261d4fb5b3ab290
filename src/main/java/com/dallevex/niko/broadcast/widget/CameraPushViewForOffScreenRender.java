/*
 * Displays frames produced by an off-screen beauty renderer. The view registers itself as a frame
 * listener and keeps the renderer's EGL context so that its own GL context can share it. On each
 * frame update it stores the texture id and asks for a redraw, which draws that texture on a
 * full-view quad. All camera, beauty and filter calls from IBeautyHelper are forwarded unchanged
 * to the helper, and the view's pause and resume also reach the helper.
 */
package com.dallevex.niko.broadcast.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.dallevex.niko.broadcast.beautysdk.BeautyParam;
import com.dallevex.niko.broadcast.beautysdk.IBeautyHelper;
import com.dallevex.niko.broadcast.beautysdk.IFrameListener;
import com.dallevex.niko.broadcast.util.NikoCameraOffscreenRenderHelper;

import huya.com.libcommon.beautysdk.glutils.OpenGLUtils;
import huya.com.libcommon.beautysdk.glutils.TextureRotationUtil;
import huya.com.libcommon.beautysdk.inter.OnBeautyProcessListener;
import huya.com.libcommon.beautysdk.inter.OnCaptureListener;
import huya.com.libcommon.beautysdk.inter.PostFrameProcessListener;

import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.opengles.GL10;

/**
 * Shows the camera as the off-screen beauty renderer (NikoCameraOffscreenRenderHelper) processes
 * it: its GL context shares the renderer's, and each processed frame's texture is drawn here.
 * The camera and beauty calls go to the renderer.
 */
public class CameraPushViewForOffScreenRender extends GLSurfaceView implements IBeautyHelper, IFrameListener, GLSurfaceView.Renderer {
    /**
     * The EGL attribute key for the client version; createContext pairs it with 2 to ask for an
     * OpenGL ES 2.0 context.
     */
    private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

    private final NikoCameraOffscreenRenderHelper mHelper = NikoCameraOffscreenRenderHelper.getInstance();
    /**
     * Vertex and texture-coordinate buffers are built once and reused on every draw.
     */
    private final FloatBuffer mCube = OpenGLUtils.floatBuffer(TextureRotationUtil.CUBE);
    private final FloatBuffer mTexCoords = OpenGLUtils.floatBuffer(TextureRotationUtil.TEXTURE_ROTATED_180_SCALE_X);
    /**
     * Set from onBeautyEGLInitialed and read on the GL thread when the context is created;
     * volatile makes the write visible across threads.
     */
    private volatile EGLContext mShareContext;
    /**
     * -1 means no frame has arrived yet; onDrawFrame then only clears the view to black.
     */
    private volatile int mTextureId = -1;
    private int mProgram;

    public CameraPushViewForOffScreenRender(Context context) {
        this(context, null);
    }

    public CameraPushViewForOffScreenRender(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        // The new context shares objects with the renderer's context, so the texture ids the
        // renderer sends can be drawn here. Sharing happens only if onBeautyEGLInitialed ran
        // before GLSurfaceView creates the context; otherwise the context is built with
        // EGL_NO_CONTEXT, and the ids refer to no texture of this context.
        setEGLContextFactory(new EGLContextFactory() {
            @Override
            public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig config) {
                return egl.eglCreateContext(display, config, mShareContext == null ? EGL10.EGL_NO_CONTEXT : mShareContext, new int[]{EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE});
            }

            @Override
            public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context) {
                egl.eglDestroyContext(display, context);
            }
        });
        // GLSurfaceView rejects the client-version and context-factory setters once setRenderer
        // has been called, so this call must come after them.
        setRenderer(this);
        // Draws only when requestRender is called, which onFrameUpdate does for each new frame.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
        // Registered at construction; destroy removes it again.
        mHelper.addFrameListener(this);
    }

    /**
     * Other listeners are registered with the same helper, not with this view.
     */
    public void addFrameListener(IFrameListener listener) {
        mHelper.addFrameListener(listener);
    }

    public void removeFrameListener(IFrameListener listener) {
        mHelper.removeFrameListener(listener);
    }

    @Override
    public void onBeautyEGLInitialed(EGLContext eglContext) {
        mShareContext = eglContext;
    }

    @Override
    public void onFrameUpdate(int textureId, int width, int height, long timestampNs) {
        // If several frames arrive before the GL thread draws, only the latest texture id is
        // drawn.
        mTextureId = textureId;
        requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // Built again on each surface creation, because a new GL context does not keep the program
        // of the old one.
        mProgram = OpenGLUtils.loadProgram(OpenGLUtils.VERTEX_SHADER, OpenGLUtils.FRAGMENT_SHADER_2D);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        // Clears to opaque black first, so the view stays black until a texture id is known.
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (mTextureId != -1) {
            OpenGLUtils.drawQuad(mProgram, GLES20.GL_TEXTURE_2D, mTextureId, mCube, mTexCoords);
        }
    }

    @Override
    public void setFilterStyle(String filterStyle) {
        mHelper.setFilterStyle(filterStyle);
    }

    @Override
    public void setFilterStrength(float filterStrength) {
        mHelper.setFilterStrength(filterStrength);
    }

    @Override
    public void enableFilter(boolean enable) {
        mHelper.enableFilter(enable);
    }

    @Override
    public void enableBeauty(boolean enable) {
        mHelper.enableBeauty(enable);
    }

    @Override
    public void setBeautyParam(BeautyParam beautyParam) {
        mHelper.setBeautyParam(beautyParam);
    }

    @Override
    public void setBeautyEnable(boolean enable) {
        mHelper.setBeautyEnable(enable);
    }

    @Override
    public void setOnBeautyProcessListener(OnBeautyProcessListener onBeautyProcessListener) {
        mHelper.setOnBeautyProcessListener(onBeautyProcessListener);
    }

    @Override
    public void setPostFrameProcessListener(PostFrameProcessListener listener) {
        mHelper.setPostFrameProcessListener(listener);
    }

    @Override
    public boolean openCamera() {
        return mHelper.openCamera();
    }

    @Override
    public void closeCamera() {
        mHelper.closeCamera();
    }

    @Override
    public boolean switchCamera() {
        return mHelper.switchCamera();
    }

    @Override
    public boolean isFrontCamera() {
        return mHelper.isFrontCamera();
    }

    @Override
    public int getCameraID() {
        return mHelper.getCameraID();
    }

    @Override
    public Camera getCamera() {
        return mHelper.getCamera();
    }

    @Override
    public int getPreviewWidth() {
        return mHelper.getPreviewWidth();
    }

    @Override
    public int getPreviewHeight() {
        return mHelper.getPreviewHeight();
    }

    @Override
    public void setVideoSize(int width, int height) {
        mHelper.setVideoSize(width, height);
    }

    @Override
    public void setViewPort(int x, int y, int width, int height) {
        mHelper.setViewPort(x, y, width, height);
    }

    @Override
    public void setNoCameraBg(Bitmap bitmap) {
        mHelper.setNoCameraBg(bitmap);
    }

    @Override
    public void setNoCameraBg(int r, int g, int b) {
        mHelper.setNoCameraBg(r, g, b);
    }

    @Override
    public void setFps(int fps) {
        mHelper.setFps(fps);
    }

    @Override
    public float getFps() {
        return mHelper.getFps();
    }

    @Override
    public void capture(OnCaptureListener listener) {
        mHelper.capture(listener);
    }

    @Override
    public void surfaceCreated() {
        mHelper.surfaceCreated();
    }

    @Override
    public void surfaceDestroyed() {
        mHelper.surfaceDestroyed();
    }

    /**
     * super.onResume resumes the GL rendering thread before the helper resumes; onPause likewise
     * pauses the view first, then the helper.
     */
    @Override
    public void onResume() {
        super.onResume();
        mHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mHelper.onPause();
    }

    @Override
    public void destroy() {
        // Only unregisters this view; the camera is closed through closeCamera.
        mHelper.removeFrameListener(this);
    }
}
