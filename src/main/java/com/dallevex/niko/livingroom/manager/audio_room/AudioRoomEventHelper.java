package com.dallevex.niko.livingroom.manager.audio_room;

import huya.com.libcommon.datastats.EventEnum;
import huya.com.libcommon.datastats.NikoTrackerManager;

/**
 * Tracking of a viewer's turns as an audio room guest: where the request to join came from, and
 * leaving. {@code from} names the screen (2: the audio room's mic panel).
 */
public class AudioRoomEventHelper {
    private static long sJoinAnchorId;
    private static int sJoinFrom;

    public static void setJoinAsAuestEventFrom(long anchorId, int from) {
        sJoinAnchorId = anchorId;
        sJoinFrom = from;
        NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_GUESTLIVE_APPLICATION,
                "anchor", String.valueOf(anchorId), "from", String.valueOf(from));
    }

    public static void onGuestQuitLiveEvent(long anchorId, int from) {
        NikoTrackerManager.getInstance().onEvent(EventEnum.EVENT_GUESTLIVE_ON, "anchor", String.valueOf(anchorId),
                "from", String.valueOf(from), "join_from", anchorId == sJoinAnchorId ? String.valueOf(sJoinFrom) : "", "result", "quit");
    }
}
