/*
 * Connects NikoMainFragment to its layout: five view fields are looked up by id, and four views
 * get click listeners that call the fragment's clickFollow or clickRank. The clicked views are
 * kept in fields so that unbind can remove their listeners as well as null the fragment's fields.
 * The constructor must run first, and unbind may run once after it.
 */
package com.dallevex.niko.homepage.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;
import android.widget.ImageView;
import android.widget.TextView;
import com.google.android.material.tabs.TabLayout;
import huya.com.libcommon.widget.ScrollableViewPager;

/**
 * Binds the views and clicks of NikoMainFragment (ButterKnife).
 */
public class NikoMainFragment_ViewBinding implements Unbinder {
    private NikoMainFragment target;
    /**
     * Kept only so unbind can reach these views to clear their listeners; the fragment's own
     * fields do not cover fl_follow or mainFollowView.
     */
    private View view_fl_follow;
    private View view_iv_follow;
    private View view_mainFollowView;
    private View view_iv_rank;

    @UiThread
    public NikoMainFragment_ViewBinding(final NikoMainFragment target, View source) {
        this.target = target;
        View view;
        // iv_rank and iv_follow are stored in fragment fields here and looked up again below as
        // click targets.
        target.mIvRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'mIvRank'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ScrollableViewPager.class);
        target.mLayoutTab = Utils.findRequiredViewAsType(source, R.id.layout_tab, "field 'mLayoutTab'", TabLayout.class);
        target.mTvRedDot = Utils.findRequiredViewAsType(source, R.id.v_reddot, "field 'mTvRedDot'", TextView.class);
        target.mIvFollow = Utils.findRequiredViewAsType(source, R.id.iv_follow, "field 'mIvFollow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.fl_follow, "method 'clickFollow'");
        view_fl_follow = view;
        // DebouncingOnClickListener drops further clicks until a re-enable it posts to the main
        // thread has run, so a fast double tap calls clickFollow once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFollow();
            }
        });
        // Three different views, fl_follow, iv_follow and mainFollowView, all lead to the same
        // clickFollow.
        view = Utils.findRequiredView(source, R.id.iv_follow, "method 'clickFollow'");
        view_iv_follow = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFollow();
            }
        });
        view = Utils.findRequiredView(source, R.id.mainFollowView, "method 'clickFollow'");
        view_mainFollowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFollow();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_rank, "method 'clickRank'");
        view_iv_rank = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRank();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NikoMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvRank = null;
        target.mViewPager = null;
        target.mLayoutTab = null;
        target.mTvRedDot = null;
        target.mIvFollow = null;
        // Listeners are removed before the references are dropped. All four view fields are set in
        // the constructor, so they are non-null on the first unbind.
        view_fl_follow.setOnClickListener(null);
        view_fl_follow = null;
        view_iv_follow.setOnClickListener(null);
        view_iv_follow = null;
        view_mainFollowView.setOnClickListener(null);
        view_mainFollowView = null;
        view_iv_rank.setOnClickListener(null);
        view_iv_rank = null;
    }
}
