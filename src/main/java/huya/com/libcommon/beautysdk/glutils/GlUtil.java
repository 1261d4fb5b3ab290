/*
 * Allocates empty RGBA textures of one size with linear filtering and edge clamping, for use as
 * render targets such as OpenGLUtils.createFrameBuffer's.
 */
package huya.com.libcommon.beautysdk.glutils;

import android.opengl.GLES20;

/**
 * Texture helpers.
 */
public class GlUtil {

    /** Creates textures[0..] of width x height RGBA with linear, clamped sampling. */
    public static void initEffectTexture(int width, int height, int[] textures, int type) {
        // Every slot of the array receives a new name, so the array's length decides how many
        // textures are made.
        GLES20.glGenTextures(textures.length, textures, 0);
        for (int texture : textures) {
            GLES20.glBindTexture(type, texture);
            GLES20.glTexParameterf(type, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(type, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(type, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameterf(type, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            // With null data, storage is allocated but no pixels are uploaded; the contents stay
            // undefined until something renders into them.
            GLES20.glTexImage2D(type, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        }
        // Unbinding keeps later texture calls on this target from changing the last texture made
        // here.
        GLES20.glBindTexture(type, 0);
    }
}
