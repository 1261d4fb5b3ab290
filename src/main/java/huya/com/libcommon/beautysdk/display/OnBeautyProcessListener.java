package huya.com.libcommon.beautysdk.display;

import android.opengl.EGLContext;

/**
 * Callbacks for processed frame textures and the EGL context.
 */
public interface OnBeautyProcessListener {

    public void onDrawFrame(int textureId, int width, int height, long timeStamp);

    public void onBeautyEGLInitialed(EGLContext eglContext);
}
