/*
 * Binds QuestionListActivity's mFlRoot and mRcvQuestionList from the window's decor view or a
 * given root, and throws if either id is missing or has the wrong view type. unbind nulls both
 * fields and clears the target first, so a second call throws IllegalStateException.
 */
package com.dallevex.niko.usersystem.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

import huya.com.libcommon.widget.SnapPlayRecyclerView;

public class QuestionListActivity_ViewBinding implements Unbinder {
  private QuestionListActivity target;

  @UiThread
  public QuestionListActivity_ViewBinding(QuestionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionListActivity_ViewBinding(QuestionListActivity target, View source) {
    this.target = target;

    // The one-argument constructor searches the whole window, so both ids must exist somewhere in
    // the activity's window.
    target.mFlRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mFlRoot'", FrameLayout.class);
    target.mRcvQuestionList = Utils.findRequiredViewAsType(source, R.id.rcv_question_list, "field 'mRcvQuestionList'", SnapPlayRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlRoot = null;
    target.mRcvQuestionList = null;
  }
}
