/*
 * Singleton wrapping two boolean preferences in one preference file. Each getter reads storage on
 * every call, so the values survive restarts.
 */
package com.dallevex.niko.livingroom.manager;

import huya.com.libcommon.manager.file.SharedPreferenceManager;

/**
 * Remembers whether the share-and-draw guide (the bubble, then its text tip) has been shown yet.
 */
public class LivingRoomDrawNoviceGuideManager {
    private static final String PREF = "living_room_draw_guide";
    private static final LivingRoomDrawNoviceGuideManager sInstance = new LivingRoomDrawNoviceGuideManager();

    public static LivingRoomDrawNoviceGuideManager getInstance() {
        return sInstance;
    }

    public boolean isFirst() {
        // Defaults to true, so a fresh install reports first until setIsFirst(false) is written.
        return SharedPreferenceManager.ReadBooleanPreferences(PREF, "is_first", true);
    }

    public void setIsFirst(boolean isFirst) {
        SharedPreferenceManager.WriteBooleanPreferences(PREF, "is_first", isFirst);
    }

    public boolean isFirstShowTextTips() {
        // Separate key tracked apart from the bubble flag; also true until cleared.
        return SharedPreferenceManager.ReadBooleanPreferences(PREF, "is_first_text_tips", true);
    }

    public void setIsFirstTextTips(boolean isFirst) {
        SharedPreferenceManager.WriteBooleanPreferences(PREF, "is_first_text_tips", isFirst);
    }
}
