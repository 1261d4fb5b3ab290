package com.dallevex.niko.broadcast.beautysdk;

import javax.microedition.khronos.egl.EGLContext;

/**
 * Receives the beauty renderer's EGL context once, then every processed frame's texture.
 */
public interface IFrameListener {
    void onBeautyEGLInitialed(EGLContext eglContext);

    void onFrameUpdate(int textureId, int width, int height, long timestampNs);
}
