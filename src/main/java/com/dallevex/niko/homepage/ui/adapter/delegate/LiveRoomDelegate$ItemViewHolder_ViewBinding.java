/*
 * Looks up the nine views of a live room item by id in the item view and stores them in the
 * holder's fields, then nulls those fields again in unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails when a view with that id is missing or has another
 * type, and names the field in its message. No click listeners are set here.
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
 * Binds the views and clicks of LiveRoomDelegate.ItemViewHolder (ButterKnife).
 */
public class LiveRoomDelegate$ItemViewHolder_ViewBinding implements Unbinder {
    private LiveRoomDelegate.ItemViewHolder target;

    @UiThread
    public LiveRoomDelegate$ItemViewHolder_ViewBinding(final LiveRoomDelegate.ItemViewHolder target, View source) {
        this.target = target;
        View view;
        // The cover ImageView is found under the id tv_cover, not iv_cover, so the item layout
        // must use that id for it.
        target.ivCover = Utils.findRequiredViewAsType(source, R.id.tv_cover, "field 'ivCover'", ImageView.class);
        target.ivTreasureBox = Utils.findRequiredViewAsType(source, R.id.iv_treasure_box, "field 'ivTreasureBox'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.liveStateTv = Utils.findRequiredViewAsType(source, R.id.tv_live_state, "field 'liveStateTv'", TextView.class);
        target.tvViewerCount = Utils.findRequiredViewAsType(source, R.id.tv_viewer_count, "field 'tvViewerCount'", TextView.class);
        target.tvHeatCount = Utils.findRequiredViewAsType(source, R.id.tv_heat_count, "field 'tvHeatCount'", TextView.class);
        target.tvExtInfo = Utils.findRequiredViewAsType(source, R.id.tv_ext_info, "field 'tvExtInfo'", TextView.class);
        target.tvTestSex = Utils.findRequiredViewAsType(source, R.id.tv_test_sex, "field 'tvTestSex'", TextView.class);
        target.liveTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_live_type, "field 'liveTypeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiveRoomDelegate.ItemViewHolder target = this.target;
        // The cleared target field doubles as the already-unbound marker, so unbind can run only
        // once per binding; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.ivCover = null;
        target.ivTreasureBox = null;
        target.tvName = null;
        target.liveStateTv = null;
        target.tvViewerCount = null;
        target.tvHeatCount = null;
        target.tvExtInfo = null;
        target.tvTestSex = null;
        target.liveTypeTv = null;
    }
}
