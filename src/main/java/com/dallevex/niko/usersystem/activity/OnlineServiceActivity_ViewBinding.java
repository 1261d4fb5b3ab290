/*
 * Binds the activity's mRootFrame field to the layout's container view and clears it again on
 * unbind. Without this binding, the activity has no frame to attach its WebView to.
 */
package com.dallevex.niko.usersystem.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

/**
 * 在线客服h5
 */
public class OnlineServiceActivity_ViewBinding implements Unbinder {
    private OnlineServiceActivity target;

    @UiThread
    public OnlineServiceActivity_ViewBinding(OnlineServiceActivity target) {
        // The activity's decor view serves as the lookup root, so the whole window is searched for
        // the container.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OnlineServiceActivity_ViewBinding(OnlineServiceActivity target, View source) {
        this.target = target;

        target.mRootFrame = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mRootFrame'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OnlineServiceActivity target = this.target;
        // unbind may run only once. A second call fails here because target was nulled on the
        // first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRootFrame = null;
    }
}
