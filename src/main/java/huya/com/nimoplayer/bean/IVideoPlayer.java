/*
 * Full player interface: adds container management (set, remove, back up and reuse the ViewGroup
 * that hosts the video), the VideoUri being played, user-driven decoder switching and video size
 * queries to IPlayerController. It also defines the frame-capture callback and the ScaleType
 * values used by renderers and by MediaStrategy.
 */
package huya.com.nimoplayer.bean;

import android.graphics.Bitmap;
import android.view.ViewGroup;

public interface IVideoPlayer extends IPlayerController {

    /**
     * Receives a captured video frame
     */
    public interface CaptureFrameCallback {
        public void onCaptureFrame(Bitmap bitmap);
    }


    /**
     * These are the values MediaStrategy strategies return from scaleType; Fit is the starting
     * global default there.
     */
    public enum ScaleType {
        Fit,
        Overspread,
        Original,
        ClipOverspread

    }

    //更新底层默认决策
    void updateFromMediaStrategy();

    /**设置渲染容器*/
    void setPlayerContainer(ViewGroup viewGroup);

    void removePlayerContainer(ViewGroup viewGroup);

    /**将[通过setPlayerContainer]设置的渲染容器移除，并备份，用于复用备份进行恢复
     */
    void removeAndBackupPlayerContainer();

    /**复用[通过removeAndBackupPlayerContainer]备份的渲染容器
     */
    void reuseBackupPlayerContainer();


    /**停止播放并且移除[通过setPlayerContainer]设置的渲染容器
     */
    void stopAndRemovePlayerContainer();

    /**设置VideoUri*/
    void setVideoUri(VideoUri uri);

    /**获取当前VideoUri*/
    VideoUri getVideoUri();

    /**用户手动切换解码器*/
    void switchDecoderByUser(boolean useHardwareDecode);

    /** 获取视频宽度*/
    int getVideoWidth();

    /**获取视频的高度*/
    int getVideoHeight();
}
