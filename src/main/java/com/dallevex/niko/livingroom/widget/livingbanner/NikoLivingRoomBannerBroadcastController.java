/*
 * Owns one banner view in a container. init creates, attaches and registers it, and release undoes
 * those steps.
 */
package com.dallevex.niko.livingroom.widget.livingbanner;

import android.widget.FrameLayout;


/**
 * Runs rank-up and top-rank broadcasts as a banner in the given container while started.
 */
public class NikoLivingRoomBannerBroadcastController {
    private final FrameLayout mContainer;
    private NikoLivingRoomBannerView mBanner;

    public NikoLivingRoomBannerBroadcastController(FrameLayout container) {
        mContainer = container;
    }

    public void init() {
        mBanner = new NikoLivingRoomBannerView(mContainer.getContext(), null);
        mContainer.addView(mBanner);
        mBanner.init();
    }

    public void release() {
        // Null after release, so a second release, or one before init, does nothing.
        if (mBanner != null) {
            // Unregisters the banner before detaching it.
            mBanner.destroy();
            mContainer.removeView(mBanner);
            mBanner = null;
        }
    }
}
