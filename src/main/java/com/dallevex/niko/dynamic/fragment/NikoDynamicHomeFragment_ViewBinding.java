/*
 * Connects NikoDynamicHomeFragment to its layout: the constructor assigns the recycler and the
 * container to mRv and mLayoutContainer, and unbind clears both and the target so the views are
 * not held after teardown.
 */
package com.dallevex.niko.dynamic.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;
import android.widget.FrameLayout;
import huya.com.libcommon.widget.SnapPlayRecyclerView;

/**
 * Binds the views and clicks of NikoDynamicHomeFragment (ButterKnife).
 */
public class NikoDynamicHomeFragment_ViewBinding implements Unbinder {
    private NikoDynamicHomeFragment target;

    @UiThread
    public NikoDynamicHomeFragment_ViewBinding(final NikoDynamicHomeFragment target, View source) {
        this.target = target;
        View view;
        target.mRv = Utils.findRequiredViewAsType(source, R.id.v_recycler, "field 'mRv'", SnapPlayRecyclerView.class);
        // Each lookup throws when its id is missing or of another type, naming the field in the
        // message.
        target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NikoDynamicHomeFragment target = this.target;
        // Unbinding twice throws, since the target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRv = null;
        target.mLayoutContainer = null;
    }
}
