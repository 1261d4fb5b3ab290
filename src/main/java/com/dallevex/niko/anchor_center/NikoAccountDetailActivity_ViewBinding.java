/*
 * Binds the account-detail activity's content view and its SnapPlayRecyclerView from a view tree
 * into the activity's fields, and nulls them again on unbind; a second unbind throws.
 */
package com.dallevex.niko.anchor_center;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

import huya.com.libcommon.widget.SnapPlayRecyclerView;

public class NikoAccountDetailActivity_ViewBinding implements Unbinder {
  private NikoAccountDetailActivity target;

  @UiThread
  public NikoAccountDetailActivity_ViewBinding(NikoAccountDetailActivity target) {
    // Searches the activity's whole window, so this must run after the activity has set its
    // content view, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NikoAccountDetailActivity_ViewBinding(NikoAccountDetailActivity target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredView(source, R.id.content, "field 'mContentView'");
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.details_list, "field 'mRecyclerView'", SnapPlayRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NikoAccountDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mRecyclerView = null;
  }
}
