/*
 * Holds two independent flags, one for hard decoding and one for OpenGL, set and read through
 * plain accessors; both start false.
 */
package huya.com.nimoplayer.mediacodec.bean;

public class NiMoDecodeWay {

    private boolean mHardDecode;
    private boolean mOpenGL;

    public boolean isHardDecode() {
        return mHardDecode;
    }

    public void setHardDecode(boolean mHardDecode) {
        this.mHardDecode = mHardDecode;
    }

    public boolean isOpenGL() {
        return mOpenGL;
    }

    public void setOpenGL(boolean mOpenGL) {
        this.mOpenGL = mOpenGL;
    }
}
