/*
 * Connects a NikoMineFragment2 instance to the views of its inflated layout, wires their clicks to
 * the fragment's handler methods, and undoes all of it on request. The constructor looks up each
 * view by resource id inside the given root and stores it in a field of the fragment, casting it
 * where the field has a narrower type. For clickable views it also keeps its own reference and
 * attaches a debouncing listener that calls a no-argument method on the fragment. unbind may run
 * only once after construction; it clears the fragment's fields, detaches every listener and drops
 * the references this object holds. Several views share one handler, such as the four real-name
 * views that all call clickRealName.
 */
package com.dallevex.niko.usersystem.fragment;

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

import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.widget.NikoSocialAccountView;
import com.dallevex.niko.usersystem.widget.NikoUserHomepageInfoLayout;

/**
 * Implements the library's Unbinder interface so the owner can release every binding with a single
 * unbind call.
 */
public class NikoMineFragment2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses its null state to detect a second call.
   */
  private NikoMineFragment2 target;

  /**
   * Each View field in this class holds a clickable view so that unbind can remove the listener
   * set on it. Some of them, like signatureEditView and logInView, have no matching field on the
   * fragment, so this object is their only reference here.
   */
  private View dynamicView;

  private View albumView;

  private View walletView;

  private View levelView;

  private View activityView;

  private View streamCenterView;

  private View securityCenterView;

  private View feedbackView;

  private View aboutUsView;

  private View likeUsView;

  private View vipCheckInView;

  private View fansCountView;

  private View followCountView;

  private View completeInfoView;

  private View homepageInfoView;

  private View settingView;

  private View realNameTitleView;

  private View realNameStateView;

  private View realNameTipsView;

  private View signatureView;

  private View socialAccountView;

  private View vipContainerView;

  private View signatureEditView;

  private View socialTipsView;

  private View socialIconArrowView;

  private View followTitleView;

  private View fansTitleView;

  private View realNameIconArrowView;

  private View logInView;

  private View applySignContractView;

  /**
   * Must run on the main thread. The view argument is the root searched for every id. Each lookup
   * fails fast with IllegalStateException if its id is absent, and its description string supplies
   * the field and method names for that message. A lookup that throws leaves the bindings made
   * before it in place on target, and no Unbinder is returned to undo them.
   */
  @UiThread
  public NikoMineFragment2_ViewBinding(NikoMineFragment2 target, View view) {
    this.target = target;

    // view2 is reused for each clickable view in turn. The listeners capture the constructor
    // parameter target, not the field, so they keep calling the fragment even after unbind nulls
    // the field, until unbind detaches them.
    View view2;
    view2 = Utils.findRequiredView(view, R.id.layout_item_dynamic, "field 'mLayoutDynamic' and method 'clickDynamic'");
    // No cast here, so the mLayoutDynamic field must accept a plain View; compare mLayoutWallet
    // below, which goes through castView because its field is a ConstraintLayout.
    target.mLayoutDynamic = view2;
    dynamicView = view2;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has run the
    // re-enable step queued by the previous click, so a rapid double tap invokes clickDynamic
    // once. Every listener below follows the same pattern.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDynamic();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.layout_item_album, "field 'mLayoutAlbum' and method 'clickAlbum'");
    target.mLayoutAlbum = view2;
    albumView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAlbum();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.layout_item_wallet, "field 'mLayoutWallet' and method 'clickWallet'");
    // castView throws IllegalStateException, naming the field, if the view at this id is not a
    // ConstraintLayout. walletView keeps the uncast View because it only needs setOnClickListener.
    target.mLayoutWallet = Utils.castView(view2, R.id.layout_item_wallet, "field 'mLayoutWallet'", ConstraintLayout.class);
    walletView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWallet();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.layout_item_level, "field 'mLayoutLevel' and method 'clickLevel'");
    target.mLayoutLevel = view2;
    levelView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLevel();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.layout_item_activity, "field 'mLayoutActivity' and method 'clickActivity'");
    target.mLayoutActivity = view2;
    activityView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickActivity();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.layout_item_stream_center, "field 'mLayoutStreamCenter' and method 'clickStreamCenter'");
    target.mLayoutStreamCenter = Utils.castView(view2, R.id.layout_item_stream_center, "field 'mLayoutStreamCenter'", ConstraintLayout.class);
    streamCenterView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickStreamCenter();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.layout_item_security_center, "field 'mLayoutSecurityCenter' and method 'clickSecurityCenter'");
    target.mLayoutSecurityCenter = Utils.castView(view2, R.id.layout_item_security_center, "field 'mLayoutSecurityCenter'", ConstraintLayout.class);
    securityCenterView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSecurityCenter();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.layout_item_feedback, "field 'mLayoutFeedback' and method 'clickFeedback'");
    target.mLayoutFeedback = view2;
    feedbackView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFeedback();
      }
    });
    // Bound without a listener, so there is no matching View field here and unbind only nulls the
    // fragment's field. The same holds for mTvPayNewChannelTips, mGroupUserInfo, mLayoutTitleBar,
    // mLayoutNoLogin, mTvSignatureTitle, mTvCommentCount, mTvLikeCount and tvVip.
    target.mLayoutSignContractTips = Utils.findRequiredView(view, R.id.layout_sign_contract, "field 'mLayoutSignContractTips'");
    view2 = Utils.findRequiredView(view, R.id.layout_item_about_us, "field 'mLayoutAboutUs' and method 'clickAboutUs'");
    target.mLayoutAboutUs = view2;
    aboutUsView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAboutUs();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.layout_item_like_us, "field 'mLayoutLikeUs' and method 'clickLikeUs'");
    target.mLayoutLikeUs = view2;
    likeUsView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLikeUs();
      }
    });
    // findRequiredViewAsType combines the lookup and the cast in one call, used where no listener
    // needs the raw view.
    target.mTvPayNewChannelTips = Utils.findRequiredViewAsType(view, R.id.tv_new_pay_channel_tips, "field 'mTvPayNewChannelTips'", TextView.class);
    // clickVipCheckIn is reached only from this text view; the vVipContainter view bound further
    // down calls the separate clickVip handler.
    view2 = Utils.findRequiredView(view, R.id.tv_vip_check_in, "field 'mTvVipCheckIn' and method 'clickVipCheckIn'");
    target.mTvVipCheckIn = Utils.castView(view2, R.id.tv_vip_check_in, "field 'mTvVipCheckIn'", TextView.class);
    vipCheckInView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVipCheckIn();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.tv_fans_count, "field 'mTvFansCount' and method 'clickFans'");
    target.mTvFansCount = Utils.castView(view2, R.id.tv_fans_count, "field 'mTvFansCount'", TextView.class);
    fansCountView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFans();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.tv_follow_count, "field 'mTvFollowCount' and method 'clickFollow'");
    target.mTvFollowCount = Utils.castView(view2, R.id.tv_follow_count, "field 'mTvFollowCount'", TextView.class);
    followCountView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFollow();
      }
    });
    // A ConstraintLayout Group references other views of the layout rather than containing them,
    // so this field gives access to that set of views as one object.
    target.mGroupUserInfo = Utils.findRequiredViewAsType(view, R.id.group_user_login_info, "field 'mGroupUserInfo'", Group.class);
    view2 = Utils.findRequiredView(view, R.id.line_complete_info, "field 'mLineCompleteInfo' and method 'clickCompleteInfo'");
    target.mLineCompleteInfo = view2;
    completeInfoView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCompleteInfo();
      }
    });
    // The homepage info layout is itself clickable and routes to clickToEdit, and castView
    // requires it to be a NikoUserHomepageInfoLayout.
    view2 = Utils.findRequiredView(view, R.id.user_homepage_info, "field 'mNikoUserHomepageInfoLayout' and method 'clickToEdit'");
    target.mNikoUserHomepageInfoLayout = Utils.castView(view2, R.id.user_homepage_info, "field 'mNikoUserHomepageInfoLayout'", NikoUserHomepageInfoLayout.class);
    homepageInfoView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToEdit();
      }
    });
    target.mLayoutTitleBar = Utils.findRequiredViewAsType(view, R.id.layout_title_bar, "field 'mLayoutTitleBar'", ViewGroup.class);
    target.mLayoutNoLogin = Utils.findRequiredViewAsType(view, R.id.layout_no_login, "field 'mLayoutNoLogin'", ViewGroup.class);
    view2 = Utils.findRequiredView(view, R.id.iv_setting, "field 'mIvSetting' and method 'clickSetting'");
    target.mIvSetting = Utils.castView(view2, R.id.iv_setting, "field 'mIvSetting'", ImageView.class);
    settingView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting();
      }
    });
    // Four views route to clickRealName: this title text, the state image, the tips text and the
    // arrow icon bound later. The ids and field names pair up crosswise here: the _tips id feeds
    // mTvRealNameTitle, and the plain real_name id feeds mTvRealNameTips.
    view2 = Utils.findRequiredView(view, R.id.niko_user_homepage_info_real_name_tips, "field 'mTvRealNameTitle' and method 'clickRealName'");
    target.mTvRealNameTitle = Utils.castView(view2, R.id.niko_user_homepage_info_real_name_tips, "field 'mTvRealNameTitle'", TextView.class);
    realNameTitleView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRealName();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.niko_user_homepage_info_real_name_state, "field 'mIvRealNameState' and method 'clickRealName'");
    target.mIvRealNameState = Utils.castView(view2, R.id.niko_user_homepage_info_real_name_state, "field 'mIvRealNameState'", ImageView.class);
    realNameStateView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRealName();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.niko_user_homepage_info_real_name, "field 'mTvRealNameTips' and method 'clickRealName'");
    target.mTvRealNameTips = Utils.castView(view2, R.id.niko_user_homepage_info_real_name, "field 'mTvRealNameTips'", TextView.class);
    realNameTipsView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRealName();
      }
    });
    // clickSignature is reached from both this signature text and the edit icon bound further
    // down.
    view2 = Utils.findRequiredView(view, R.id.niko_tv_signature, "field 'mTvSignature' and method 'clickSignature'");
    target.mTvSignature = Utils.castView(view2, R.id.niko_tv_signature, "field 'mTvSignature'", TextView.class);
    signatureView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSignature();
      }
    });
    target.mTvSignatureTitle = Utils.findRequiredViewAsType(view, R.id.niko_tv_signature_title, "field 'mTvSignatureTitle'", TextView.class);
    // clickSocial is reached from three views: this account view, the social tips text and the
    // social arrow icon.
    view2 = Utils.findRequiredView(view, R.id.niko_view_social_account, "field 'mNikoSocialAccountView' and method 'clickSocial'");
    target.mNikoSocialAccountView = Utils.castView(view2, R.id.niko_view_social_account, "field 'mNikoSocialAccountView'", NikoSocialAccountView.class);
    socialAccountView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSocial();
      }
    });
    target.mTvCommentCount = Utils.findRequiredViewAsType(view, R.id.niko_tv_comment_count, "field 'mTvCommentCount'", TextView.class);
    target.mTvLikeCount = Utils.findRequiredViewAsType(view, R.id.niko_tv_like_count, "field 'mTvLikeCount'", TextView.class);
    // castView requires the view at vVipContainter to be a ViewGroup, and its click goes to
    // clickVip.
    view2 = Utils.findRequiredView(view, R.id.vVipContainter, "field 'vVipContainter' and method 'clickVip'");
    target.vVipContainter = Utils.castView(view2, R.id.vVipContainter, "field 'vVipContainter'", ViewGroup.class);
    vipContainerView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickVip();
      }
    });
    target.tvVip = Utils.findRequiredViewAsType(view, R.id.tvVip, "field 'tvVip'", TextView.class);
    // From here on, each view is bound only for its click. The description names just the method
    // because the fragment has no field for it, so cleanup can reach the view only through the
    // field set on the next line.
    view2 = Utils.findRequiredView(view, R.id.niko_iv_signature_edit, "method 'clickSignature'");
    signatureEditView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSignature();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.niko_user_homepage_info_social_tips, "method 'clickSocial'");
    socialTipsView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSocial();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.niko_user_social_icon_arrow, "method 'clickSocial'");
    socialIconArrowView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSocial();
      }
    });
    // The title labels repeat the handlers of the count views above, so tapping either the number
    // or its label reaches clickFollow or clickFans.
    view2 = Utils.findRequiredView(view, R.id.tv_follow_title, "method 'clickFollow'");
    followTitleView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFollow();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.tv_fans_title, "method 'clickFans'");
    fansTitleView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFans();
      }
    });
    view2 = Utils.findRequiredView(view, R.id.niko_user_real_name_icon_arrow, "method 'clickRealName'");
    realNameIconArrowView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRealName();
      }
    });
    // clickLogIn has this single source view, unlike the shared handlers above.
    view2 = Utils.findRequiredView(view, R.id.tv_log_in, "method 'clickLogIn'");
    logInView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogIn();
      }
    });
    // clickApplySign likewise has one source view. This is the last lookup, so the whole
    // constructor succeeds only if every id above was found with the expected type.
    view2 = Utils.findRequiredView(view, R.id.layout_apply_sign_contract, "method 'clickApplySign'");
    applySignContractView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickApplySign();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so it can be nulled before the clearing work. A second call
    // then finds null and throws IllegalStateException instead of touching the views twice.
    NikoMineFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field set on the fragment, including those bound without a listener, so
    // the fragment no longer references the old view tree through them.
    target.mLayoutDynamic = null;
    target.mLayoutAlbum = null;
    target.mLayoutWallet = null;
    target.mLayoutLevel = null;
    target.mLayoutActivity = null;
    target.mLayoutStreamCenter = null;
    target.mLayoutSecurityCenter = null;
    target.mLayoutFeedback = null;
    target.mLayoutSignContractTips = null;
    target.mLayoutAboutUs = null;
    target.mLayoutLikeUs = null;
    target.mTvPayNewChannelTips = null;
    target.mTvVipCheckIn = null;
    target.mTvFansCount = null;
    target.mTvFollowCount = null;
    target.mGroupUserInfo = null;
    target.mLineCompleteInfo = null;
    target.mNikoUserHomepageInfoLayout = null;
    target.mLayoutTitleBar = null;
    target.mLayoutNoLogin = null;
    target.mIvSetting = null;
    target.mTvRealNameTitle = null;
    target.mIvRealNameState = null;
    target.mTvRealNameTips = null;
    target.mTvSignature = null;
    target.mTvSignatureTitle = null;
    target.mNikoSocialAccountView = null;
    target.mTvCommentCount = null;
    target.mTvLikeCount = null;
    target.vVipContainter = null;
    target.tvVip = null;

    // Each listener is removed before the reference is dropped. Without this, the view would keep
    // the anonymous listener alive, and with it the fragment the listener captured. Each pair of
    // steps touches only its own view, so their relative order does not matter.
    dynamicView.setOnClickListener(null);
    dynamicView = null;
    albumView.setOnClickListener(null);
    albumView = null;
    walletView.setOnClickListener(null);
    walletView = null;
    levelView.setOnClickListener(null);
    levelView = null;
    activityView.setOnClickListener(null);
    activityView = null;
    streamCenterView.setOnClickListener(null);
    streamCenterView = null;
    securityCenterView.setOnClickListener(null);
    securityCenterView = null;
    feedbackView.setOnClickListener(null);
    feedbackView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
    likeUsView.setOnClickListener(null);
    likeUsView = null;
    vipCheckInView.setOnClickListener(null);
    vipCheckInView = null;
    fansCountView.setOnClickListener(null);
    fansCountView = null;
    followCountView.setOnClickListener(null);
    followCountView = null;
    completeInfoView.setOnClickListener(null);
    completeInfoView = null;
    homepageInfoView.setOnClickListener(null);
    homepageInfoView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    realNameTitleView.setOnClickListener(null);
    realNameTitleView = null;
    realNameStateView.setOnClickListener(null);
    realNameStateView = null;
    realNameTipsView.setOnClickListener(null);
    realNameTipsView = null;
    signatureView.setOnClickListener(null);
    signatureView = null;
    socialAccountView.setOnClickListener(null);
    socialAccountView = null;
    vipContainerView.setOnClickListener(null);
    vipContainerView = null;
    signatureEditView.setOnClickListener(null);
    signatureEditView = null;
    socialTipsView.setOnClickListener(null);
    socialTipsView = null;
    socialIconArrowView.setOnClickListener(null);
    socialIconArrowView = null;
    followTitleView.setOnClickListener(null);
    followTitleView = null;
    fansTitleView.setOnClickListener(null);
    fansTitleView = null;
    realNameIconArrowView.setOnClickListener(null);
    realNameIconArrowView = null;
    logInView.setOnClickListener(null);
    logInView = null;
    // The last clickable view is cleared here, after which this object holds no view references
    // and no target.
    applySignContractView.setOnClickListener(null);
    applySignContractView = null;
  }
}
