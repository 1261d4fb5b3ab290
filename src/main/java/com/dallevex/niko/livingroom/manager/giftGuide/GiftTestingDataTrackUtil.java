/*
 * Reports an analytics event tagged with the gift-guide test group stored in shared preferences.
 * When no group is stored, it reads back as "unknown" and nothing is sent.
 */
package com.dallevex.niko.livingroom.manager.giftGuide;

import huya.com.libcommon.datastats.DataTrackerManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;

import java.util.HashMap;

public class GiftTestingDataTrackUtil {

    public static void upload(String eventId) {
        String giftVar = SharedPreferenceManager.ReadStringPreferences("ab_testing_file_preference", "gift_guide_var", "unknown");
        if (giftVar.equals("unknown")) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        // The stored group is the only parameter sent with the event.
        params.put("group", giftVar);

        DataTrackerManager.getInstance().onEvent(eventId, params);
    }
}
