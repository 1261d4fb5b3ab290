package com.dallevex.niko.common.push.firebaseMessage.pushIconBadger;

import android.content.Context;

import me.leolin.shortcutbadger.ShortcutBadger;

/** The launcher badge that counts unread pushes. */
public class PushIconBadgerHelper {

    /** The app was opened: the pushes count as read, the badge goes. */
    public static void removeCount(Context context) {
        ShortcutBadger.removeCount(context);
    }
}
