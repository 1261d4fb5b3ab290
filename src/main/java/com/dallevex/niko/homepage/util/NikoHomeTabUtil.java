package com.dallevex.niko.homepage.util;

/**
 * State of the home tabs shared between the home activity and the tab fragments.
 */
public class NikoHomeTabUtil {

    public static final TabState mTabNearbyDynamicHome = new TabState();

    public static class TabState {
        public boolean mIsVisible;
        public boolean mIsNeedScrollToTop;
        public long mTimeRefresh;
    }
}
