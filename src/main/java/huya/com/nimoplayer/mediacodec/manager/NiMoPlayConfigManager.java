/*
 * Keeps process-wide playback settings in a lazily created singleton with plain getters and
 * setters; NiMoMediaManager writes the decode type and the hardware flag each time it rebuilds the
 * ijk player, and other code reads the settings when it plays, captures or releases views.
 */
package huya.com.nimoplayer.mediacodec.manager;

import huya.com.nimoplayer.utils.NiMoImage;

public class NiMoPlayConfigManager {

    private static volatile NiMoPlayConfigManager mInstance;

    //单例管理类，管理播放配置，可根据设备配置信息修改decodeType；2为硬解，1为软解
    private int mDecodeType = 2;

    /**
     * Videos scale with Fit until a caller sets another scale type.
     */
    private NiMoImage.ScaleType mVideoScaleType = NiMoImage.ScaleType.Fit;

    /**
     * The boolean flags are volatile, so a value set on one thread is visible to readers on others
     * without locking.
     */
    private volatile boolean mNeedCaptureFrame = true;           //是否需要截图

    private volatile boolean mReleaseAllView = false;           //是否释放所有view

    /**
     * Starts true to match the default decode type 2; createIjkMediaPlayer overwrites it before
     * useHardDecode reads it.
     */
    private volatile boolean mIsHardDecode = true;              //当前是否硬解

    private NiMoPlayConfigManager() {
    }

    /**
     * Double-checked locking on the volatile field builds the instance once even when several
     * threads call this together.
     */
    public static NiMoPlayConfigManager getInstance() {
        if(mInstance == null) {
            synchronized (NiMoPlayConfigManager.class) {
                if(mInstance == null) {
                    mInstance = new NiMoPlayConfigManager();
                }
            }
        }
        return mInstance;
    }
    
    public int getDecodeType() {
        return mDecodeType;
    }

    public void setDecodeType(int mDecodeType) {
        this.mDecodeType = mDecodeType;
    }

    public NiMoImage.ScaleType getVideoScaleType() {
        return mVideoScaleType;
    }

    public void setVideoScaleType(NiMoImage.ScaleType mVideoScaleType) {
        this.mVideoScaleType = mVideoScaleType;
    }
    public boolean isNeedCaptureFrame() {
        return mNeedCaptureFrame;
    }

    public void setNeedCaptureFrame(boolean mNeedCaptureFrame) {
        this.mNeedCaptureFrame = mNeedCaptureFrame;
    }

    public boolean isReleaseAllView() {
        return mReleaseAllView;
    }

    public void setReleaseAllView(boolean mReleaseAllView) {
        this.mReleaseAllView = mReleaseAllView;
    }

    /**
     * Returns whether the current player was built for hardware decoding, as last stored by
     * setHardDecode.
     */
    public boolean IsHardDecode() {
        return mIsHardDecode;
    }

    public void setHardDecode(boolean mIsHardDecode) {
        this.mIsHardDecode = mIsHardDecode;
    }
}
