/*
 * Wires the profile-completion screen of NikoPersonalInfoCompleteActivity: it stores each view in
 * the activity's field and attaches debounced click handlers. Both the avatar image and its mask
 * call clickAddAvatar. The next button calls clickNext, and the nickname, sex and birthday
 * subtitles call clickNickName, clickGender and clickBirthday. Plain text views get no listener.
 * unbind nulls every field, then detaches the six listeners, and throws if called a second time.
 */
package com.dallevex.niko.homepage.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

public class NikoPersonalInfoCompleteActivity_ViewBinding implements Unbinder {
  private NikoPersonalInfoCompleteActivity target;

  /**
   * These six views keep references only so that unbind can remove their listeners.
   */
  private View avatarView;

  private View avatarMaskView;

  private View nextView;

  private View subtitleNickNameView;

  private View subtitleGenderView;

  private View subtitleBirthdayView;

  @UiThread
  public NikoPersonalInfoCompleteActivity_ViewBinding(NikoPersonalInfoCompleteActivity target) {
    // Searches from the window's decor view, so any id in the activity's window can be bound.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NikoPersonalInfoCompleteActivity_ViewBinding(final NikoPersonalInfoCompleteActivity target,
      View source) {
    this.target = target;

    View view;
    target.mLayoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'mLayoutRoot'", LinearLayout.class);
    // The avatar image and its mask both call clickAddAvatar, so a tap on either one starts the
    // same action.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'clickAddAvatar'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickAddAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_avatar_mask, "field 'mTvAvatarMask' and method 'clickAddAvatar'");
    target.mTvAvatarMask = Utils.castView(view, R.id.tv_avatar_mask, "field 'mTvAvatarMask'", TextView.class);
    avatarMaskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickAddAvatar();
      }
    });
    // Content, nickname, gender and birthday text views are display-only here, with no click
    // handler bound.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickName'", TextView.class);
    target.mTvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mTvGender'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'clickNext'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subtitle_nickname, "field 'mTvSubTitleNickName' and method 'clickNickName'");
    target.mTvSubTitleNickName = Utils.castView(view, R.id.tv_subtitle_nickname, "field 'mTvSubTitleNickName'", TextView.class);
    subtitleNickNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickNickName();
      }
    });
    // The layout id says sex, while the field and handler say gender; both name the same view.
    view = Utils.findRequiredView(source, R.id.tv_subtitle_sex, "field 'mTvSubTitleGender' and method 'clickGender'");
    target.mTvSubTitleGender = Utils.castView(view, R.id.tv_subtitle_sex, "field 'mTvSubTitleGender'", TextView.class);
    subtitleGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_subtitle_birthday, "field 'mTvSubTitleBirthday' and method 'clickBirthday'");
    target.mTvSubTitleBirthday = Utils.castView(view, R.id.tv_subtitle_birthday, "field 'mTvSubTitleBirthday'", TextView.class);
    subtitleBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickBirthday();
      }
    });
    // Despite the TextView-style name, this field is looked up and checked as an ImageView.
    target.mTvSexIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mTvSexIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NikoPersonalInfoCompleteActivity target = this.target;
    // target doubles as the bound flag, so a repeated unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutRoot = null;
    target.mIvAvatar = null;
    target.mTvAvatarMask = null;
    target.mTvContent = null;
    target.mTvNickName = null;
    target.mTvGender = null;
    target.mTvBirthday = null;
    target.mTvNext = null;
    target.mTvSubTitleNickName = null;
    target.mTvSubTitleGender = null;
    target.mTvSubTitleBirthday = null;
    target.mTvSexIcon = null;

    // Each listener holds target, so it is removed before the view reference is dropped.
    avatarView.setOnClickListener(null);
    avatarView = null;
    avatarMaskView.setOnClickListener(null);
    avatarMaskView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    subtitleNickNameView.setOnClickListener(null);
    subtitleNickNameView = null;
    subtitleGenderView.setOnClickListener(null);
    subtitleGenderView = null;
    subtitleBirthdayView.setOnClickListener(null);
    subtitleBirthdayView = null;
  }
}
