package huya.com.libcommon.beautysdk.display;

import android.graphics.Color;
import android.opengl.GLES20;

import huya.com.libcommon.beautysdk.glutils.OpenGLUtils;

/**
 * A texture of one colour, shown while no camera is open.
 */
public class BackgroundRenderer {
    private int[] mFrameBuffer;
    private int mWidth;
    private int mHeight;

    public void init(int width, int height) {
        mWidth = width;
        mHeight = height;
        mFrameBuffer = OpenGLUtils.createFrameBuffer(width, height);
    }

    /** Fills the texture with color (ARGB) and returns it. */
    public int draw(int color) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        GLES20.glViewport(0, 0, mWidth, mHeight);
        GLES20.glClearColor(Color.red(color) / 255f, Color.green(color) / 255f, Color.blue(color) / 255f, Color.alpha(color) / 255f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return mFrameBuffer[1];
    }
}
