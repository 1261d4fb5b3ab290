/*
 * Binds the three annotated views of ChooseAreaCodeActivity by id and clears them again in unbind,
 * following Butter Knife's Unbinder contract. Each lookup uses findRequiredViewAsType, so a
 * missing id or a view of the wrong class throws instead of leaving the field null.
 */
package com.dallevex.niko.usersystem.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

import huya.com.libcommon.widget.QuickIndexView;

public class ChooseAreaCodeActivity_ViewBinding implements Unbinder {
  private ChooseAreaCodeActivity target;

  @UiThread
  public ChooseAreaCodeActivity_ViewBinding(ChooseAreaCodeActivity target) {
    // With no explicit source view, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseAreaCodeActivity_ViewBinding(ChooseAreaCodeActivity target, View source) {
    this.target = target;

    target.mRcvCodes = Utils.findRequiredViewAsType(source, R.id.rcv_codes, "field 'mRcvCodes'", RecyclerView.class);
    target.mIndexView = Utils.findRequiredViewAsType(source, R.id.quick_index_view, "field 'mIndexView'", QuickIndexView.class);
    target.mTvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'mTvIndex'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAreaCodeActivity target = this.target;
    // unbind works once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvCodes = null;
    target.mIndexView = null;
    target.mTvIndex = null;
  }
}
