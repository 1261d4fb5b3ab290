/*
 * Binds QuestionActivity's mWebQuestion to the WebView with id web_question, looked up in the
 * window's decor view or in a given root, and sets it back to null in unbind. The lookup throws if
 * the view is missing or is not a WebView, and unbind throws if it is called a second time.
 */
package com.dallevex.niko.usersystem.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

public class QuestionActivity_ViewBinding implements Unbinder {
  private QuestionActivity target;

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuestionActivity_ViewBinding(QuestionActivity target, View source) {
    this.target = target;

    target.mWebQuestion = Utils.findRequiredViewAsType(source, R.id.web_question, "field 'mWebQuestion'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuestionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebQuestion = null;
  }
}
