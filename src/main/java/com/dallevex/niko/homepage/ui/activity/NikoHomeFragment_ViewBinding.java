/*
 * Wires NikoHomeFragment's list, root container and refresh layout into its fields, and makes a
 * tap on the refresh layout call reloadData(). The caller supplies the root view to search. unbind
 * clears the fields and the listener, and throws if called a second time.
 */
package com.dallevex.niko.homepage.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

import huya.com.libcommon.widget.SnapPlayRecyclerView;

public class NikoHomeFragment_ViewBinding implements Unbinder {
  private NikoHomeFragment target;

  private View refreshLayoutView;

  @UiThread
  public NikoHomeFragment_ViewBinding(final NikoHomeFragment target, View source) {
    this.target = target;

    View view;
    // The lookup also checks that the view is a SnapPlayRecyclerView and throws if it is not.
    target.mHomePageRV = Utils.findRequiredViewAsType(source, R.id.home_page_list, "field 'mHomePageRV'", SnapPlayRecyclerView.class);
    target.mHomeRootContainer = Utils.findRequiredViewAsType(source, R.id.home_root_container, "field 'mHomeRootContainer'", FrameLayout.class);
    // The refresh layout is both a field and a click target, so it is found once and cast;
    // refreshLayoutView keeps it for unbind.
    view = Utils.findRequiredView(source, R.id.layout_refresh_view, "field 'mRefreshLayout' and method 'reloadData'");
    target.mRefreshLayout = Utils.castView(view, R.id.layout_refresh_view, "field 'mRefreshLayout'", LinearLayout.class);
    refreshLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.reloadData();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NikoHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHomePageRV = null;
    target.mHomeRootContainer = null;
    target.mRefreshLayout = null;

    // Removes the listener, which holds target, so a tap after unbind no longer reaches the
    // fragment.
    refreshLayoutView.setOnClickListener(null);
    refreshLayoutView = null;
  }
}
