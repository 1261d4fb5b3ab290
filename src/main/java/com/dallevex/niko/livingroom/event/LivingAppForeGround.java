package com.dallevex.niko.livingroom.event;

/**
 * Posted when the app goes to the background (true) or comes back to the foreground (false).
 */
public class LivingAppForeGround {
    private final boolean mData;

    public LivingAppForeGround(boolean data) {
        mData = data;
    }

    public boolean getData() {
        return mData;
    }
}
