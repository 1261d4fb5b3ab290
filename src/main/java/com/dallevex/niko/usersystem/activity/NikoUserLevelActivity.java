/*
 * Shows the logged user's current level, read from NikoUserLevelModel, both as a badge icon and as
 * formatted text. No request is made; the model's value at creation is shown.
 */
package com.dallevex.niko.usersystem.activity;

import android.widget.TextView;

import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.activity.base.NikoUserBaseActivity;
import com.dallevex.niko.usersystem.model.impl.NikoUserLevelModel;

/**
 * The logged user's level, its badge, and how experience is earned.
 */
public class NikoUserLevelActivity extends NikoUserBaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_user_level;
    }

    @Override
    protected void initViewsAndEvents() {
        setToolBarTitle(R.string.user_level_intro_title);
        int level = NikoUserLevelModel.getInstance().getLevel();
        TextView badge = findViewById(R.id.tv_user_level_badge);
        // The badge size is the dp24 dimension in pixels; 14 and the level are passed to
        // setRankIcon as they are.
        NikoUserLevelModel.getInstance().setRankIcon(badge, getResources().getDimensionPixelSize(R.dimen.dp24), 14, level);
        ((TextView) findViewById(R.id.tv_user_level)).setText(getString(R.string.user_level_current, level));
    }

    @Override
    protected String getCurrentPage() {
        return "用户等级";
    }
}
