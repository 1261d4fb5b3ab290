/*
 * Wires three views of the nearby fragment, looked up in its inflated root view, into the
 * fragment's fields, and clears them again on unbind. Each lookup throws if its id is not in the
 * layout, so the constructor needs the inflated view. unbind may run only once: it nulls the
 * target, and a second call throws.
 */
package com.dallevex.niko.homepage.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;
import android.widget.TextView;
import huya.com.libcommon.widget.SnapPlayRecyclerView;

/**
 * Binds the views and clicks of NikoNearbyFragment (ButterKnife).
 */
public class NikoNearbyFragment_ViewBinding implements Unbinder {
    private NikoNearbyFragment target;

    @UiThread
    public NikoNearbyFragment_ViewBinding(final NikoNearbyFragment target, View source) {
        this.target = target;
        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.home_page_list, "field 'mRecyclerView'", SnapPlayRecyclerView.class);
        target.mLineDisallowPermission = Utils.findRequiredView(source, R.id.layout_permission_disallow_view, "field 'mLineDisallowPermission'");
        target.mBtnOpenPermission = Utils.findRequiredViewAsType(source, R.id.btn_open_permission, "field 'mBtnOpenPermission'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NikoNearbyFragment target = this.target;
        // The first unbind nulls target, so a repeated unbind fails here instead of writing into a
        // detached fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping both the target and its view fields lets the fragment's old views be released
        // after its view is destroyed.
        this.target = null;
        target.mRecyclerView = null;
        target.mLineDisallowPermission = null;
        target.mBtnOpenPermission = null;
    }
}
