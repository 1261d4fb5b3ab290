/*
 * Draws a 2D texture into one rectangle of the bound frame buffer. init must run once with a
 * current GL context before any draw.
 */
package huya.com.libcommon.beautysdk.display;

import android.opengl.GLES20;

import huya.com.libcommon.beautysdk.glutils.OpenGLUtils;
import huya.com.libcommon.beautysdk.glutils.TextureRotationUtil;

import java.nio.FloatBuffer;

/**
 * Copies a 2D texture into a rectangle of the bound frame buffer.
 */
public class TextureBlitRenderer {
    private final FloatBuffer mCube = OpenGLUtils.floatBuffer(TextureRotationUtil.CUBE);
    /**
     * Compared with TEXTURE_NO_ROTATION, these coordinates swap top and bottom, so the texture
     * comes out vertically flipped.
     */
    private final FloatBuffer mTexCoords = OpenGLUtils.floatBuffer(TextureRotationUtil.TEXTURE_ROTATED_180_SCALE_X);
    private int mProgram;

    public void init() {
        mProgram = OpenGLUtils.loadProgram(OpenGLUtils.VERTEX_SHADER, OpenGLUtils.FRAGMENT_SHADER_2D);
    }

    public void draw(int x, int y, int width, int height, int texture) {
        // The viewport maps CUBE's -1..1 square onto exactly this rectangle.
        GLES20.glViewport(x, y, width, height);
        OpenGLUtils.drawQuad(mProgram, GLES20.GL_TEXTURE_2D, texture, mCube, mTexCoords);
    }
}
