package com.dallevex.niko.im.activity;

import android.app.Fragment;

import com.dallevex.niko.im.fragment.IMConversationListFragment;

/**
 * The conversation list as a page of its own.
 */
public class IMConversationListActivity extends ImFragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return IMConversationListFragment.newInstance(this, null);
    }
}
