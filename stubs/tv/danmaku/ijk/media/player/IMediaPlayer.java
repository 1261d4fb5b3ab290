// Stand-in for the forked ijkplayer (tv.danmaku.ijk.media.player.IMediaPlayer): the player
// interface, its listeners and info codes, as the app calls them.
package tv.danmaku.ijk.media.player;

public interface IMediaPlayer {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    int MEDIA_INFO_BUFFERING_START = 701;
    int MEDIA_INFO_BUFFERING_END = 702;
    int MEDIA_INFO_VIDEO_ROTATION_CHANGED = 10001;

    void start();

    int getVideoWidth();

    int getVideoHeight();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer mp, int percent);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    /** The fork's info listener also reports stalls ("carton"). */
    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);

        boolean onPlayCarton(IMediaPlayer mp, int cartonCount);
    }

    /** Fork-only: the stream's first data arrived. */
    interface OnStartStreamListener {
        void onStartStream(IMediaPlayer mp);
    }
}
