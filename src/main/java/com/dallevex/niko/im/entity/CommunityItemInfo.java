package com.dallevex.niko.im.entity;

import com.duowan.Show.LiveMinorBatchUserStatus;

/**
 * One line of a community list (who saw or followed the login user): the user, the notice text
 * and, once asked, whether the user is live.
 */
public class CommunityItemInfo {
    public long mUserUdbId;
    public String mContent;
    public long mTime;
    public LiveMinorBatchUserStatus mLiveStatus;
}
