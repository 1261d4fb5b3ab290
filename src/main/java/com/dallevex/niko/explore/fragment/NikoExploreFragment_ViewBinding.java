/*
 * Binds NikoExploreFragment's views after its layout is inflated and releases them on teardown.
 * The constructor finds the search hint, search layout, explore list and content view by id in the
 * source view and stores each in the fragment's fields. It also puts a debounced click listener on
 * the search layout that calls launchSearch. unbind undoes this once: it nulls the fields, removes
 * the listener and forgets the fragment.
 */
package com.dallevex.niko.explore.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

import huya.com.libcommon.widget.SnapPlayRecyclerView;

/**
* NikoExploreFragment bind
*/
public class NikoExploreFragment_ViewBinding implements Unbinder {
    private NikoExploreFragment target;

    /**
     * Kept only so that unbind can remove the click listener from the search layout.
     */
    private View view7f090548;

    @UiThread
    public NikoExploreFragment_ViewBinding(final NikoExploreFragment target, View source) {
        this.target = target;

        View view;
        // These are required lookups: Butter Knife's Utils throws if the id is absent or the view
        // has the wrong type, and names the field in the message.
        target.mSearchHint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'mSearchHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.search, "field 'mSearchLayout' and method 'launchSearch'");
        target.mSearchLayout = Utils.castView(view, R.id.search, "field 'mSearchLayout'", LinearLayout.class);
        view7f090548 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.launchSearch();
            }
        });
        target.mExploreRV = Utils.findRequiredViewAsType(source, R.id.rcv_explore_list, "field 'mExploreRV'", SnapPlayRecyclerView.class);
        target.mContentView = Utils.findRequiredView(source, R.id.content, "field 'mContentView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NikoExploreFragment target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchHint = null;
        target.mSearchLayout = null;
        target.mExploreRV = null;
        target.mContentView = null;

        view7f090548.setOnClickListener(null);
        view7f090548 = null;
    }
}
