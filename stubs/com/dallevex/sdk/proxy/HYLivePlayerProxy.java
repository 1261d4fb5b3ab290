// Stand-in for the stream SDK's live player proxy (com.dallevex.sdk.proxy.HYLivePlayerProxy), which
// resolves a stream on the streaming servers and decodes it natively. This one plays a URL through
// the platform's android.media.MediaPlayer into the HYMVideoLayout; stream infos need the servers
// to resolve them, so playing one fails.
package com.dallevex.sdk.proxy;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

import com.dallevex.sdk.live.video.harddecode.HYMVideoLayout;
import com.dallevex.sdk.live.video.harddecode.HYMediaPlayer;

import java.util.Map;
import java.util.Set;

public class HYLivePlayerProxy {

    public enum LivePlayerProxyEvent {
        PLAYER_PROXY_EVENT_STREAM_ARRIVED,
        PLAYER_PROXY_EVENT_PLAYING
    }

    public enum LivePlayerProxyError {
        PLAYER_PROXY_ERROR_PLAY_FAILED(1),
        PLAYER_PROXY_ERROR_NO_STREAM(2);

        private final int value;

        LivePlayerProxyError(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface LivePlayerProxyListener {
        void onPlayEvent(LivePlayerProxyEvent event);

        void onError(LivePlayerProxyError error);

        void onPlayLineId(int lineId);

        void onUpdateLineBitrates(Map<Integer, Set<Integer>> lineBitrates);
    }

    private MediaPlayer mPlayer;
    private HYMVideoLayout mLayout;
    private LivePlayerProxyListener mListener;
    private long mUIBeginTime;

    public void setLivePlayerProxyListener(LivePlayerProxyListener listener) {
        mListener = listener;
    }

    /** When the screen began to wait for video, for the first-frame time the SDK reports. */
    public void setUIBeginTime(boolean enable, long beginTime) {
        mUIBeginTime = enable ? beginTime : 0;
    }

    public void setVideoLayout(Context context, HYMVideoLayout layout) {
        if (mLayout != null) {
            mLayout.setOutputPlayer(null);
        }
        mLayout = layout;
        if (layout != null && mPlayer != null) {
            layout.setOutputPlayer(mPlayer);
        }
    }

    public void startPlayWithUrl(long presenterUid, String url) {
        leave();
        mPlayer = new MediaPlayer();
        final MediaPlayer player = mPlayer;
        player.setOnPreparedListener(mp -> {
            notifyEvent(LivePlayerProxyEvent.PLAYER_PROXY_EVENT_STREAM_ARRIVED);
            mp.start();
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                if (mUIBeginTime > 0) {
                    Log.i("HYLivePlayerProxy", "first frame " + (System.currentTimeMillis() - mUIBeginTime) + " ms after the screen opened");
                }
                notifyEvent(LivePlayerProxyEvent.PLAYER_PROXY_EVENT_PLAYING);
            }
            return false;
        });
        player.setOnErrorListener((mp, what, extra) -> {
            notifyError(LivePlayerProxyError.PLAYER_PROXY_ERROR_PLAY_FAILED);
            return true;
        });
        if (mLayout != null) {
            mLayout.setOutputPlayer(player);
        }
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            notifyError(LivePlayerProxyError.PLAYER_PROXY_ERROR_PLAY_FAILED);
        }
    }

    /** A stream info names the stream only; its lines come from the streaming servers. */
    public boolean startPlayWithStreamInfo(long sid, long presenterUid, byte[] streamInfo) {
        leave();
        return false;
    }

    public void getScreenShot(HYMediaPlayer.OnScreenshotListener listener) {
        listener.onScreenshot(mLayout != null && mPlayer != null ? mLayout.getFrame() : null);
    }

    public void leave() {
        if (mPlayer != null) {
            if (mLayout != null) {
                mLayout.setOutputPlayer(null);
            }
            mPlayer.release();
            mPlayer = null;
        }
    }

    private void notifyEvent(LivePlayerProxyEvent event) {
        if (mListener != null) {
            mListener.onPlayEvent(event);
        }
    }

    private void notifyError(LivePlayerProxyError error) {
        if (mListener != null) {
            mListener.onError(error);
        }
    }
}
