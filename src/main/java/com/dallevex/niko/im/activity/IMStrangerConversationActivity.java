package com.dallevex.niko.im.activity;

import android.app.Fragment;

import com.dallevex.niko.im.fragment.IMStrangerConversationFragment;

/**
 * Conversations with users the login user does not follow.
 */
public class IMStrangerConversationActivity extends ImFragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return IMStrangerConversationFragment.newInstance(null);
    }
}
