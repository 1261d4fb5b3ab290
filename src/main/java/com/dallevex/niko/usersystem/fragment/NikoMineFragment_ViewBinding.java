/*
 * Connects NikoMineFragment to its inflated layout. The constructor looks up each required view by
 * id, assigns it to the fragment's field with a type check, and attaches a click listener that
 * forwards to the matching handler on the fragment. Each view that carries a listener is also kept
 * in a private field so unbind can remove it later. Construction needs the layout to exist and
 * runs on the UI thread, and unbind works once; a second call throws.
 */
package com.dallevex.niko.usersystem.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

public class NikoMineFragment_ViewBinding implements Unbinder {
    /**
     * Fragment being bound; unbind sets it to null, which marks the bindings as cleared.
     */
    private NikoMineFragment target;

    /**
     * Views holding a click listener, kept only so unbind can detach it; back, setting and
     * apply-sign have no matching fragment field.
     */
    private View viewMessage;
    private View viewAvatar;
    private View viewUserName;
    private View viewUserId;
    private View viewLogIn;
    private View viewWallet;
    private View viewLevel;
    private View viewStreamCenter;
    private View viewFeedback;
    private View viewAboutUs;
    private View viewEdit;
    private View viewBack;
    private View viewSetting;
    private View viewApplySign;

    @UiThread
    public NikoMineFragment_ViewBinding(final NikoMineFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent from the layout, and its description string
        // names the field or method that needed the view.
        target.mLayoutTitleBar = Utils.findRequiredView(source, R.id.layout_title_bar, "field 'mLayoutTitleBar'");
        View view;
        // castView checks that the found view is an ImageView before assignment, so a layout type
        // mismatch fails here rather than at first use.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'clickToEdit'");
        target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", ImageView.class);
        viewAvatar = view;
        // DebouncingOnClickListener drops clicks that arrive before the previous one has been
        // handled, across all such listeners; the fragment's RxClickUtils checks add a time-based
        // throttle on top. The anonymous listener captures target, so each view keeps the fragment
        // reachable until unbind clears it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickToEdit();
            }
        });
        // Name and id also route to clickToEdit, as do the avatar and the edit icon.
        view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvUserName' and method 'clickToEdit'");
        target.mTvUserName = Utils.castView(view, R.id.tv_name, "field 'mTvUserName'", TextView.class);
        viewUserName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickToEdit();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_id, "field 'mTvUserId' and method 'clickToEdit'");
        target.mTvUserId = Utils.castView(view, R.id.tv_id, "field 'mTvUserId'", TextView.class);
        viewUserId = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickToEdit();
            }
        });
        // A view with no click handler is found and type-checked in one call.
        target.mTvUnloginTips = Utils.findRequiredViewAsType(source, R.id.tv_unlogin_title, "field 'mTvUnloginTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_log_in, "field 'mTvlogIn' and method 'clickLogIn'");
        target.mTvlogIn = Utils.castView(view, R.id.tv_log_in, "field 'mTvlogIn'", TextView.class);
        viewLogIn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLogIn();
            }
        });
        // Row containers stay plain View fields, so no cast is needed; the fragment later stores
        // and reads holders in their tags.
        view = Utils.findRequiredView(source, R.id.layout_item_msg, "field 'mLayoutMessage' and method 'clickMessage'");
        target.mLayoutMessage = view;
        viewMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMessage();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_item_wallet, "field 'mLayoutWallet' and method 'clickWallet'");
        target.mLayoutWallet = view;
        viewWallet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickWallet();
            }
        });


        view = Utils.findRequiredView(source, R.id.layout_item_level, "field 'mLayoutLevel' and method 'clickLevel'");
        target.mLayoutLevel = view;
        viewLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLevel();
            }
        });


        view = Utils.findRequiredView(source, R.id.layout_item_stream_center, "field 'mLayoutStreamCenter' and method 'clickStreamCenter'");
        target.mLayoutStreamCenter = view;
        viewStreamCenter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickStreamCenter();
            }
        });


        view = Utils.findRequiredView(source, R.id.layout_item_feedback, "field 'mLayoutFeedback' and method 'clickFeedback'");
        target.mLayoutFeedback = view;
        viewFeedback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickFeedback();
            }
        });


        // Only a field is bound for the sign-contract tip container; its apply button gets a
        // listener of its own further down.
        target.mLayoutSignContractTips = Utils.findRequiredView(source, R.id.layout_sign_contract, "field 'mLayoutSignContractTips'");

        view = Utils.findRequiredView(source, R.id.layout_item_about_us, "field 'mLayoutAboutUs' and method 'clickAboutUs'");
        target.mLayoutAboutUs = view;
        viewAboutUs = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickAboutUs();
            }
        });


        view = Utils.findRequiredView(source, R.id.iv_edit, "field 'mIvEdit' and method 'clickToEdit'");
        target.mIvEdit = Utils.castView(view, R.id.iv_edit, "field 'mIvEdit'", ImageView.class);
        viewEdit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickToEdit();
            }
        });


        target.mTvPayNewChannelTips = Utils.findRequiredViewAsType(source, R.id.tv_new_pay_channel_tips, "field 'mTvPayNewChannelTips'", TextView.class);
        // Back, settings and apply-sign get a listener but no fragment field.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_setting, "method 'clickSetting'");
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSetting();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_apply_sign_contract, "method 'clickApplySign'");
        viewApplySign = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickApplySign();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NikoMineFragment target = this.target;
        // Clearing target first makes a second unbind throw IllegalStateException instead of
        // working on fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field, so fragment code that touches these views after unbind gets a
        // NullPointerException.
        target.mLayoutTitleBar = null;
        target.mIvAvatar = null;
        target.mTvUserName = null;
        target.mTvUserId = null;
        target.mTvUnloginTips = null;
        target.mTvlogIn = null;
        target.mLayoutMessage = null;
        target.mLayoutWallet = null;
        target.mLayoutLevel = null;
        target.mLayoutStreamCenter = null;
        target.mLayoutFeedback = null;
        target.mLayoutSignContractTips = null;
        target.mLayoutAboutUs = null;
        target.mIvEdit = null;
        target.mTvPayNewChannelTips = null;

        // Removing each listener cuts the path from the views back to the captured fragment, so
        // the fragment can be collected even if the views outlive it.
        viewAvatar.setOnClickListener(null);
        viewAvatar = null;
        viewUserName.setOnClickListener(null);
        viewUserName = null;
        viewUserId.setOnClickListener(null);
        viewUserId = null;
        viewLogIn.setOnClickListener(null);
        viewLogIn = null;
        viewMessage.setOnClickListener(null);
        viewMessage = null;
        viewWallet.setOnClickListener(null);
        viewWallet = null;
        viewLevel.setOnClickListener(null);
        viewLevel = null;
        viewStreamCenter.setOnClickListener(null);
        viewStreamCenter = null;
        viewFeedback.setOnClickListener(null);
        viewFeedback = null;
        viewAboutUs.setOnClickListener(null);
        viewAboutUs = null;
        viewEdit.setOnClickListener(null);
        viewEdit = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
        viewApplySign.setOnClickListener(null);
        viewApplySign = null;
    }
}
