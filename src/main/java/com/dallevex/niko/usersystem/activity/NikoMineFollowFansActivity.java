/*
 * Shows the logged user's follow list or fan list in one container and switches between them with
 * radio tabs. Each tab change replaces the fragment with a new one of the matching type. The
 * intent's index only picks which tab is checked first.
 */
package com.dallevex.niko.usersystem.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.RadioGroup;

import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.activity.base.NikoUserBaseActivity;
import com.dallevex.niko.usersystem.fragment.NikoFollowFragment;

import huya.com.libcommon.udb.UserMgr;

/**
 * The logged user's follows and fans, in two tabs; "index" picks the first shown (0 follows,
 * 1 fans).
 */
public class NikoMineFollowFansActivity extends NikoUserBaseActivity {
    private static final String KEY_INDEX = "index";

    public static void launch(Context context, int index) {
        Intent intent = new Intent(context, NikoMineFollowFansActivity.class);
        intent.putExtra(KEY_INDEX, index);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_follow_fans;
    }

    @Override
    protected void initViewsAndEvents() {
        RadioGroup tabs = findViewById(R.id.rg_follow_fans);
        // The listener is attached before the first check call, so a change made by that call
        // reaches show().
        tabs.setOnCheckedChangeListener((group, checkedId) -> show(checkedId == R.id.rb_fans ? NikoFollowFragment.TYPE_FANS : NikoFollowFragment.TYPE_FOLLOW));
        // Any index other than 1 opens the follows tab, including a missing extra, which defaults
        // to 0. For example, index 2 shows follows.
        tabs.check(getIntent().getIntExtra(KEY_INDEX, 0) == 1 ? R.id.rb_fans : R.id.rb_follow);
    }

    /**
     * Each call builds a new fragment, so going back to a tab loads its list again instead of
     * restoring the old fragment.
     */
    private void show(int type) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, NikoFollowFragment.newInstance(UserMgr.getInstance().getUserUdbId(), type))
                .commitAllowingStateLoss();
    }

    @Override
    protected String getCurrentPage() {
        return "关注粉丝";
    }
}
