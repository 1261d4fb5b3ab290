/*
 * Collects an event and its string parameters so NikoTrackerManager.onEvent(EventInfo) can track
 * them together.
 */
package huya.com.libcommon.datastats;

import java.util.HashMap;
import java.util.Map;

/**
 * An event with its parameters, built up before it is tracked.
 */
public class EventInfo {
    private final EventEnum mEvent;
    private final Map<String, String> mParams = new HashMap<>();

    public EventInfo(EventEnum event) {
        mEvent = event;
    }

    /**
     * Adding the same key again replaces its earlier value. The method returns this so calls can
     * be chained.
     */
    public EventInfo addEventParams(String key, String value) {
        mParams.put(key, value);
        return this;
    }

    public EventEnum getEvent() {
        return mEvent;
    }

    /**
     * The live map itself is returned, so later addEventParams calls change it.
     */
    public Map<String, String> getEventParams() {
        return mParams;
    }
}
