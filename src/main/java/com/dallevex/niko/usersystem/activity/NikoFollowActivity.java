/*
 * Fills the container layout with a follow-list fragment of the follow type, built for the id from
 * getUserUdbId when the screen is set up.
 */
package com.dallevex.niko.usersystem.activity;

import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.activity.base.NikoUserBaseActivity;
import com.dallevex.niko.usersystem.fragment.NikoFollowFragment;

import huya.com.libcommon.udb.UserMgr;

/**
 * The anchors the logged user follows.
 */
public class NikoFollowActivity extends NikoUserBaseActivity {

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_fragment_container;
    }

    @Override
    protected void initViewsAndEvents() {
        setToolBarTitle(R.string.follow);
        // The id is read once here, so the list stays tied to whoever was logged in when the
        // screen opened.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, NikoFollowFragment.newInstance(UserMgr.getInstance().getUserUdbId(), NikoFollowFragment.TYPE_FOLLOW))
                .commitAllowingStateLoss();
    }

    @Override
    protected String getCurrentPage() {
        return "关注列表";
    }
}
