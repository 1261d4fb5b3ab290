/*
 * Binds the seven annotated views of FeedbackActivity from a source view and clears them again in
 * unbind, following Butter Knife's Unbinder contract. Every lookup uses findRequiredViewAsType, so
 * a missing id or a view of another class throws instead of leaving a field null. The toolbar
 * back, title and right views are not bound here; FeedbackActivity finds those inside mToolbar
 * itself.
 */
package com.dallevex.niko.usersystem.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.widget.NotificationTextView;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // The single-argument form searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.mLnRoot = Utils.findRequiredViewAsType(source, R.id.ln_root, "field 'mLnRoot'", LinearLayout.class);
    target.mLnContent = Utils.findRequiredViewAsType(source, R.id.ln_content_root, "field 'mLnContent'", LinearLayout.class);
    target.mRcvType = Utils.findRequiredViewAsType(source, R.id.rcv_type, "field 'mRcvType'", RecyclerView.class);
    target.mEtDetail = Utils.findRequiredViewAsType(source, R.id.et_feedback_detail, "field 'mEtDetail'", EditText.class);
    target.mEtMail = Utils.findRequiredViewAsType(source, R.id.et_feedback_mail, "field 'mEtMail'", EditText.class);
    target.mBtnCommit = Utils.findRequiredViewAsType(source, R.id.btn_feedback_commit, "field 'mBtnCommit'", TextView.class);
    // The field is typed as NotificationTextView, so the view with this id must be of that class
    // or the lookup throws.
    target.mTvMyFeedback = Utils.findRequiredViewAsType(source, R.id.tv_my_feedback, "field 'mTvMyFeedback'", NotificationTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind throws IllegalStateException rather
    // than clearing the fields twice.
    this.target = null;

    target.mLnRoot = null;
    target.mLnContent = null;
    target.mRcvType = null;
    target.mEtDetail = null;
    target.mEtMail = null;
    target.mBtnCommit = null;
    target.mTvMyFeedback = null;
  }
}
