package com.dallevex.niko.im.activity;

import android.app.Fragment;

import com.dallevex.niko.im.fragment.IMMessageListFragment;

/**
 * The messages of one conversation, given by the "session_*" extras (RouterHelper).
 */
public class IMMessageListActivity extends ImFragmentHostActivity {

    @Override
    protected Fragment createFragment() {
        return IMMessageListFragment.newInstance(null, getIntent().getExtras());
    }
}
