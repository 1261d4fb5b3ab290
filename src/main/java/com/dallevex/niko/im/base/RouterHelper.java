/*
 * Starts the IM activities. Each startIMMessageList variant builds or takes a MsgSession, flattens
 * it into intent extras with wrapSessionBundle, and goes through start. start adds
 * FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. The stranger and conversation list
 * pages take an Activity and start it directly.
 */
package com.dallevex.niko.im.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dallevex.niko.im.activity.IMConversationListActivity;
import com.dallevex.niko.im.activity.IMMessageListActivity;
import com.dallevex.niko.im.activity.IMStrangerConversationActivity;
import com.dallevex.niko.im_base.api.IImModel;

/**
 * Opens the IM pages. A conversation travels in a Bundle under the "session_*" keys that
 * IMMessageListFragment reads.
 */
public class RouterHelper {

    public static Bundle wrapSessionBundle(IImModel.MsgSession session) {
        Bundle bundle = new Bundle();
        // These ten keys have to match the names the receiving page reads; a key renamed on one
        // side only reads back as the Bundle default (0 or null).
        bundle.putLong("session_id", session.getMsgSessionId());
        bundle.putString("session_title", session.getMsgTitle());
        bundle.putString("session_icon", session.getMsgIcon());
        bundle.putInt("session_type", session.getSessionType());
        bundle.putInt("session_new_msg_count", session.getNewMsgCount());
        bundle.putLong("session_latest_msg_id", session.getLatestMsgId());
        bundle.putInt("session_user_relation", session.getUserRelation());
        bundle.putInt("session_user_level", session.getLevel());
        bundle.putInt("session_notify_switch", session.getNotifySwitch());
        bundle.putString("session_user_draft", session.getMsgDraft());
        return bundle;
    }

    public static void startIMMessageList(Context context, IImModel.MsgSession session) {
        // putExtras copies the bundle's entries into the intent, so the page reads them as plain
        // extras.
        start(context, new Intent(context, IMMessageListActivity.class).putExtras(wrapSessionBundle(session)));
    }

    /**
     * A chat with a user known only by id; the session type is the given one when not negative,
     * else a user chat.
     */
    public static void startIMMessageList(Context context, long sessionId, int sessionType) {
        IImModel.MsgSession session = new IImModel.MsgSession();
        session.setMsgSessionId(sessionId);
        // A negative type is clamped to 0, e.g. -1 becomes 0 while 3 stays 3; title, icon and the
        // other fields are not set here.
        session.setSessionType(Math.max(sessionType, 0));
        startIMMessageList(context, session);
    }

    public static void startIMMessageList(Context context, long uid, String nickName, String avatar, int level) {
        IImModel.MsgSession session = new IImModel.MsgSession();
        // The user's uid becomes the session id; the session type is not set, so it keeps the
        // value a new MsgSession starts with.
        session.setMsgSessionId(uid);
        session.setMsgTitle(nickName);
        session.setMsgIcon(avatar);
        session.setLevel(level);
        startIMMessageList(context, session);
    }

    public static void strangerConversation(Activity activity, boolean fromLiving) {
        activity.startActivity(new Intent(activity, IMStrangerConversationActivity.class).putExtra("from_living", fromLiving));
    }

    public static void imConversationList(Activity activity) {
        activity.startActivity(new Intent(activity, IMConversationListActivity.class));
    }

    private static void start(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context such as the application, and throws otherwise.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
