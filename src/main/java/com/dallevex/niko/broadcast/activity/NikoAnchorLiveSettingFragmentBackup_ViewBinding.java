/*
 * Butter Knife binding for NikoAnchorLiveSettingFragmentBackup. The constructor looks up the
 * profile image, title, step checkboxes, language list views and upload text and stores them in
 * the target's fields. It also attaches listeners: debounced clicks on the expand button call
 * toggleLanguageList(), the camera button calls switchCamera(), and the five share checkboxes all
 * report to checkedChanged(). unbind() reverses every step, nulling fields and removing listeners,
 * and a second call throws IllegalStateException.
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
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallevex.niko.R;

public class NikoAnchorLiveSettingFragmentBackup_ViewBinding implements Unbinder {
  private NikoAnchorLiveSettingFragmentBackup target;

  /**
   * One field per view that carries a listener, kept so unbind() can detach it; views with no
   * listener need no field here.
   */
  private View view7f090084;

  private View view7f0902c2;

  private View view7f0902c3;

  private View view7f0902c4;

  private View view7f0902c9;

  private View view7f0902ca;

  private View view7f09016a;

  @UiThread
  public NikoAnchorLiveSettingFragmentBackup_ViewBinding(final NikoAnchorLiveSettingFragmentBackup target,
      View source) {
    this.target = target;

    View view;
    // Every lookup throws if the id is missing or the view is not of the named type, so the layout
    // must provide all of these ids.
    target.profileImg = Utils.findRequiredViewAsType(source, R.id.live_setting_profile, "field 'profileImg'", ImageView.class);
    target.startlive = Utils.findRequiredViewAsType(source, R.id.live_setting_startlive, "field 'startlive'", TextView.class);
    target.editTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'editTitle'", EditText.class);
    target.cbStep1 = Utils.findRequiredViewAsType(source, R.id.tv_step1, "field 'cbStep1'", CheckBox.class);
    target.cbStep2 = Utils.findRequiredViewAsType(source, R.id.tv_step2, "field 'cbStep2'", CheckBox.class);
    target.cbStep3 = Utils.findRequiredViewAsType(source, R.id.tv_step3, "field 'cbStep3'", CheckBox.class);
    target.languageListContainer = Utils.findRequiredView(source, R.id.language_list_container, "field 'languageListContainer'");
    target.txtSelectedLanguage = Utils.findRequiredViewAsType(source, R.id.txt_selected_language, "field 'txtSelectedLanguage'", TextView.class);
    target.languageRecyclerView = Utils.findRequiredViewAsType(source, R.id.language_recycler_view, "field 'languageRecyclerView'", RecyclerView.class);
    // The same view is both stored in the target as an ImageView and given the click listener.
    view = Utils.findRequiredView(source, R.id.btn_toggle_expand, "field 'btnToggleExpand' and method 'toggleLanguageList'");
    target.btnToggleExpand = Utils.castView(view, R.id.btn_toggle_expand, "field 'btnToggleExpand'", ImageView.class);
    view7f090084 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap toggles the list
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toggleLanguageList();
      }
    });
    // All five share checkboxes call the same checkedChanged(); the button argument tells the
    // target which one changed.
    view = Utils.findRequiredView(source, R.id.tv_fb, "field 'cbFacebook' and method 'checkedChanged'");
    target.cbFacebook = Utils.castView(view, R.id.tv_fb, "field 'cbFacebook'", CheckBox.class);
    view7f0902c2 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.checkedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tw, "field 'cbTwitter' and method 'checkedChanged'");
    target.cbTwitter = Utils.castView(view, R.id.tv_tw, "field 'cbTwitter'", CheckBox.class);
    view7f0902ca = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.checkedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_line, "field 'cbLine' and method 'checkedChanged'");
    target.cbLine = Utils.castView(view, R.id.tv_line, "field 'cbLine'", CheckBox.class);
    view7f0902c4 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.checkedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_whats_app, "field 'cbWhatsApp' and method 'checkedChanged'");
    target.cbWhatsApp = Utils.castView(view, R.id.tv_whats_app, "field 'cbWhatsApp'", CheckBox.class);
    view7f0902c9 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.checkedChanged(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ins, "field 'cbInstagram' and method 'checkedChanged'");
    target.cbInstagram = Utils.castView(view, R.id.tv_ins, "field 'cbInstagram'", CheckBox.class);
    view7f0902c3 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.checkedChanged(button, isChecked);
      }
    });
    target.txtUpload = Utils.findRequiredViewAsType(source, R.id.txt_upload, "field 'txtUpload'", TextView.class);
    // The camera button gets no target field, only a listener, so the binding keeps the sole
    // reference needed to detach it.
    view = Utils.findRequiredView(source, R.id.btn_switch_camera, "method 'switchCamera'");
    view7f09016a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchCamera();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NikoAnchorLiveSettingFragmentBackup target = this.target;
    // Guards against a double unbind: target is nulled right after, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to its views after unbinding.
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

    // The anonymous listeners capture target, so removing them releases the fragment from the
    // views.
    view7f090084.setOnClickListener(null);
    view7f090084 = null;
    ((CompoundButton) view7f0902c2).setOnCheckedChangeListener(null);
    view7f0902c2 = null;
    ((CompoundButton) view7f0902ca).setOnCheckedChangeListener(null);
    view7f0902ca = null;
    ((CompoundButton) view7f0902c4).setOnCheckedChangeListener(null);
    view7f0902c4 = null;
    ((CompoundButton) view7f0902c9).setOnCheckedChangeListener(null);
    view7f0902c9 = null;
    ((CompoundButton) view7f0902c3).setOnCheckedChangeListener(null);
    view7f0902c3 = null;
    view7f09016a.setOnClickListener(null);
    view7f09016a = null;
  }
}
