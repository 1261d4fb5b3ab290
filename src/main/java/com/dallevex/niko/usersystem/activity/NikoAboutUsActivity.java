/*
 * Shows the app name followed by its version name, and opens the agreement screen when the
 * agreement row is tapped.
 */
package com.dallevex.niko.usersystem.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.activity.base.NikoUserBaseActivity;

import huya.com.libcommon.utils.VersionUtil;

/**
 * About: the app's name and version, and its user agreement.
 */
public class NikoAboutUsActivity extends NikoUserBaseActivity {

    /**
     * Takes no extras, because everything on the screen comes from resources and the version
     * utility at setup.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, NikoAboutUsActivity.class));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_about_us;
    }

    @Override
    protected void initViewsAndEvents() {
        setToolBarTitle(R.string.mine_center_about_us);
        ((TextView) findViewById(R.id.tv_about_version)).setText(getString(R.string.app_name) + " " + VersionUtil.getVersionName());
        // The version text built just above is the app name, one space, then the version name, for
        // example "Name 1.2.0".
        findViewById(R.id.tv_about_protocol).setOnClickListener(v -> readyGo(ProtocolActivity.class));
    }

    @Override
    protected String getCurrentPage() {
        return "关于我们";
    }
}
