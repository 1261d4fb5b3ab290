package huya.com.nimoplayer.bean;

/**
 * Registered through IPlayerController.setOnPlayStateChangedListener.
 */
public interface IPlayListener {
    void onPlayStateChanged(MediaState.PlayState state);//播放状态改变，如开始播放，结束播放

    /**
     * 播放错误回调
     * @param error
     */
    void onPlayError(MediaState.PlayError error);//播放错误

}
