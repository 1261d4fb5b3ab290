package com.dallevex.niko.im.activity;

import android.content.Context;

import com.dallevex.niko.im_base.api.IImModel;

/**
 * The notices of who saw the login user's home page (session type 4).
 */
public class IMSeenMeListActivity extends ImCommunityListActivity {

    public static void launch(Context context) {
        launch(context, sessionOfType(4));
    }

    public static void launch(Context context, IImModel.MsgSession session) {
        launch(context, IMSeenMeListActivity.class, session);
    }
}
