package huya.com.libcommon.beautysdk.display;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import huya.com.libcommon.beautysdk.glutils.OpenGLUtils;
import huya.com.libcommon.beautysdk.glutils.TextureRotationUtil;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

/**
 * The camera's two passes: preProcess turns the camera texture upright (and mirrors the front
 * camera) into an image-sized texture; onDrawFrame draws a texture to the bound frame buffer.
 */
public class STGLRender {
    private final FloatBuffer mDisplayTexCoords;
    private final FloatBuffer mFullCube = OpenGLUtils.floatBuffer(TextureRotationUtil.CUBE);
    private final FloatBuffer mPlainTexCoords = OpenGLUtils.floatBuffer(TextureRotationUtil.TEXTURE_NO_ROTATION);
    private FloatBuffer mCameraTexCoords = OpenGLUtils.floatBuffer(TextureRotationUtil.TEXTURE_NO_ROTATION);
    private FloatBuffer mDisplayCube = OpenGLUtils.floatBuffer(TextureRotationUtil.CUBE);
    private int mOesProgram;
    private int mProgram;
    private int[] mFrameBuffer;
    private int mWidth;
    private int mHeight;

    /** @param displayTexCoords texture coordinates of the scaled display pass */
    public STGLRender(float[] displayTexCoords) {
        mDisplayTexCoords = OpenGLUtils.floatBuffer(displayTexCoords);
    }

    public void init() {
        mOesProgram = OpenGLUtils.loadProgram(OpenGLUtils.VERTEX_SHADER, OpenGLUtils.FRAGMENT_SHADER_OES);
        mProgram = OpenGLUtils.loadProgram(OpenGLUtils.VERTEX_SHADER, OpenGLUtils.FRAGMENT_SHADER_2D);
    }

    /** The image size, which preProcess renders at. */
    public void setViewport(int width, int height) {
        if (mFrameBuffer != null && (width != mWidth || height != mHeight)) {
            GLES20.glDeleteFramebuffers(1, mFrameBuffer, 0);
            GLES20.glDeleteTextures(1, mFrameBuffer, 1);
            mFrameBuffer = null;
        }
        mWidth = width;
        mHeight = height;
    }

    public void adjustTextureBuffer(int orientation, boolean flipHorizontal) {
        mCameraTexCoords = OpenGLUtils.floatBuffer(TextureRotationUtil.getRotation(orientation, flipHorizontal, true));
    }

    /**
     * Places the image in the surface keeping its shape: cropped to fill it when crop is true,
     * else fitted inside it.
     */
    public void calculateVertexBuffer(int surfaceWidth, int surfaceHeight, int imageWidth, int imageHeight, boolean crop) {
        float scaleW = surfaceWidth / (float) imageWidth;
        float scaleH = surfaceHeight / (float) imageHeight;
        float scale = crop ? Math.max(scaleW, scaleH) : Math.min(scaleW, scaleH);
        float x = imageWidth * scale / surfaceWidth;
        float y = imageHeight * scale / surfaceHeight;
        mDisplayCube = OpenGLUtils.floatBuffer(new float[]{-x, -y, x, -y, -x, y, x, y});
    }

    /** Renders the camera texture upright at image size; reads it into buffer when given. */
    public int preProcess(int oesTexture, ByteBuffer buffer) {
        if (mFrameBuffer == null) {
            mFrameBuffer = OpenGLUtils.createFrameBuffer(mWidth, mHeight);
        }
        GLES20.glViewport(0, 0, mWidth, mHeight);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer[0]);
        OpenGLUtils.drawQuad(mOesProgram, GLES11Ext.GL_TEXTURE_EXTERNAL_OES, oesTexture, mFullCube, mCameraTexCoords);
        if (buffer != null) {
            GLES20.glReadPixels(0, 0, mWidth, mHeight, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return mFrameBuffer[1];
    }

    /**
     * @param scaled true draws with the placement of calculateVertexBuffer and the display
     *               coordinates; false fills the target as it is
     */
    public void onDrawFrame(int texture, boolean scaled) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        if (scaled) {
            OpenGLUtils.drawQuad(mProgram, GLES20.GL_TEXTURE_2D, texture, mDisplayCube, mDisplayTexCoords);
        } else {
            OpenGLUtils.drawQuad(mProgram, GLES20.GL_TEXTURE_2D, texture, mFullCube, mPlainTexCoords);
        }
    }
}
