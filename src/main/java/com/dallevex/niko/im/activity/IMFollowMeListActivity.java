package com.dallevex.niko.im.activity;

import android.content.Context;

import com.dallevex.niko.im_base.api.IImModel;

/**
 * The notices of who followed the login user (session type 5).
 */
public class IMFollowMeListActivity extends ImCommunityListActivity {

    public static void launch(Context context) {
        launch(context, sessionOfType(5));
    }

    public static void launch(Context context, IImModel.MsgSession session) {
        launch(context, IMFollowMeListActivity.class, session);
    }
}
