/*
 * Binds NikoNearbyMainFragment's annotated fields to views in the inflated layout, and sends
 * clicks on the filter and post views to onFilterClick and onClickPost. The findRequired calls
 * fail if a view id is missing, and the quoted field text appears in the error.
 */
package com.dallevex.niko.dynamic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dallevex.niko.R;

import huya.com.libcommon.widget.ScrollableViewPager;

public class NikoNearbyMainFragment_ViewBinding implements Unbinder {
    private NikoNearbyMainFragment target;

    /**
     * Kept so unbind can detach the click listeners: view7f0902bc holds the filter view and
     * view7f0907d9 the post container.
     */
    private View view7f0902bc;
    private View view7f0907d9;

    @UiThread
    public NikoNearbyMainFragment_ViewBinding(NikoNearbyMainFragment target, View source) {
        this.target = target;

        target.mIvPos = Utils.findRequiredViewAsType(source, R.id.iv_pos, "field 'mIvPos'", ImageView.class);
        target.mTvPos = Utils.findRequiredViewAsType(source, R.id.tv_pos, "field 'mTvPos'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.iv_filter, "field 'mFilterView' and method 'onFilterClick'");
        target.mFilterView = view;
        view7f0902bc = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFilterClick();
            }
        });
        target.mLayoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'mLayoutTab'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollableViewPager.class);
        View view1 = Utils.findRequiredView(source, R.id.vPostContainer, "field 'vPostContainer' and method 'onClickPost'");
        target.vPostContainer = view1;
        view7f0907d9 = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPost(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NikoNearbyMainFragment target = this.target;
        // Unbind works once: target is cleared first, so a second call throws. Nulling the fields
        // stops the fragment from holding views after they are gone.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPos = null;
        target.mTvPos = null;
        target.mFilterView = null;
        target.mLayoutTab = null;
        target.mViewPager = null;
        target.vPostContainer = null;

        view7f0902bc.setOnClickListener(null);
        view7f0902bc = null;
        view7f0907d9.setOnClickListener(null);
        view7f0907d9 = null;
    }
}
