/*
 * Fills the five view fields of a recommend item holder by id from its item view and nulls them in
 * unbind. Each lookup uses Utils.findRequiredViewAsType, which fails on a missing id or a wrong
 * view type and names the field. No click bindings are made.
 */
package com.dallevex.niko.homepage.ui.adapter.delegate;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binds the views and clicks of RecommendDelegate.ItemViewHolder (ButterKnife).
 */
public class RecommendDelegate$ItemViewHolder_ViewBinding implements Unbinder {
    private RecommendDelegate.ItemViewHolder target;

    @UiThread
    public RecommendDelegate$ItemViewHolder_ViewBinding(final RecommendDelegate.ItemViewHolder target, View source) {
        this.target = target;
        View view;
        target.recommendCoverIv = Utils.findRequiredViewAsType(source, R.id.recommend_cover_iv, "field 'recommendCoverIv'", ImageView.class);
        // Field names and ids differ here: recommendNameTv, fanCountTv and viewerCountTv come from
        // recommend_name, fan_count and viewer_count.
        target.recommendNameTv = Utils.findRequiredViewAsType(source, R.id.recommend_name, "field 'recommendNameTv'", TextView.class);
        target.fanCountTv = Utils.findRequiredViewAsType(source, R.id.fan_count, "field 'fanCountTv'", TextView.class);
        target.viewerCountTv = Utils.findRequiredViewAsType(source, R.id.viewer_count, "field 'viewerCountTv'", TextView.class);
        target.liveStateTv = Utils.findRequiredViewAsType(source, R.id.tv_live_state, "field 'liveStateTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendDelegate.ItemViewHolder target = this.target;
        // A null target means unbind has already run, and a second call is refused with an
        // exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recommendCoverIv = null;
        target.recommendNameTv = null;
        target.fanCountTv = null;
        target.viewerCountTv = null;
        target.liveStateTv = null;
    }
}
