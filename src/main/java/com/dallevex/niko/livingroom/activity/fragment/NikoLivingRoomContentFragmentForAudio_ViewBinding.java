/*
 * Binds the audio content fragment's view fields to views looked up by id in the inflated layout,
 * and clears them again. The constructor fills every field in one pass; each lookup requires the
 * view to exist and to be of the named type, and otherwise fails with an exception that quotes the
 * field name. unbind() works once per binding: it drops the fragment reference first, then nulls
 * every field the constructor set, so the fragment holds no views afterwards.
 */
package com.dallevex.niko.livingroom.activity.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallevex.niko.R;
import com.dallevex.niko.dailytask.NikoDailyTaskView;
import com.dallevex.niko.livingroom.game.GameContainerView;
import com.dallevex.niko.livingroom.widget.LivingRoomPublicMessageView;
import com.dallevex.niko.livingroom.widget.NikoAudioRoomBottomContainer;
import com.dallevex.niko.livingroom.widget.NikoAudioRoomInfoContainer;
import com.dallevex.niko.livingroom.widget.NikoAudioRoomTopContainer;
import com.dallevex.niko.livingroom.widget.NikoLivingRoomEnterNoticeView;
import com.dallevex.niko.livingroom.widget.fullscreen_gift.NikoFullScreenGiftView;
import com.dallevex.niko.livingroom.widget.livingbanner.NikoLivingRoomBannerView;
import com.dallevex.niko.livingroom.widget.luckypool.NikoLuckyPoolView;
import com.dallevex.niko.livingroom.widget.normal_gift.NikoNormalGiftViewGroup;
import com.dallevex.niko.payment_barrage.NikoPaymentBarrageAnimViewGroup;

public class NikoLivingRoomContentFragmentForAudio_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private NikoLivingRoomContentFragmentForAudio target;

  @UiThread
  public NikoLivingRoomContentFragmentForAudio_ViewBinding(NikoLivingRoomContentFragmentForAudio target, View source) {
    this.target = target;

    // Each message string names the field being filled, so a missing id or a view of the wrong
    // class points straight at that field; the ids and types here must match the layout.
    target.mAudioRoomBottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_panel_container, "field 'mAudioRoomBottomContainer'", NikoAudioRoomBottomContainer.class);
    target.mAudioRoomInfoContainer = Utils.findRequiredViewAsType(source, R.id.info_view_container, "field 'mAudioRoomInfoContainer'", NikoAudioRoomInfoContainer.class);
    target.mAudioRoomTopContainer = Utils.findRequiredViewAsType(source, R.id.top_view_container, "field 'mAudioRoomTopContainer'", NikoAudioRoomTopContainer.class);
    // bottom_panel fills mWebWindowPanel, while bottom_panel_container above fills
    // mAudioRoomBottomContainer; these are distinct ids.
    target.mWebWindowPanel = Utils.findRequiredViewAsType(source, R.id.bottom_panel, "field 'mWebWindowPanel'", FrameLayout.class);
    target.mPublicMessageView = Utils.findRequiredViewAsType(source, R.id.public_message_view, "field 'mPublicMessageView'", LivingRoomPublicMessageView.class);
    target.mGameContainerView = Utils.findRequiredViewAsType(source, R.id.layout_game_content, "field 'mGameContainerView'", GameContainerView.class);
    target.mEnterNoticeView = Utils.findRequiredViewAsType(source, R.id.enter_notice_view, "field 'mEnterNoticeView'", NikoLivingRoomEnterNoticeView.class);
    target.mBannerView = Utils.findRequiredViewAsType(source, R.id.layout_level_upgrade_broadcast, "field 'mBannerView'", NikoLivingRoomBannerView.class);
    target.mVFullScreenGift = Utils.findRequiredViewAsType(source, R.id.v_fullscreen_gift, "field 'mVFullScreenGift'", NikoFullScreenGiftView.class);
    target.mVLuckyPool = Utils.findRequiredViewAsType(source, R.id.v_lucky_pool_countdown, "field 'mVLuckyPool'", NikoLuckyPoolView.class);
    target.mLayoutNormalGift = Utils.findRequiredViewAsType(source, R.id.layout_normal_gift, "field 'mLayoutNormalGift'", NikoNormalGiftViewGroup.class);
    target.mDailyTaskView = Utils.findRequiredViewAsType(source, R.id.dailyTaskView, "field 'mDailyTaskView'", NikoDailyTaskView.class);
    // These three, like mWebWindowPanel, are bound only as plain FrameLayouts, so code using them
    // sees no more specific type.
    target.mflActivityEntrance = Utils.findRequiredViewAsType(source, R.id.flActivityEntrance, "field 'mflActivityEntrance'", FrameLayout.class);
    target.mBubbleLayer = Utils.findRequiredViewAsType(source, R.id.fl_bubble_layer, "field 'mBubbleLayer'", FrameLayout.class);
    target.mBlurView = Utils.findRequiredViewAsType(source, R.id.im_blur_view, "field 'mBlurView'", FrameLayout.class);
    target.mLayoutPaymentBarrageAnim = Utils.findRequiredViewAsType(source, R.id.layout_payment_barrage_anim, "field 'mLayoutPaymentBarrageAnim'", NikoPaymentBarrageAnimViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NikoLivingRoomContentFragmentForAudio target = this.target;
    // A second unbind finds the target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    // The same sixteen fields the constructor set are cleared here, so a field added to one list
    // must be added to the other.
    target.mAudioRoomBottomContainer = null;
    target.mAudioRoomInfoContainer = null;
    target.mAudioRoomTopContainer = null;
    target.mWebWindowPanel = null;
    target.mPublicMessageView = null;
    target.mGameContainerView = null;
    target.mEnterNoticeView = null;
    target.mBannerView = null;
    target.mVFullScreenGift = null;
    target.mVLuckyPool = null;
    target.mLayoutNormalGift = null;
    target.mDailyTaskView = null;
    target.mflActivityEntrance = null;
    target.mBubbleLayer = null;
    target.mBlurView = null;
    target.mLayoutPaymentBarrageAnim = null;
  }
}
