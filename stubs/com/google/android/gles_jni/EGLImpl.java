/*
 * Unlike a real driver, eglChooseConfig reports one config with a fresh handle on every call,
 * whatever attributes are asked for. eglGetConfigAttrib writes 0 for every attribute, and
 * eglGetError always gives EGL_SUCCESS. Only the context is remembered per thread, so
 * eglGetCurrentSurface gives EGL_NO_SURFACE even after eglMakeCurrent has bound surfaces.
 */
package com.google.android.gles_jni;

import java.util.concurrent.atomic.AtomicLong;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Stand-in for the phone's EGL driver (the GPU), which the host running the app lacks; on a phone
 * the framework's own class is found first. Displays, configs, contexts and surfaces are handles it
 * hands out, every call succeeds and the current context is kept per thread, so the app's render
 * threads run; nothing is drawn.
 */
public class EGLImpl implements EGL10 {
    private static final AtomicLong sHandles = new AtomicLong(1);
    private static final ThreadLocal<EGLContext> sCurrent = new ThreadLocal<>();

    public EGLDisplay eglGetDisplay(Object displayId) {
        return new EGLDisplayImpl(1);
    }

    public boolean eglInitialize(EGLDisplay display, int[] version) {
        if (version != null && version.length >= 2) {
            version[0] = 1;
            version[1] = 4;
        }
        return true;
    }

    public boolean eglChooseConfig(EGLDisplay display, int[] attribs, EGLConfig[] configs, int size, int[] count) {
        if (configs != null && size > 0) {
            configs[0] = new EGLConfigImpl(sHandles.getAndIncrement());
        }
        count[0] = 1;
        return true;
    }

    public boolean eglGetConfigs(EGLDisplay display, EGLConfig[] configs, int size, int[] count) {
        return eglChooseConfig(display, null, configs, size, count);
    }

    public boolean eglGetConfigAttrib(EGLDisplay display, EGLConfig config, int attribute, int[] value) {
        value[0] = 0;
        return true;
    }

    public EGLContext eglCreateContext(EGLDisplay display, EGLConfig config, EGLContext share, int[] attribs) {
        return new EGLContextImpl(sHandles.getAndIncrement());
    }

    public EGLSurface eglCreatePbufferSurface(EGLDisplay display, EGLConfig config, int[] attribs) {
        return new EGLSurfaceImpl(sHandles.getAndIncrement());
    }

    public EGLSurface eglCreatePixmapSurface(EGLDisplay display, EGLConfig config, Object pixmap, int[] attribs) {
        return new EGLSurfaceImpl(sHandles.getAndIncrement());
    }

    public EGLSurface eglCreateWindowSurface(EGLDisplay display, EGLConfig config, Object window, int[] attribs) {
        return new EGLSurfaceImpl(sHandles.getAndIncrement());
    }

    public boolean eglMakeCurrent(EGLDisplay display, EGLSurface draw, EGLSurface read, EGLContext context) {
        sCurrent.set(context == EGL_NO_CONTEXT ? null : context);
        return true;
    }

    public EGLContext eglGetCurrentContext() {
        EGLContext context = sCurrent.get();
        return context == null ? EGL_NO_CONTEXT : context;
    }

    public EGLDisplay eglGetCurrentDisplay() {
        return sCurrent.get() == null ? EGL_NO_DISPLAY : new EGLDisplayImpl(1);
    }

    public EGLSurface eglGetCurrentSurface(int readdraw) {
        return EGL_NO_SURFACE;
    }

    public int eglGetError() {
        return EGL_SUCCESS;
    }

    public boolean eglQueryContext(EGLDisplay display, EGLContext context, int attribute, int[] value) {
        return true;
    }

    public boolean eglQuerySurface(EGLDisplay display, EGLSurface surface, int attribute, int[] value) {
        return true;
    }

    public String eglQueryString(EGLDisplay display, int name) {
        return "";
    }

    public boolean eglSwapBuffers(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    public boolean eglCopyBuffers(EGLDisplay display, EGLSurface surface, Object pixmap) {
        return true;
    }

    public boolean eglDestroyContext(EGLDisplay display, EGLContext context) {
        return true;
    }

    public boolean eglDestroySurface(EGLDisplay display, EGLSurface surface) {
        return true;
    }

    public boolean eglTerminate(EGLDisplay display) {
        return true;
    }

    public boolean eglReleaseThread() {
        sCurrent.remove();
        return true;
    }

    public boolean eglWaitGL() {
        return true;
    }

    public boolean eglWaitNative(int engine, Object bindTarget) {
        return true;
    }
}
