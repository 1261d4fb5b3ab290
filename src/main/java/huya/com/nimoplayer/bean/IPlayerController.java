/*
 * Adds the play-state query, a play-state listener, decode and render switching, and release on
 * top of the IRenderController calls.
 */
package huya.com.nimoplayer.bean;

public interface IPlayerController extends IRenderController {

    MediaState.PlayState getMediaPlayState();

    boolean isPlaying();
    void setOnPlayStateChangedListener(IPlayListener onPlayListener);

    void switchHardwareDecode(boolean usingHardwareDecode, boolean bForce);
    void switchRenderType(int renderType);
    void enableHardwareDecode(boolean enable);
    void release();
}
