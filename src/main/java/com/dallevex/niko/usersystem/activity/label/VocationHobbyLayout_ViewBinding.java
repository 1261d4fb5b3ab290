/*
 * Connects VocationHobbyLayout's fields to views found in the host view and routes clicks on the
 * toggle arrow to toggleHobbyLayout; unbind clears those fields and the listener again.
 */
package com.dallevex.niko.usersystem.activity.label;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

public class VocationHobbyLayout_ViewBinding implements Unbinder {
  private VocationHobbyLayout target;

  private View view7f0907e2;

  @UiThread
  public VocationHobbyLayout_ViewBinding(VocationHobbyLayout target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw if an id is missing from source or has the
    // wrong type, so the host layout must contain all six views.
    target.hobbyRecyclerView = Utils.findRequiredViewAsType(source, R.id.rxUserLabel, "field 'hobbyRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.vToggleHobbyLayout, "field 'vToggleHobbyLayout' and method 'toggleHobbyLayout'");
    target.vToggleHobbyLayout = Utils.castView(view, R.id.vToggleHobbyLayout, "field 'vToggleHobbyLayout'", ImageView.class);
    // The toggle view is kept here so unbind can detach its click listener.
    view7f0907e2 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it after
    // the current click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleHobbyLayout();
      }
    });
    target.vVocationHobbyContainer = Utils.findRequiredView(source, R.id.vVocationHobbyContainer, "field 'vVocationHobbyContainer'");
    target.vVocationContainer = Utils.findRequiredView(source, R.id.vVocationContainer, "field 'vVocationContainer'");
    target.vHobbyContainer = Utils.findRequiredView(source, R.id.vHobbyContainer, "field 'vHobbyContainer'");
    target.tvVocation = Utils.findRequiredViewAsType(source, R.id.tvVocation, "field 'tvVocation'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VocationHobbyLayout target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hobbyRecyclerView = null;
    target.vToggleHobbyLayout = null;
    target.vVocationHobbyContainer = null;
    target.vVocationContainer = null;
    target.vHobbyContainer = null;
    target.tvVocation = null;

    view7f0907e2.setOnClickListener(null);
    view7f0907e2 = null;
  }
}
