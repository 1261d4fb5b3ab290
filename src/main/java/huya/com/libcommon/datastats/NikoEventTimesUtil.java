package huya.com.libcommon.datastats;

import huya.com.libcommon.manager.file.SharedPreferenceManager;

/**
 * Counts how often this device did an action (kept across runs) and makes the event that
 * reports the count.
 */
public class NikoEventTimesUtil {
    private static final String FILE = "niko_event_times";

    public static EventInfo getSendGiftEvent() {
        return timesEvent(EventEnum.SEND_GIFT_TIMES);
    }

    public static EventInfo getSendPublicMessageEvent() {
        return timesEvent(EventEnum.SEND_PUBLIC_MESSAGE_TIMES);
    }

    public static EventInfo getFollowAnchorEvent() {
        return timesEvent(EventEnum.FOLLOW_ANCHOR_TIMES);
    }

    private static EventInfo timesEvent(EventEnum event) {
        int times = SharedPreferenceManager.ReadIntPreferences(FILE, event.eventId, 0) + 1;
        SharedPreferenceManager.WriteIntPreferences(FILE, event.eventId, times);
        return new EventInfo(event).addEventParams("times", String.valueOf(times));
    }
}
