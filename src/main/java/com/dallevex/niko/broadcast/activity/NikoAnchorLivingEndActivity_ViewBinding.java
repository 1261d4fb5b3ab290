/*
 * Connects the end-of-live activity's fields and click handlers to its views, then disconnects
 * them on unbind. The one-argument constructor searches the activity's whole window, and the
 * two-argument one does the lookups. It keeps the three clickable views so unbind can detach their
 * listeners after the activity's fields are nulled. Two of those views call backClicked and the
 * third calls clickSignContract.
 */
package com.dallevex.niko.broadcast.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

public class NikoAnchorLivingEndActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private NikoAnchorLivingEndActivity target;

  private View backButtonView;
  private View signContractBackView;
  private View signContractView;

  /**
   * Uses the window's decor view as the search root, so the content view must already be set or
   * the required lookups fail.
   */
  @UiThread
  public NikoAnchorLivingEndActivity_ViewBinding(NikoAnchorLivingEndActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required and fails with a message naming the field or method if the id is
   * absent from the layout.
   */
  @UiThread
  public NikoAnchorLivingEndActivity_ViewBinding(final NikoAnchorLivingEndActivity target,
      View source) {
    this.target = target;

    View view;
    target.txtLiveDuration = Utils.findRequiredViewAsType(source, R.id.txt_live_duration, "field 'txtLiveDuration'", TextView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_nick, "field 'txtUserName'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.txtViewers = Utils.findRequiredViewAsType(source, R.id.txt_viewers, "field 'txtViewers'", TextView.class);
    target.tvShares = Utils.findRequiredViewAsType(source, R.id.txt_shares, "field 'tvShares'", TextView.class);
    target.txtGoldCoins = Utils.findRequiredViewAsType(source, R.id.txt_coins, "field 'txtGoldCoins'", TextView.class);
    target.txtFans = Utils.findRequiredViewAsType(source, R.id.txt_fans, "field 'txtFans'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'mTvBack' and method 'backClicked'");
    target.mTvBack = Utils.castView(view, R.id.btn_back, "field 'mTvBack'", TextView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    target.mGroupSignContract = Utils.findRequiredViewAsType(source, R.id.group_sign_contract, "field 'mGroupSignContract'", Group.class);
    target.awardText = Utils.findRequiredViewAsType(source, R.id.txt_award, "field 'awardText'", TextView.class);
    target.awardTotal = Utils.findRequiredViewAsType(source, R.id.tvAwards, "field 'awardTotal'", TextView.class);
    // This id gets only a handler and no field, so signContractBackView is the only reference
    // unbind has to it.
    view = Utils.findRequiredView(source, R.id.tv_sign_contract_back, "method 'backClicked'");
    signContractBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sign_contract, "method 'clickSignContract'");
    signContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSignContract();
      }
    });
  }

  /**
   * Clears target first so a repeat call throws, then nulls every bound field and removes the
   * three click listeners through the kept views.
   */
  @Override
  @CallSuper
  public void unbind() {
    NikoAnchorLivingEndActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtLiveDuration = null;
    target.txtUserName = null;
    target.imgAvatar = null;
    target.txtViewers = null;
    target.tvShares = null;
    target.txtGoldCoins = null;
    target.txtFans = null;
    target.mTvBack = null;
    target.mGroupSignContract = null;
    target.awardText = null;
    target.awardTotal = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
    signContractBackView.setOnClickListener(null);
    signContractBackView = null;
    signContractView.setOnClickListener(null);
    signContractView = null;
  }
}
