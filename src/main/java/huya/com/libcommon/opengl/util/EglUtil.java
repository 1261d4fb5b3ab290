/*
 * Wraps EGL10 setup for one OpenGL ES 2.0 context. init gets and initializes the default display,
 * picks an RGBA8888 config with 16-bit depth and 8-bit stencil, and creates a context that can
 * share another. It then creates a window surface, or a pbuffer of the given size when there is no
 * Surface, and makes it current. swapBuffers and the getters use the state that init leaves in
 * these fields, so init must run first, on the thread that will render. destroy releases the
 * surface, the context and the display, in that order.
 */
package huya.com.libcommon.opengl.util;

import android.opengl.EGL14;
import android.view.Surface;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class EglUtil {
    private EGLSurface mEGLSurface;

    private EGLDisplay mEGLDisplay;

    private EGLContext mEGLContext;

    private EGL10 mEgl;

    private EGLConfig mEGLConfig;

    public void init(EGLContext eglContext, int width, int height) {
        // Passing a null Surface makes init create an offscreen pbuffer of width by height.
        init(null, width, height, eglContext);
    }

    public void init(Surface surface, int width, int height, EGLContext eglContext) {
        // EGL10.EGL_DEFAULT_DISPLAY 获得 Display
        mEgl = (EGL10) EGLContext.getEGL();
        mEGLDisplay = mEgl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
        if (mEGLDisplay == EGL10.EGL_NO_DISPLAY) {
            throw new RuntimeException("eglGetDisplay failed");
        }

        // eglInitialize 初始化 Display
        int[] version = new int[2];
        if (!mEgl.eglInitialize(mEGLDisplay, version)) {
            throw new RuntimeException("eglInitialize failed");
        }

        // The config must be chosen before the context and surface, since both are created from
        // it.
        mEGLConfig = chooseConfig();

        // 创建 EGLContext 和 EGLSurface
        mEGLContext = createEGLContext(eglContext);
        mEGLSurface = createEGLSurface(surface, width, height);
    }

    public EGL10 getEGL() {
        return mEgl;
    }

    public EGLConfig getEGLConfig() {
        return mEGLConfig;
    }

    /**
     * 摧毁，释放 graphic buffer 引用的内存
     */
    public void destroy() {
        // Each step checks for null and clears its field, so a second call to destroy, or a call
        // before init, does nothing. Any exception is printed, not rethrown.
        try {
            destroySurface();
            if (mEGLContext != null) {
                mEgl.eglDestroyContext(mEGLDisplay, mEGLContext);
                mEGLContext = null;
            }
            if (mEGLDisplay != null) {
                mEgl.eglTerminate(mEGLDisplay);
                mEGLDisplay = null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Display an EGLSurface 绘制
     */
    public boolean swapBuffers() {
        // Posts the frame rendered into the current surface; for a pbuffer surface this has no
        // visible effect.
        return mEgl.eglSwapBuffers(mEGLDisplay, mEGLSurface);
    }

    /**
     * 选择配置参数 EGLConfig
     */
    private EGLConfig chooseConfig() {

        int[] attributes = new int[]{
                EGL10.EGL_RED_SIZE, 8,
                EGL10.EGL_GREEN_SIZE, 8,
                EGL10.EGL_BLUE_SIZE, 8,
                EGL10.EGL_ALPHA_SIZE, 8,
                EGL10.EGL_DEPTH_SIZE, 16, // 深度缓冲大小
                EGL10.EGL_STENCIL_SIZE, 8, // 模板缓冲大小
                EGL10.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, // 指定Context渲染的版本
                EGL10.EGL_NONE
        };

        // 第一次调用只获取匹配的 Config 个数
        int[] confs = new int[1];
        // This first call passes a null array only to learn how many configs match, which EGL
        // writes into confs[0].
        if (!mEgl.eglChooseConfig(
                mEGLDisplay,
                attributes,
                null,
                0,
                confs)) {
            throw new IllegalArgumentException("eglChooseConfig failed");
        }

        int numConfigs = confs[0];
        if (numConfigs <= 0) {
            throw new IllegalArgumentException(
                    "No configs match configSpec");
        }

        // 获得 Config
        EGLConfig[] configs = new EGLConfig[numConfigs];
        if (!mEgl.eglChooseConfig(
                mEGLDisplay,
                attributes,
                configs,
                numConfigs ,
                confs)) {
            throw new IllegalArgumentException("eglChooseConfig#2 failed");
        }
        // Sizes in the attribute list are minimums and EGL returns matches in its own ranking, so
        // the first config may have more bits than requested.
        return configs[0]; // 取 numConfigs 个 Config 中的首个
    }

    // EGL Surface
    private EGLSurface createEGLSurface(Surface surface, int width, int height) {
        // 检查
        if (mEGLDisplay == null) {
            throw new RuntimeException("mEglConfig not initialized");
        }
        if (mEGLConfig == null) {
            throw new RuntimeException("mEglConfig not initialized");
        }
        // Any earlier surface is released first, so creating a new one does not leave the old one
        // allocated.
        destroySurface();

        // 有 Surface 时创建 Window Surface，否则创建 Pbuffer
        EGLSurface localSurface;
        if (surface != null) {
            // A window surface takes its size from the Surface itself, so width and height apply
            // only in the pbuffer branch.
            int[] surfaceAttribs = {
                    EGL14.EGL_NONE
            };

            localSurface = mEgl.eglCreateWindowSurface(mEGLDisplay, mEGLConfig, surface, surfaceAttribs);
        } else {
            int[] attribs = { // 指定创建的 Pbuffer 的宽高
                    EGL14.EGL_WIDTH, width,
                    EGL14.EGL_HEIGHT, height,
                    EGL14.EGL_NONE
            };
            localSurface = mEgl.eglCreatePbufferSurface(mEGLDisplay, mEGLConfig, attribs);
        }

        if ((localSurface == null) || (localSurface == EGL10.EGL_NO_SURFACE)) {
            // 如果 Surface 创建失败，检查错误码
            int error = mEgl.eglGetError();
            if (error == EGL10.EGL_BAD_NATIVE_WINDOW) {
                throw new RuntimeException("createWindowSurface returned EGL_BAD_NATIVE_WINDOW");
            }
        }

        // 关联 Surface，失败则抛出异常
        if (!mEgl.eglMakeCurrent(mEGLDisplay, localSurface, localSurface, mEGLContext)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }

        return localSurface;
    }

    private EGLContext createEGLContext(EGLContext shareEGLContext) {

        // 创建 OpenGL ES 2.0 的 EGLContext
        int[] contextAttribs = {
                EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, // 版本号
                EGL14.EGL_NONE
        };

        // 有共享上下文时与其共享，否则不共享
        EGLContext localEglContext;
        if(shareEGLContext != null){
            localEglContext = mEgl.eglCreateContext(mEGLDisplay, mEGLConfig, shareEGLContext, contextAttribs);
        }
        else {
            localEglContext = mEgl.eglCreateContext(mEGLDisplay, mEGLConfig, EGL10.EGL_NO_CONTEXT, contextAttribs);
        }

        if ((localEglContext == null) || (localEglContext == EGL10.EGL_NO_CONTEXT)) {
            throw new IllegalArgumentException("createEGLContext failed");
        }

        return localEglContext;
    }

    /**
     * 销毁当前 EGLSurface
     */
    private void destroySurface() {
        if (mEGLSurface != null && mEGLSurface != EGL10.EGL_NO_SURFACE) {
            // The surface is unbound from the current thread before it is destroyed.
            mEgl.eglMakeCurrent(mEGLDisplay,
                    EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            mEgl.eglDestroySurface(mEGLDisplay, mEGLSurface);
            mEGLSurface = null;
        }
    }

    public EGLContext getEGLContext() {
        return mEGLContext;
    }
}
