package com.dallevex.niko.usersystem.fragment;

import android.os.Bundle;

/**
 * The follow (or fans) list under a user's homepage; hasMoment tells whether the user has posted
 * moments.
 */
public class NikoHomepageFollowFragment extends NikoFollowFragment {
    private static final String KEY_HAS_MOMENT = "has_moment";

    public static NikoHomepageFollowFragment newInstance(long udbId, boolean isFans, boolean hasMoment) {
        NikoHomepageFollowFragment fragment = new NikoHomepageFollowFragment();
        Bundle bundle = args(udbId, isFans ? TYPE_FANS : TYPE_FOLLOW);
        bundle.putBoolean(KEY_HAS_MOMENT, hasMoment);
        fragment.setArguments(bundle);
        return fragment;
    }

    /** The homepage's user was (un)followed: the lists are read again. */
    public void refreshFans() {
        if (isAdded()) {
            load();
        }
    }
}
