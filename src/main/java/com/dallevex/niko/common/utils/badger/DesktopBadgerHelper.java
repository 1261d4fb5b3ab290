package com.dallevex.niko.common.utils.badger;

import me.leolin.shortcutbadger.ShortcutBadger;

import huya.com.libcommon.CommonApplication;

/** The unread badge on the launcher icon. */
public class DesktopBadgerHelper {

    /** Clears the launcher badge (logout: nothing is unread for nobody). */
    public static void removeAllBadger() {
        ShortcutBadger.removeCount(CommonApplication.getContext());
    }
}
