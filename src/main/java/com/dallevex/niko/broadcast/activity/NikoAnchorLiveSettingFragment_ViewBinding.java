/*
 * Wires the live-setting fragment's fields to views found under a given root view and attaches its
 * handlers, then undoes all of it on unbind. The constructor looks up each view by id and casts it
 * to the field's declared type. It keeps the six views that carry listeners in private fields.
 * Unbind nulls the fragment's fields and uses those kept references to detach the listeners. Five
 * share checkboxes send their check changes to one fragment method, checkedChanged, while the
 * expand toggle and the camera switch send taps to their own methods; the constructor must run
 * before unbind, and unbind may run only once.
 */
package com.dallevex.niko.broadcast.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

/**
 * Holds the bound fragment in target until unbind; a null target marks the binding as already
 * cleared.
 */
public class NikoAnchorLiveSettingFragment_ViewBinding implements Unbinder {
    private NikoAnchorLiveSettingFragment target;

    /**
     * Kept here because unbind nulls the fragment's own fields first, so these references are the
     * only way left to reach the views whose listeners must be detached.
     */
    private View btnToggleExpandView;
    private View cbFacebookView;
    private View cbTwitterView;
    private View cbLineView;
    private View cbWhatsAppView;
    private View cbInstagramView;
    private View switchCameraView;

    /**
     * Every lookup is required, so a layout missing any of these ids fails here with a message
     * naming the field, and method where there is one, instead of leaving a null field behind.
     */
    @UiThread
    public NikoAnchorLiveSettingFragment_ViewBinding(final NikoAnchorLiveSettingFragment target, View source) {
        this.target = target;

        View view;
        target.profileImg = Utils.findRequiredViewAsType(source, R.id.live_setting_profile, "field 'profileImg'", ImageView.class);
        target.startlive = Utils.findRequiredViewAsType(source, R.id.live_setting_startlive, "field 'startlive'", TextView.class);
        target.editTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'editTitle'", EditText.class);
        target.cbStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'cbStep1'", CheckBox.class);
        target.cbStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'cbStep2'", CheckBox.class);
        target.cbStep3 = Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'cbStep3'", CheckBox.class);
        // Bound as a plain View with no cast, so any view type may carry this id.
        target.languageListContainer = Utils.findRequiredView(source, R.id.language_list_container, "field 'languageListContainer'");
        target.txtSelectedLanguage = Utils.findRequiredViewAsType(source, R.id.txt_selected_language, "field 'txtSelectedLanguage'", TextView.class);
        target.languageRecyclerView = Utils.findRequiredViewAsType(source, R.id.language_recycler_view, "field 'languageRecyclerView'", RecyclerView.class);
        // Looked up once as a plain View so the same instance can be cast into the field, kept for
        // unbind, and given the click listener.
        view = Utils.findRequiredView(source, R.id.btn_toggle_expand, "field 'btnToggleExpand' and method 'toggleLanguageList'");
        target.btnToggleExpand = Utils.castView(view, R.id.btn_toggle_expand, "field 'btnToggleExpand'", ImageView.class);
        btnToggleExpandView = view;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // one quick double tap does not call toggleLanguageList twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleLanguageList();
            }
        });
        // The cast to CompoundButton is needed to set a check listener; every share checkbox
        // forwards to the same checkedChanged, passing the button and its new state so the
        // fragment can tell which one changed.
        view = Utils.findRequiredView(source, R.id.tv_fb, "field 'cbFacebook' and method 'checkedChanged'");
        target.cbFacebook = Utils.castView(view, R.id.tv_fb, "field 'cbFacebook'", CheckBox.class);
        cbFacebookView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.checkedChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tw, "field 'cbTwitter' and method 'checkedChanged'");
        target.cbTwitter = Utils.castView(view, R.id.tv_tw, "field 'cbTwitter'", CheckBox.class);
        cbTwitterView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.checkedChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_line, "field 'cbLine' and method 'checkedChanged'");
        target.cbLine = Utils.castView(view, R.id.tv_line, "field 'cbLine'", CheckBox.class);
        cbLineView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.checkedChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_whats_app, "field 'cbWhatsApp' and method 'checkedChanged'");
        target.cbWhatsApp = Utils.castView(view, R.id.tv_whats_app, "field 'cbWhatsApp'", CheckBox.class);
        cbWhatsAppView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.checkedChanged(p0, p1);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ins, "field 'cbInstagram' and method 'checkedChanged'");
        target.cbInstagram = Utils.castView(view, R.id.tv_ins, "field 'cbInstagram'", CheckBox.class);
        cbInstagramView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.checkedChanged(p0, p1);
            }
        });
        target.txtUpload = Utils.findRequiredViewAsType(source, R.id.txt_upload, "field 'txtUpload'", TextView.class);
        // Same pattern as the toggle: one lookup serves the field, the kept reference and the
        // debounced switchCamera handler.
        view = Utils.findRequiredView(source, R.id.btn_switch_camera, "field 'mBtnSwitchCamera' and method 'switchCamera'");
        target.mBtnSwitchCamera = Utils.castView(view, R.id.btn_switch_camera, "field 'mBtnSwitchCamera'", ImageView.class);
        switchCameraView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.switchCamera();
            }
        });
        target.mRootContainer = Utils.findRequiredViewAsType(source, R.id.root_container, "field 'mRootContainer'", ConstraintLayout.class);
    }

    /**
     * Throws on a second call because target is cleared before anything else; fields are nulled
     * first, then listeners are detached through the kept view references.
     */
    @Override
    @CallSuper
    public void unbind() {
        NikoAnchorLiveSettingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.profileImg = null;
        target.startlive = null;
        target.editTitle = null;
        target.cbStep1 = null;
        target.cbStep2 = null;
        target.cbStep3 = null;
        target.languageListContainer = null;
        target.txtSelectedLanguage = null;
        target.languageRecyclerView = null;
        target.btnToggleExpand = null;
        target.cbFacebook = null;
        target.cbTwitter = null;
        target.cbLine = null;
        target.cbWhatsApp = null;
        target.cbInstagram = null;
        target.txtUpload = null;
        target.mBtnSwitchCamera = null;
        target.mRootContainer = null;

        // Setting the listeners to null drops the anonymous classes, which had captured the
        // fragment, from the views.
        btnToggleExpandView.setOnClickListener(null);
        btnToggleExpandView = null;
        ((CompoundButton) cbFacebookView).setOnCheckedChangeListener(null);
        cbFacebookView = null;
        ((CompoundButton) cbTwitterView).setOnCheckedChangeListener(null);
        cbTwitterView = null;
        ((CompoundButton) cbLineView).setOnCheckedChangeListener(null);
        cbLineView = null;
        ((CompoundButton) cbWhatsAppView).setOnCheckedChangeListener(null);
        cbWhatsAppView = null;
        ((CompoundButton) cbInstagramView).setOnCheckedChangeListener(null);
        cbInstagramView = null;
        switchCameraView.setOnClickListener(null);
        switchCameraView = null;
    }
}
