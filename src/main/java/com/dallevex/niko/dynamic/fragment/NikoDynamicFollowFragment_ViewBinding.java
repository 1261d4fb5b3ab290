/*
 * Connects NikoDynamicFollowFragment to its inflated layout: the constructor assigns the
 * v_recycler view to mRecyclerView, and unbind clears that field and the stored target so the view
 * is not held after teardown.
 */
package com.dallevex.niko.dynamic.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;
import huya.com.libcommon.widget.SnapPlayRecyclerView;

/**
 * Binds the views and clicks of NikoDynamicFollowFragment (ButterKnife).
 */
public class NikoDynamicFollowFragment_ViewBinding implements Unbinder {
    private NikoDynamicFollowFragment target;

    @UiThread
    public NikoDynamicFollowFragment_ViewBinding(final NikoDynamicFollowFragment target, View source) {
        this.target = target;
        View view;
        // Throws if the layout has no v_recycler view of that type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.v_recycler, "field 'mRecyclerView'", SnapPlayRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NikoDynamicFollowFragment target = this.target;
        // A second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRecyclerView = null;
    }
}
