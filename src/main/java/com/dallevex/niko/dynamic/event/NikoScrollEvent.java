package com.dallevex.niko.dynamic.event;

/**
 * Tells the home screen whether the dynamic list has scrolled far enough to offer "back to top".
 */
public class NikoScrollEvent {

    public final boolean mNeedScrollToTop;

    public NikoScrollEvent(boolean needScrollToTop) {
        mNeedScrollToTop = needScrollToTop;
    }
}
