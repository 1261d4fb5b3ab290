package com.dallevex.niko.homepage.util;

import android.content.Context;

import com.dallevex.niko.comment.CommentMgr2;

import huya.com.libcommon.manager.file.SharedPreferenceManager;
import huya.com.libcommon.utils.VersionUtil;

/**
 * Remembers whether the praise (rate us) dialog was shown, per app version.
 */
public class PraiseDialogUtil {

    private static final String PREF = "praise_dialog";

    /**
     * True the first time it is asked after a version change; stores the current version.
     */
    public static boolean isNewVersion(Context context) {
        String version = VersionUtil.getLocalName(context);
        String saved = SharedPreferenceManager.ReadStringPreferences(PREF, "version", "");
        if (version.equals(saved)) {
            return false;
        }
        SharedPreferenceManager.WriteStringPreferences(PREF, "version", version);
        return true;
    }

    public static void resetShownCondition() {
        SharedPreferenceManager.WriteBooleanPreferences(CommentMgr2.SP_FILE, CommentMgr2.KEY_SHOWN, false);
    }
}
