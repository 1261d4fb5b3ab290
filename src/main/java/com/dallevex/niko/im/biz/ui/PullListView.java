/*
 * Wraps a plain ListView that fills this FrameLayout. It tags itself so that PullFragment can find
 * it in any layout.
 */
package com.dallevex.niko.im.biz.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * The list of a PullFragment page.
 */
public class PullListView extends FrameLayout {

    static final String TAG = "pull_view";
    private final ListView mListView;

    public PullListView(Context context) {
        this(context, null);
    }

    public PullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // PullFragment finds the list by this tag whether the view was built in code or inflated
        // from XML.
        setTag(TAG);
        mListView = new ListView(context);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ListView getRefreshableView() {
        return mListView;
    }
}
