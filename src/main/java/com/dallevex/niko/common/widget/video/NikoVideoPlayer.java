/*
 * Implements INikoPlayer by driving shared singleton managers instead of holding a player of its
 * own. play clears the data session's fail and pause flags and sets a property on the room's pull
 * stream. The container goes to the media session manager when it is set, and release clears its
 * resources through the media manager. Play parameters must be set first, or play and resume
 * return without effect.
 */
package com.dallevex.niko.common.widget.video;

import android.view.ViewGroup;

import com.dallevex.niko.livingroom.manager.LivingDataSessionManager;
import com.dallevex.niko.livingroom.manager.LivingMediaSessionManager;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;

import huya.com.nimoplayer.mediacodec.manager.NiMoMediaManager;

/**
 * NikoVideoPlayer is used for showing video stream in Niko
 */
public class NikoVideoPlayer implements INikoPlayer {

    private PlayParams mPlayParams;
    private ViewGroup mVideoContainer;

    @Override
    public void play() {
        // Without play parameters no manager is touched, so calling resume before setPlayParams is
        // also a no-op.
        if (mPlayParams == null) {
            return;
        }
        LivingDataSessionManager.getInstance().setFail(false);
        LivingDataSessionManager.getInstance().setPause(false);
        LivingRoomManager.getInstance().getPullStream().setPropertiesValue(true);

    }

    @Override
    public void pause() {
        stop();
    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        NiMoMediaManager.getInstance().clearResource(mVideoContainer);
        mVideoContainer = null;
    }

    @Override
    public void resume() {
        this.play();
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void onActivityPause() {

    }

    @Override
    public void onActivityResume() {

    }

    @Override
    public void setPlayParams(PlayParams playParams) {
        this.mPlayParams = playParams;
    }

    @Override
    public void setVideoContainer(ViewGroup container) {
        this.mVideoContainer = container;
        LivingMediaSessionManager.getInstance().setPlayContainer(container);
    }
}
