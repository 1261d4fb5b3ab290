/*
 * Gives an empty body to every VOD player callback, so a subclass overrides only the events it
 * handles. Each callback receives the player that raised it.
 */
package com.dallevex.sdk.api;

/**
 * Callbacks of an HYVODPlayer; override the ones needed.
 */
public class HYVodPlayerListenerAdapter {

    public void onStateChanged(HYVODPlayer player, HYConstant.VodPlayState vodPlayState) {
    }

    public void onBufferingChanged(HYVODPlayer player, int percent) {
    }

    public void onVideoSizeChanged(HYVODPlayer player, int videoWidth, int videoHeight) {
    }

    public void onError(HYVODPlayer player, HYConstant.VodErrorCode vodErrorCode) {
    }
}
