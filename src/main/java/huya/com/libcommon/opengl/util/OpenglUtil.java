/*
 * Creates off-screen frame buffers that draw into a colour texture, and deletes them. createFBO
 * allocates the texture, attaches it as colour attachment 0 and returns both names. The caller
 * frees them with deleteFrameBufferObject and deleteTexture. Every method needs a current GL
 * context on the calling thread.
 */
package huya.com.libcommon.opengl.util;

import android.opengl.GLES20;

/**
 * Frame buffers with a colour texture, for drawing off screen.
 */
public class OpenglUtil {

    /** A frame buffer of the given size with a new RGBA texture attached: {fbo, texture}. */
    public static int[] createFBO(int width, int height) {
        int[] fbo = new int[1];
        int[] texture = new int[1];
        GLES20.glGenFramebuffers(1, fbo, 0);
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        // Null data allocates the width × height storage without filling it, so its contents are
        // undefined until drawn into.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA,
                GLES20.GL_UNSIGNED_BYTE, null);
        // Linear filtering without mipmaps keeps the texture complete; the default minification
        // filter expects mipmaps. Clamp-to-edge lets ES 2.0 use sizes that are not powers of two.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbo[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture[0], 0);
        // Both bindings are reset to 0, not restored to what was bound before, so a caller drawing
        // into another frame buffer must bind it again.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // The frame buffer name comes first and the texture second.
        return new int[]{fbo[0], texture[0]};
    }

    public static void deleteFrameBufferObject(int fbo) {
        GLES20.glDeleteFramebuffers(1, new int[]{fbo}, 0);
    }

    public static void deleteTexture(int texture) {
        GLES20.glDeleteTextures(1, new int[]{texture}, 0);
    }
}
