/*
 * Callback contract a player calls when it starts, when video starts, while video loads and when
 * it stops.
 */
package com.dallevex.niko.livingroom.model;

public interface INikoPlayerListener {
    void onStart();
    void onVideoStart();
    void onVideoLoading();
    void onStopped();
}
