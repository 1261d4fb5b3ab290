/*
 * A list footer whose only state is a two-value status. setStatus() hides both the spinner and the
 * view itself when the status is GONE, so the footer takes no room in the list.
 */
package com.dallevex.niko.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** The "loading more" footer of the app's lists: a spinner while LOADING, nothing when GONE. */
public class CommonLoaderMoreView extends FrameLayout {

    public enum Status {
        GONE, LOADING
    }

    private Status mStatus = Status.GONE;
    private final ProgressBar mProgress;

    public CommonLoaderMoreView(Context context) {
        this(context, null);
    }

    public CommonLoaderMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mProgress = new ProgressBar(context);
        // 32 dp converted to pixels; at density 2.0 the spinner is 64 by 64 px.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        addView(mProgress, new LayoutParams(size, size, Gravity.CENTER));
        // Starts hidden until a caller sets LOADING.
        setStatus(Status.GONE);
    }

    public Status getStatus() {
        return mStatus;
    }

    public void setStatus(Status status) {
        mStatus = status;
        mProgress.setVisibility(status == Status.LOADING ? VISIBLE : GONE);
        setVisibility(status == Status.LOADING ? VISIBLE : GONE);
    }
}
