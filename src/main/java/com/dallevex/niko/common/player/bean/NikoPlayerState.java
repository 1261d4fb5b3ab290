/*
 * States a player kernel reports through OnPlayerListener.onStateChanged.
 */
package com.dallevex.niko.common.player.bean;

public enum NikoPlayerState {
    IDLE, PREPARING, PREPARED, FIRST_RENDER_START, PLAYING, PAUSE, BUFFER_START, BUFFER_END, COMPLETED, STOP, ERROR
}
