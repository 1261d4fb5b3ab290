/*
 * Draws one texture as a quad over the whole viewport of the GL context current on the calling
 * thread. onEGLCreate must run first on that thread, because it builds the program that
 * onDrawFrame uses. That program takes the OES fragment shader for an external texture and the 2D
 * one otherwise.
 */
package com.dallevex.niko.opengl.render;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import huya.com.libcommon.beautysdk.glutils.OpenGLUtils;
import huya.com.libcommon.beautysdk.glutils.TextureRotationUtil;

import java.nio.FloatBuffer;

/**
 * Draws a shared texture (a 2D frame-buffer texture or a camera's external texture) over the
 * whole current EGL surface.
 */
public class FboTextureRender {
    private final int mTextureId;
    private final boolean mIsExternalTexture;
    private final FloatBuffer mCube = OpenGLUtils.floatBuffer(TextureRotationUtil.CUBE);
    private final FloatBuffer mTexCoords = OpenGLUtils.floatBuffer(TextureRotationUtil.TEXTURE_ROTATED_180_SCALE_X);
    private int mProgram;

    public FboTextureRender(Context context, int textureId, boolean isExternalTexture) {
        mTextureId = textureId;
        mIsExternalTexture = isExternalTexture;
    }

    public void onEGLCreate() {
        mProgram = OpenGLUtils.loadProgram(OpenGLUtils.VERTEX_SHADER,
                mIsExternalTexture ? OpenGLUtils.FRAGMENT_SHADER_OES : OpenGLUtils.FRAGMENT_SHADER_2D);
    }

    public void onViewPortChanged(int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    public void onDrawFrame() {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // The bind target follows the texture kind, GL_TEXTURE_EXTERNAL_OES or GL_TEXTURE_2D,
        // matching the shader chosen at creation.
        OpenGLUtils.drawQuad(mProgram, mIsExternalTexture ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D,
                mTextureId, mCube, mTexCoords);
    }
}
