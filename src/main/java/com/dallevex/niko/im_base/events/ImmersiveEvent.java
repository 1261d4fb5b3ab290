package com.dallevex.niko.im_base.events;

/**
 * Turns the IM dialog's immersive (full screen) mode on or off.
 */
public class ImmersiveEvent {
    public final boolean mImmersive;

    public ImmersiveEvent(boolean immersive) {
        mImmersive = immersive;
    }
}
