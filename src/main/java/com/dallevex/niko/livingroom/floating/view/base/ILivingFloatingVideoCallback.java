/*
 * Callback through which the floating video window asks its host to act.
 */
package com.dallevex.niko.livingroom.floating.view.base;

public interface ILivingFloatingVideoCallback {
    void returnLivingRoom(boolean showLoading);

    void updateWindow();

    void restartStream();

    void switchVoice(boolean isOn);
}
