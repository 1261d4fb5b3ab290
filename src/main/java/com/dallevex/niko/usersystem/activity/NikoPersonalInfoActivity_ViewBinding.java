/*
 * Binds the personal info activity's row layouts to its fields and routes taps on each editable
 * row to a matching click handler. Construction looks up every required id under a root view,
 * assigns eleven activity fields and attaches nine click listeners, keeping each clicked view in
 * its own field. unbind() clears the activity fields and then detaches every listener. A second
 * unbind() throws.
 */
package com.dallevex.niko.usersystem.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

public class NikoPersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set at construction and nulled by unbind(); null marks the binding as already cleared.
   */
  private NikoPersonalInfoActivity target;

  /**
   * Nine views with listeners are kept here so unbind() can detach them; avatarView has no
   * matching activity field.
   */
  private View nickNameView;

  private View genderView;

  private View birthdayView;

  private View mobileView;

  private View socialAccountView;

  private View vocationView;

  private View hobbyView;

  private View changePswView;

  private View avatarView;

  /**
   * Uses the decor view, so setContentView must run first or the required lookups throw
   * IllegalStateException.
   */
  @UiThread
  public NikoPersonalInfoActivity_ViewBinding(NikoPersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NikoPersonalInfoActivity_ViewBinding(final NikoPersonalInfoActivity target,
      View source) {
    this.target = target;

    View view;
    // Bound as a plain View; the root, avatar image and user id row get fields but no click
    // handler.
    target.mLayoutRoot = Utils.findRequiredView(source, R.id.layout_root, "field 'mLayoutRoot'");
    target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    // The layout row itself is the click target, so a tap anywhere on the nickname row calls
    // clickNickName(), debounced against rapid repeats.
    view = Utils.findRequiredView(source, R.id.layout_nickname, "field 'mLayoutNickName' and method 'clickNickName'");
    target.mLayoutNickName = view;
    nickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNickName();
      }
    });
    // No method is bound, so the user id row is not clickable through this binding.
    target.mLayoutUserId = Utils.findRequiredView(source, R.id.layout_id, "field 'mLayoutUserId'");
    view = Utils.findRequiredView(source, R.id.layout_gender, "field 'mLayoutGender' and method 'clickGender'");
    target.mLayoutGender = view;
    genderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_birthday, "field 'mLayoutBirthday' and method 'clickBirthday'");
    target.mLayoutBirthday = view;
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_mobile, "field 'mLayoutMobile' and method 'clickMobile'");
    target.mLayoutMobile = view;
    mobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMobile();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_social_account, "field 'mLayoutSocialAccount' and method 'clickSocialAccount'");
    target.mLayoutSocialAccount = view;
    socialAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSocialAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_vocation, "field 'mLayoutVocation' and method 'clickVocation'");
    target.mLayoutVocation = view;
    vocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickVocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_hobby, "field 'mLayoutHobby' and method 'clickHobby'");
    target.mLayoutHobby = view;
    hobbyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickHobby();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_change_psw, "field 'mLayoutChangePsw' and method 'clickChangePsw'");
    target.mLayoutChangePsw = view;
    changePswView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickChangePsw();
      }
    });
    // Taps go to the avatar layout rather than to mIvAvatar. Only the listener is bound here, so
    // the description string names just the method.
    view = Utils.findRequiredView(source, R.id.layout_avatar, "method 'clickAvatar'");
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAvatar();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NikoPersonalInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a repeated call hits the check above and throws.
    this.target = null;

    // Only the eleven fields assigned in the constructor are reset; the avatar layout never had
    // one.
    target.mLayoutRoot = null;
    target.mIvAvatar = null;
    target.mLayoutNickName = null;
    target.mLayoutUserId = null;
    target.mLayoutGender = null;
    target.mLayoutBirthday = null;
    target.mLayoutMobile = null;
    target.mLayoutSocialAccount = null;
    target.mLayoutVocation = null;
    target.mLayoutHobby = null;
    target.mLayoutChangePsw = null;

    // Removing each listener drops the captured activity reference from the views and stops clicks
    // after unbind from reaching the handlers.
    nickNameView.setOnClickListener(null);
    nickNameView = null;
    genderView.setOnClickListener(null);
    genderView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    mobileView.setOnClickListener(null);
    mobileView = null;
    socialAccountView.setOnClickListener(null);
    socialAccountView = null;
    vocationView.setOnClickListener(null);
    vocationView = null;
    hobbyView.setOnClickListener(null);
    hobbyView = null;
    changePswView.setOnClickListener(null);
    changePswView = null;
    // The avatar layout's only reference is this field, so its listener is removed only here.
    avatarView.setOnClickListener(null);
    avatarView = null;
  }
}
