/*
 * Callback for a beauty-processing pipeline, receiving processed frame textures and its EGL
 * context.
 */
package huya.com.libcommon.beautysdk.inter;

import javax.microedition.khronos.egl.EGLContext;

public interface OnBeautyProcessListener {

    public void onDrawFrame(int textureId, int width, int height, long timeStamp);

    public void onBeautyEGLInitialed(EGLContext eglContext);
}
