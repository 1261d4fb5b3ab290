/*
 * Binds the fragment's views and click handlers to the inflated layout and releases them again.
 * The constructor looks up each required view by id and assigns it to the matching field, then
 * wraps the back and switch buttons in debouncing listeners that call onBackClick and
 * onSwitchClick. unbind may run only once; after it, the fragment's view fields are null and the
 * two buttons no longer hold listeners.
 */
package com.dallevex.niko.livingroom.activity.fragment.rank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.widget.SwitchLayout;
import com.dallevex.niko.usersystem.widget.NikoAvatarView;

public class LivingCountryRankFragment_ViewBinding implements Unbinder {
  private LivingCountryRankFragment target;

  /**
   * Kept so unbind can clear the back button's listener.
   */
  private View view7f09028b;

  /**
   * Kept so unbind can clear the switch button's listener.
   */
  private View view7f090316;

  @UiThread
  public LivingCountryRankFragment_ViewBinding(final LivingCountryRankFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has the wrong type, naming the field in the
    // message.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleView'", TextView.class);
    target.mSwitchLayout = Utils.findRequiredViewAsType(source, R.id.lyt_switch, "field 'mSwitchLayout'", SwitchLayout.class);
    target.mDailyTextView = Utils.findRequiredViewAsType(source, R.id.tv_daily, "field 'mDailyTextView'", TextView.class);
    target.mWeeklyTextView = Utils.findRequiredViewAsType(source, R.id.tv_weekly, "field 'mWeeklyTextView'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mBottomLayout = Utils.findRequiredView(source, R.id.lyt_bottom, "field 'mBottomLayout'");
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'mAvatarView'", NikoAvatarView.class);
    target.mTvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'mTvLevel'", TextView.class);
    target.mIvMedal = Utils.findRequiredViewAsType(source, R.id.iv_medal, "field 'mIvMedal'", ImageView.class);
    target.mAnchorName = Utils.findRequiredViewAsType(source, R.id.tv_anchor, "field 'mAnchorName'", TextView.class);
    target.mAnchorContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mAnchorContent'", TextView.class);
    target.mRankView = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mRankView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClick'");
    view7f09028b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_switch, "method 'onSwitchClick'");
    view7f090316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LivingCountryRankFragment target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mSwitchLayout = null;
    target.mDailyTextView = null;
    target.mWeeklyTextView = null;
    target.mViewPager = null;
    target.mBottomLayout = null;
    target.mAvatarView = null;
    target.mTvLevel = null;
    target.mIvMedal = null;
    target.mAnchorName = null;
    target.mAnchorContent = null;
    target.mRankView = null;

    view7f09028b.setOnClickListener(null);
    view7f09028b = null;
    view7f090316.setOnClickListener(null);
    view7f090316 = null;
  }
}
