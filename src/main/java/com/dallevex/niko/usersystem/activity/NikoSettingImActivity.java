/*
 * Shows one switch for receiving messages from strangers, backed by a boolean in the "im_setting"
 * preferences under KEY_RECEIVE_STRANGER. The switch starts from the stored value, or true when
 * nothing is stored, and each toggle writes the new state straight back, so there is no save step.
 */
package com.dallevex.niko.usersystem.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.activity.base.NikoUserBaseActivity;

import huya.com.libcommon.manager.file.SharedPreferenceManager;

/**
 * Message settings: whether strangers' messages are received.
 */
public class NikoSettingImActivity extends NikoUserBaseActivity {
    /**
     * Public so other code can read the same flag; renaming either key orphans values already
     * stored.
     */
    public static final String PREF = "im_setting";
    public static final String KEY_RECEIVE_STRANGER = "receive_stranger_msg";
    private static final String KEY_FROM = "from";

    public static void launch(Context context, String from) {
        Intent intent = new Intent(context, NikoSettingImActivity.class);
        intent.putExtra(KEY_FROM, from);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_setting_im;
    }

    @Override
    protected void initViewsAndEvents() {
        setToolBarTitle(R.string.im_setting_title);
        CompoundButton stranger = findViewById(R.id.switch_im_stranger);
        // The stored state is applied before the listener is attached, so this initial setChecked
        // does not write the value back.
        stranger.setChecked(SharedPreferenceManager.ReadBooleanPreferences(PREF, KEY_RECEIVE_STRANGER, true));
        stranger.setOnCheckedChangeListener((button, checked) ->
                SharedPreferenceManager.WriteBooleanPreferences(PREF, KEY_RECEIVE_STRANGER, checked));
    }

    @Override
    protected String getCurrentPage() {
        return "私信设置";
    }
}
