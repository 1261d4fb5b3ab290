/*
 * Connects QAActivity's @BindView fields to views found by id, either in the activity window's
 * decor view or in a given root, and clears them again in unbind. Each lookup uses
 * findRequiredViewAsType, which throws if the id is missing or the view has the wrong type and
 * names the field in its message.
 */
package com.dallevex.niko.usersystem.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

import huya.com.libcommon.widget.SnapPlayRecyclerView;

public class QAActivity_ViewBinding implements Unbinder {
  private QAActivity target;

  @UiThread
  public QAActivity_ViewBinding(QAActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QAActivity_ViewBinding(QAActivity target, View source) {
    this.target = target;

    target.mRcvQuestions = Utils.findRequiredViewAsType(source, R.id.rcv_questions, "field 'mRcvQuestions'", SnapPlayRecyclerView.class);
    target.mRcvQuestionTypes = Utils.findRequiredViewAsType(source, R.id.rcv_question_types, "field 'mRcvQuestionTypes'", SnapPlayRecyclerView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.ln_root_content, "field 'mRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QAActivity target = this.target;
    // unbind works only once: target is cleared here, so a second call throws instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRcvQuestions = null;
    target.mRcvQuestionTypes = null;
    target.mRootView = null;
  }
}
