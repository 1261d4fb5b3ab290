/*
 * Builds the GL objects the beauty renderers share: programs from the pass-through vertex shader
 * plus a 2D or external-OES fragment shader, direct float buffers, camera and off-screen textures,
 * and frame buffers with a texture attached. A renderer loads a program once and then calls
 * drawQuad for each frame with a texture and two buffers. drawQuad finds attributes and the
 * sampler by the names used in these sources (position, inputTextureCoordinate,
 * inputImageTexture), so other shaders used with it must keep those names. Every method needs a
 * current GL context on the calling thread.
 */
package huya.com.libcommon.beautysdk.glutils;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * Programs, buffers and frame buffers for the beauty renderers.
 */
public class OpenGLUtils {
    public static final String VERTEX_SHADER = "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n"
            + "varying vec2 textureCoordinate;\nvoid main() {\n  gl_Position = position;\n"
            + "  textureCoordinate = inputTextureCoordinate.xy;\n}\n";
    public static final String FRAGMENT_SHADER_2D = "precision mediump float;\nvarying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\nvoid main() {\n"
            + "  gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}\n";
    /**
     * Camera SurfaceTexture images can only be sampled through samplerExternalOES with this
     * extension. Pair this shader with the GL_TEXTURE_EXTERNAL_OES target in drawQuad.
     */
    public static final String FRAGMENT_SHADER_OES = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\nvarying vec2 textureCoordinate;\n"
            + "uniform samplerExternalOES inputImageTexture;\nvoid main() {\n"
            + "  gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n}\n";

    /** A texture for a camera's SurfaceTexture. */
    public static int getExternalOESTextureID() {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        return texture[0];
    }

    public static int loadProgram(String vertexSource, String fragmentSource) {
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, vertexSource));
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource));
        GLES20.glLinkProgram(program);
        return program;
    }

    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    public static FloatBuffer floatBuffer(float[] values) {
        // The buffer is direct, in native order and 4 bytes per float, so GL can read it from
        // native memory. The position is reset so that reads start at the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** A frame buffer with a width x height texture attached: {frame buffer, texture}. */
    public static int[] createFrameBuffer(int width, int height) {
        int[] texture = new int[1];
        GlUtil.initEffectTexture(width, height, texture, GLES20.GL_TEXTURE_2D);
        int[] frameBuffer = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture[0], 0);
        // Rebinding the default frame buffer keeps creation from redirecting later drawing.
        // Callers bind element 0 to render into the texture in element 1.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return new int[]{frameBuffer[0], texture[0]};
    }

    /** Draws the bound program's texture as a triangle strip of 4 vertices. */
    public static void drawQuad(int program, int textureTarget, int texture, FloatBuffer vertices, FloatBuffer texCoords) {
        GLES20.glUseProgram(program);
        // The locations are looked up on every call, so any program using these names works
        // without caching.
        int position = GLES20.glGetAttribLocation(program, "position");
        int coordinate = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        // glVertexAttribPointer takes data from the buffer's current position, so the position is
        // rewound first.
        vertices.position(0);
        // With 2 floats per vertex, CUBE's 8 values give the strip's 4 vertices.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, vertices);
        GLES20.glEnableVertexAttribArray(position);
        texCoords.position(0);
        GLES20.glVertexAttribPointer(coordinate, 2, GLES20.GL_FLOAT, false, 0, texCoords);
        GLES20.glEnableVertexAttribArray(coordinate);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(textureTarget, texture);
        // The sampler reads unit 0, the unit made active just above.
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "inputImageTexture"), 0);
        // In CUBE's order (bottom-left, bottom-right, top-left, top-right) the strip forms two
        // triangles covering the whole viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Disabling the arrays and unbinding the texture keeps this state from leaking into other
        // programs' draws.
        GLES20.glDisableVertexAttribArray(position);
        GLES20.glDisableVertexAttribArray(coordinate);
        GLES20.glBindTexture(textureTarget, 0);
    }
}
