/*
 * Looks up views by id in a NikoLivingRoomContentFragmentForVideo layout with ButterKnife, stores
 * them in the fragment's fields and sends clicks on five of them to the fragment's onClick. The
 * constructor casts where a field's type is narrower than View and keeps its own reference to
 * every clickable view. unbind undoes this by nulling the fields and detaching the click
 * listeners, and it may run only once per binding.
 */
package com.dallevex.niko.livingroom.activity.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.widget.LivingRoomPublicMessageView;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomEnterNoticeView;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomTopView;
import com.dallevex.niko.livingroom.widget.content.LivingRoomImButtonView;
import com.dallevex.niko.livingroom.widget.flygift.NikoFlyGiftLayout;
import com.dallevex.niko.livingroom.widget.fullscreen_gift.NikoFullScreenGiftView;
import com.dallevex.niko.livingroom.widget.levelupgrade.NikoLevelUpgradeView;
import com.dallevex.niko.livingroom.widget.livingbanner.NikoLivingRoomBannerView;
import com.dallevex.niko.livingroom.widget.luckypool.NikoLuckyPoolView;
import com.dallevex.niko.livingroom.widget.normal_gift.NikoNormalGiftViewGroup;
import com.dallevex.niko.livingroom.widget.sharedraw.NikoShareDrawButton;
import com.dallevex.niko.payment_barrage.NikoPaymentBarrageAnimViewGroup;

