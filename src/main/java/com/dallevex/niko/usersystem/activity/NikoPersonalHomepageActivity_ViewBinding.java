/*
 * Binds the personal homepage activity's view fields to views in its layout and routes their
 * clicks to the activity's handler methods, then undoes both on unbind. Construction looks up
 * every required id under a root view, assigns the activity's fields and attaches click listeners.
 * It also keeps its own reference to each clickable view, because some of those views have no
 * activity field. unbind() clears the activity's fields and then detaches and drops each stored
 * view. It may run only once per binding.
 */
package com.dallevex.niko.usersystem.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.widget.NikoSocialAccountView;
import com.dallevex.niko.usersystem.widget.NikoUserHomepageAlbumInfoLayout;
import com.dallevex.niko.usersystem.widget.NikoUserHomepageInfoLayout;

import huya.com.libcommon.widget.MarqueeTextView;

/**
 * Implements Butter Knife's Unbinder, so the activity holds this object from bind time until it
 * calls unbind().
 */
public class NikoPersonalHomepageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here to detect a second call.
   */
  private NikoPersonalHomepageActivity target;

  /**
   * Each of these fourteen fields keeps a view that got a click listener, so unbind() can remove
   * that listener even when the activity has no field for the view.
   */
  private View ivBackView;

  private View ivFollowToolbarView;

  private View ivToolbarOperateView;

  private View tvImView;

  private View tvFollowView;

  private View tvRealNameTitleView;

  private View ivRealNameStateView;

  private View tvRealNameTipsView;

  private View realNameIconArrowView;

  private View socialAccountView;

  private View ivFollowAlreadyView;

  private View albumInfoView;

  private View socialTipsView;

  private View socialIconArrowView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set;
   * otherwise the first required lookup throws.
   */
  @UiThread
  public NikoPersonalHomepageActivity_ViewBinding(NikoPersonalHomepageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Both constructors end here; source may be any root that contains every id listed below.
   */
  @UiThread
  public NikoPersonalHomepageActivity_ViewBinding(final NikoPersonalHomepageActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes Butter Knife throw IllegalStateException, and
    // the quoted description (for example "field 'mRootView'") names what failed in the message.
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", ViewGroup.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mDetails = Utils.findRequiredViewAsType(source, R.id.layout_details, "field 'mDetails'", ViewGroup.class);
    // The raw view is fetched first and cast afterwards because the same object also gets a
    // listener and goes into ivBackView. The description names both the field and the method so a
    // missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'clickBack'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    ivBackView = view;
    // Butter Knife's debouncing listener ignores further clicks until the main thread re-enables
    // it, so a quick double tap runs clickBack() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack();
      }
    });
    target.mMarqueeTextView = Utils.findRequiredViewAsType(source, R.id.tv_nick_name_tool_bar, "field 'mMarqueeTextView'", MarqueeTextView.class);
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.iv_level_tool_bar, "field 'mIvLevel'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_follow_tool_bar, "field 'mIvFollow' and method 'clickFollow'");
    target.mIvFollow = Utils.castView(view, R.id.iv_follow_tool_bar, "field 'mIvFollow'", ImageView.class);
    ivFollowToolbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFollow();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toolbar_operate, "field 'mIvToolbarOperate' and method 'clickOperate'");
    target.mIvToolbarOperate = Utils.castView(view, R.id.iv_toolbar_operate, "field 'mIvToolbarOperate'", ImageView.class);
    ivToolbarOperateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOperate();
      }
    });
    // Plain lookups with no listener: these views are only read or updated by the activity, not
    // clicked through this binding.
    target.mNikoUserHomepageInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_homepage_info, "field 'mNikoUserHomepageInfoLayout'", NikoUserHomepageInfoLayout.class);
    target.mGroup = Utils.findRequiredViewAsType(source, R.id.tool_group, "field 'mGroup'", Group.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.niko_user_homepage_info_city, "field 'mTvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_im, "field 'mTvIm' and method 'clickBtnIm'");
    target.mTvIm = Utils.castView(view, R.id.tv_im, "field 'mTvIm'", TextView.class);
    tvImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBtnIm();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_follow, "field 'mTvFollow' and method 'clickFollow'");
    target.mTvFollow = Utils.castView(view, R.id.tv_follow, "field 'mTvFollow'", TextView.class);
    tvFollowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFollow();
      }
    });
    // Four views (this title, the state icon, the tips text and the arrow) all route to
    // clickRealName(), so a tap anywhere on that row behaves the same. The field names are matched
    // to the ids exactly as written here.
    view = Utils.findRequiredView(source, R.id.niko_user_homepage_info_real_name_tips, "field 'mTvRealNameTitle' and method 'clickRealName'");
    target.mTvRealNameTitle = Utils.castView(view, R.id.niko_user_homepage_info_real_name_tips, "field 'mTvRealNameTitle'", TextView.class);
    tvRealNameTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRealName();
      }
    });
    view = Utils.findRequiredView(source, R.id.niko_user_homepage_info_real_name_state, "field 'mIvRealNameState' and method 'clickRealName'");
    target.mIvRealNameState = Utils.castView(view, R.id.niko_user_homepage_info_real_name_state, "field 'mIvRealNameState'", ImageView.class);
    ivRealNameStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRealName();
      }
    });
    view = Utils.findRequiredView(source, R.id.niko_user_homepage_info_real_name, "field 'mTvRealNameTips' and method 'clickRealName'");
    target.mTvRealNameTips = Utils.castView(view, R.id.niko_user_homepage_info_real_name, "field 'mTvRealNameTips'", TextView.class);
    tvRealNameTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRealName();
      }
    });
    // Stored as a plain View with no cast, so any view type under this id satisfies the binding.
    view = Utils.findRequiredView(source, R.id.niko_user_real_name_icon_arrow, "field 'mViewRealNameIcon' and method 'clickRealName'");
    target.mViewRealNameIcon = view;
    realNameIconArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRealName();
      }
    });
    view = Utils.findRequiredView(source, R.id.niko_view_social_account, "field 'mNikoSocialAccountView' and method 'clickSocial'");
    target.mNikoSocialAccountView = Utils.castView(view, R.id.niko_view_social_account, "field 'mNikoSocialAccountView'", NikoSocialAccountView.class);
    socialAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSocial();
      }
    });
    // A separate view from the follow buttons calls clickUnfollow(), and it is kept as a plain
    // View like mViewRealNameIcon.
    view = Utils.findRequiredView(source, R.id.iv_follow_already, "field 'mIvFollowAlready' and method 'clickUnfollow'");
    target.mIvFollowAlready = view;
    ivFollowAlreadyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickUnfollow();
      }
    });
    target.mLayoutOperate = Utils.findRequiredViewAsType(source, R.id.layout_operate, "field 'mLayoutOperate'", ViewGroup.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'mToolbar'", ConstraintLayout.class);
    target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.niko_tv_signature, "field 'mTvSignature'", TextView.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.niko_tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mTvLikeCount = Utils.findRequiredViewAsType(source, R.id.niko_tv_like_count, "field 'mTvLikeCount'", TextView.class);
    // Clicks on the album info layout go to clickAlbum(); it is both cast into a field and stored
    // for listener removal.
    view = Utils.findRequiredView(source, R.id.user_homepage_album_info, "field 'mNikoUserHomepageAlbumInfoLayout' and method 'clickAlbum'");
    target.mNikoUserHomepageAlbumInfoLayout = Utils.castView(view, R.id.user_homepage_album_info, "field 'mNikoUserHomepageAlbumInfoLayout'", NikoUserHomepageAlbumInfoLayout.class);
    albumInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAlbum();
      }
    });
    // The description names only the method because no activity field receives this view;
    // socialTipsView is its only reference here.
    view = Utils.findRequiredView(source, R.id.niko_user_homepage_info_social_tips, "method 'clickSocial'");
    socialTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSocial();
      }
    });
    view = Utils.findRequiredView(source, R.id.niko_user_social_icon_arrow, "method 'clickSocial'");
    socialIconArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSocial();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NikoPersonalHomepageActivity target = this.target;
    // A second unbind() finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so that even a later failure in this method leaves the
    // binding marked as unbound.
    this.target = null;

    // All twenty-five view fields set in the constructor are nulled, so activity code that reads
    // them after unbind() sees null instead of a stale view.
    target.mRootView = null;
    target.mAppBarLayout = null;
    target.mDetails = null;
    target.mIvBack = null;
    target.mMarqueeTextView = null;
    target.mIvLevel = null;
    target.mIvFollow = null;
    target.mIvToolbarOperate = null;
    target.mNikoUserHomepageInfoLayout = null;
    target.mGroup = null;
    target.mTvLocation = null;
    target.mTvIm = null;
    target.mTvFollow = null;
    target.mTvRealNameTitle = null;
    target.mIvRealNameState = null;
    target.mTvRealNameTips = null;
    target.mViewRealNameIcon = null;
    target.mNikoSocialAccountView = null;
    target.mIvFollowAlready = null;
    target.mLayoutOperate = null;
    target.mToolbar = null;
    target.mTvSignature = null;
    target.mTvCommentCount = null;
    target.mTvLikeCount = null;
    target.mNikoUserHomepageAlbumInfoLayout = null;

    // Each listener captured the activity through the final target parameter, so removing it stops
    // a late click from calling into the activity. Nulling the stored view drops this binding's
    // own reference.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivFollowToolbarView.setOnClickListener(null);
    ivFollowToolbarView = null;
    ivToolbarOperateView.setOnClickListener(null);
    ivToolbarOperateView = null;
    tvImView.setOnClickListener(null);
    tvImView = null;
    tvFollowView.setOnClickListener(null);
    tvFollowView = null;
    tvRealNameTitleView.setOnClickListener(null);
    tvRealNameTitleView = null;
    ivRealNameStateView.setOnClickListener(null);
    ivRealNameStateView = null;
    tvRealNameTipsView.setOnClickListener(null);
    tvRealNameTipsView = null;
    realNameIconArrowView.setOnClickListener(null);
    realNameIconArrowView = null;
    socialAccountView.setOnClickListener(null);
    socialAccountView = null;
    ivFollowAlreadyView.setOnClickListener(null);
    ivFollowAlreadyView = null;
    albumInfoView.setOnClickListener(null);
    albumInfoView = null;
    // The social tips and arrow views exist only in these fields, so this is the only place their
    // listeners are removed.
    socialTipsView.setOnClickListener(null);
    socialTipsView = null;
    socialIconArrowView.setOnClickListener(null);
    socialIconArrowView = null;
  }
}
