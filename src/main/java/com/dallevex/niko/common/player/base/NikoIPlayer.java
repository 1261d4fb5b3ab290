package com.dallevex.niko.common.player.base;

import android.view.Surface;

import com.dallevex.niko.common.player.bean.NikoPlayerState;

/** What every player kernel (ijk, Android MediaPlayer, Huya VOD) offers the player manager. */
public interface NikoIPlayer {

    interface OnPlayerListener {
        void onStateChanged(NikoPlayerState playerState);

        /** A stall of the given length (ms). */
        void onCarton(int carton);

        void onVideoSizeChanged(int videoWidth, int videoHeight);

        void onVideoRotationChanged(int rotation);
    }

    void setSurface(Surface surface);

    void setLoop(boolean loop);

    void stop();

    void releasePlayer();

    long getDuration();

    long getCurrentPosition();

    int getBufferPercentage();

    void setSpeed(float speed);

    float getSpeed(float speed);

    int getVideoWidth();

    int getVideoHeight();

    int getVolume();

    int getMaxVolume();

    boolean isCompleted();

    boolean isIdle();

    boolean isError();
}