public class NikoLivingRoomContentFragmentForVideo_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses null here to detect a second call.
   */
  private NikoLivingRoomContentFragmentForVideo target;

  /**
   * These five references let unbind detach the listeners after the fragment's fields are cleared.
   * The send gift button has no field on the fragment, so its only reference is here.
   */
  private View btnMessageView;

  private View btnShowWaitingListView;

  private View btnFastGiftView;

  private View layoutImView;

  private View sendGiftButtonView;

  @UiThread
  public NikoLivingRoomContentFragmentForVideo_ViewBinding(
      final NikoLivingRoomContentFragmentForVideo target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and the method in that error.
    view = Utils.findRequiredView(source, R.id.btn_message, "field 'mBtnMessage' and method 'onClick'");
    // mBtnMessage receives the plain View with no cast, unlike the other clickable views.
    target.mBtnMessage = view;
    btnMessageView = view;
    // DebouncingOnClickListener drops clicks that come before the main thread re-enables it, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_show_waiting_list, "field 'mBtnShowWaitingList' and method 'onClick'");
    // castView throws, naming the field, if the view found is not a FrameLayout.
    target.mBtnShowWaitingList = Utils.castView(view, R.id.btn_show_waiting_list, "field 'mBtnShowWaitingList'", FrameLayout.class);
    btnShowWaitingListView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_fast_gift, "field 'mBtnFastGift' and method 'onClick'");
    target.mBtnFastGift = Utils.castView(view, R.id.btn_fast_gift, "field 'mBtnFastGift'", FrameLayout.class);
    btnFastGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one step. None of these views get a
    // click listener.
    target.mIvFastGift = Utils.findRequiredViewAsType(source, R.id.iv_fast_gift, "field 'mIvFastGift'", ImageView.class);
    target.mNikoLivingRoomTopView = Utils.findRequiredViewAsType(source, R.id.living_room_top_view, "field 'mNikoLivingRoomTopView'", NikoLivingRoomTopView.class);
    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'mRootView'", ViewGroup.class);
    target.mIvFastGiftAnim = Utils.findRequiredViewAsType(source, R.id.iv_fast_gift_anim, "field 'mIvFastGiftAnim'", ImageView.class);
    target.mLayoutFlyGift = Utils.findRequiredViewAsType(source, R.id.layout_flygift, "field 'mLayoutFlyGift'", NikoFlyGiftLayout.class);
    target.mLayoutNormalGift = Utils.findRequiredViewAsType(source, R.id.layout_normal_gift, "field 'mLayoutNormalGift'", NikoNormalGiftViewGroup.class);
    target.mLayoutPaymentBarrageAnim = Utils.findRequiredViewAsType(source, R.id.layout_payment_barrage_anim, "field 'mLayoutPaymentBarrageAnim'", NikoPaymentBarrageAnimViewGroup.class);
    target.mPublicMessageView = Utils.findRequiredViewAsType(source, R.id.message_view, "field 'mPublicMessageView'", LivingRoomPublicMessageView.class);
    target.mIvLinkCover = Utils.findRequiredViewAsType(source, R.id.iv_link_cover, "field 'mIvLinkCover'", ImageView.class);
    target.mTvWaitingCount = Utils.findRequiredViewAsType(source, R.id.tv_waiting_count, "field 'mTvWaitingCount'", TextView.class);
    // The three ViewStub fields hold the stubs themselves, not the layouts they inflate.
    target.mVsLinkMicGuideBtn = Utils.findRequiredViewAsType(source, R.id.link_mic_guide_button, "field 'mVsLinkMicGuideBtn'", ViewStub.class);
    target.mVsLinkMicGuideSlot = Utils.findRequiredViewAsType(source, R.id.guide_link_mic_slot, "field 'mVsLinkMicGuideSlot'", ViewStub.class);
    target.mVsGuidePaymentBarrage = Utils.findRequiredViewAsType(source, R.id.guide_payment_barrage, "field 'mVsGuidePaymentBarrage'", ViewStub.class);
    target.mEnterNoticeView = Utils.findRequiredViewAsType(source, R.id.enter_room_notice_view, "field 'mEnterNoticeView'", NikoLivingRoomEnterNoticeView.class);
    target.mLayoutBroadcast = Utils.findRequiredViewAsType(source, R.id.layout_level_upgrade_broadcast, "field 'mLayoutBroadcast'", NikoLivingRoomBannerView.class);
    target.mVLuckyPool = Utils.findRequiredViewAsType(source, R.id.v_lucky_pool_countdown, "field 'mVLuckyPool'", NikoLuckyPoolView.class);
    view = Utils.findRequiredView(source, R.id.layout_im, "field 'mBtnIm' and method 'onClick'");
    target.mBtnIm = Utils.castView(view, R.id.layout_im, "field 'mBtnIm'", LivingRoomImButtonView.class);
    layoutImView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVFullScreenGift = Utils.findRequiredViewAsType(source, R.id.v_fullscreen_gift, "field 'mVFullScreenGift'", NikoFullScreenGiftView.class);
    target.mVLevelUpgrade = Utils.findRequiredViewAsType(source, R.id.v_level_upgrade, "field 'mVLevelUpgrade'", NikoLevelUpgradeView.class);
    target.vShareDrawButton = Utils.findRequiredViewAsType(source, R.id.vShareDrawButton, "field 'vShareDrawButton'", NikoShareDrawButton.class);
    target.mWebWindowPanel = Utils.findRequiredViewAsType(source, R.id.bottom_panel, "field 'mWebWindowPanel'", FrameLayout.class);
    // Bound for its click only; it sets no field on the fragment.
    view = Utils.findRequiredView(source, R.id.send_gift_button, "method 'onClick'");
    sendGiftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NikoLivingRoomContentFragmentForVideo target = this.target;
    // A second unbind call fails here with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeat call is refused at the check above.
    this.target = null;

    target.mBtnMessage = null;
    target.mBtnShowWaitingList = null;
    target.mBtnFastGift = null;
    target.mIvFastGift = null;
    target.mNikoLivingRoomTopView = null;
    target.mRootView = null;
    target.mIvFastGiftAnim = null;
    target.mLayoutFlyGift = null;
    target.mLayoutNormalGift = null;
    target.mLayoutPaymentBarrageAnim = null;
    target.mPublicMessageView = null;
    target.mIvLinkCover = null;
    target.mTvWaitingCount = null;
    target.mVsLinkMicGuideBtn = null;
    target.mVsLinkMicGuideSlot = null;
    target.mVsGuidePaymentBarrage = null;
    target.mEnterNoticeView = null;
    target.mLayoutBroadcast = null;
    target.mVLuckyPool = null;
    target.mBtnIm = null;
    target.mVFullScreenGift = null;
    target.mVLevelUpgrade = null;
    target.vShareDrawButton = null;
    target.mWebWindowPanel = null;

    // Each listener holds the fragment, so it is detached here. Otherwise a later tap on a view
    // could still reach onClick on the unbound fragment.
    btnMessageView.setOnClickListener(null);
    btnMessageView = null;
    btnShowWaitingListView.setOnClickListener(null);
    btnShowWaitingListView = null;
    btnFastGiftView.setOnClickListener(null);
    btnFastGiftView = null;
    layoutImView.setOnClickListener(null);
    layoutImView = null;
    sendGiftButtonView.setOnClickListener(null);
    sendGiftButtonView = null;
  }
}
