package com.dallevex.niko.im.base;

import com.dallevex.niko.im.biz.ui.PullFragment;

/**
 * A message list page; the blacklist and notification switches of its conversation change
 * through onBlackChanged and onNotifyChanged.
 */
public abstract class IMBasePullListFragment<T> extends PullFragment<T> {

    protected void onBlackChanged(long sessionId, boolean isBlack) {
    }

    protected void onNotifyChanged(long sessionId, int notifySwitch) {
    }
}
