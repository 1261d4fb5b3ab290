package com.dallevex.niko.common.widget.video;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import com.duowan.Nimo.CodeLineInfo;
import com.duowan.Nimo.GetPullInfoRsp;

/** A player of the room's stream (NikoVideoPlayer). */
public interface INikoPlayer {

    /**
     * What to pull: either a direct stream URL (streamUrl, stream) or the pull info with its line
     * and bit-rate choice.
     */
    class PlayParams {
        public long mRoomId;
        public long anchorId;
        public String streamUrl;
        public String stream;
        public GetPullInfoRsp mPullInfoRsp;
        public int mMultiCode;
        public CodeLineInfo mCodeLineInfo;
    }

    interface ICaptureScreenListener {
        void onCaptureScreen(Bitmap bitmap);
    }

    void play();

    void pause();

    void stop();

    void release();

    void resume();

    boolean isPlaying();

    void onActivityPause();

    void onActivityResume();

    void setPlayParams(PlayParams playParams);

    void setVideoContainer(ViewGroup container);
}
