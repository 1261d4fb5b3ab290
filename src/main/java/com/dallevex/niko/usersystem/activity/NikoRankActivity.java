/*
 * Hosts the rank fragment in a full-screen container and lets the fragment handle the back key
 * first.
 */
package com.dallevex.niko.usersystem.activity;

import android.content.Context;
import android.content.Intent;

import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.activity.base.NikoUserBaseActivity;
import com.dallevex.niko.usersystem.fragment.NikoRankFragment;

/**
 * The ranks of anchors and fans (the rank fragment, full screen).
 */
public class NikoRankActivity extends NikoUserBaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, NikoRankActivity.class));
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_fragment_container;
    }

    @Override
    protected void initViewsAndEvents() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, NikoRankFragment.newInstance())
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // When the container holds no fragment, the cast gives null and the activity falls back to
        // normal back handling.
        NikoRankFragment fragment = (NikoRankFragment) getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The fragment's onBackPress returns true when it handled the key itself, and the activity
        // closes only otherwise.
        if (fragment == null || !fragment.onBackPress()) {
            super.onBackPressed();
        }
    }

    @Override
    protected String getCurrentPage() {
        return "排行榜";
    }
}
