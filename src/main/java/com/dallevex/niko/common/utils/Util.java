package com.dallevex.niko.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.view.View;

/** Small view and text helpers. */
public class Util {

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The child's top-left corner in the parent's coordinates ({x, y}). */
    public static int[] getPositionInParent(View parent, View child) {
        int[] parentLoc = new int[2];
        int[] childLoc = new int[2];
        parent.getLocationInWindow(parentLoc);
        child.getLocationInWindow(childLoc);
        return new int[]{childLoc[0] - parentLoc[0], childLoc[1] - parentLoc[1]};
    }

    /** Line breaks and tabs become spaces, so a message stays on one line. */
    public static String replaceNewEnterTabToBlank(String text) {
        return text == null ? null : text.replaceAll("[\\r\\n\\t]", " ");
    }
}
