/*
 * Player event callbacks, each given the IMediaPlayer; onError, onInfo and onPlayCarton return a
 * boolean, while the others return nothing.
 */
package huya.com.nimoplayer.mediacodec.decode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IVideoPlayControllerCallBack {

    void onStartStream(IMediaPlayer mp);
    boolean onError(IMediaPlayer iMediaPlayer, int what, int extra);
    boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra);
    void onCompletion(IMediaPlayer iMediaPlayer);
    void onPrepared(IMediaPlayer mp);
    boolean onPlayCarton(IMediaPlayer mp, int playCartonTimes);
}
