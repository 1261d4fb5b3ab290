package huya.com.libcommon.datastats;

import java.util.Map;

/**
 * The older tracking entry of the living room; its events go through NikoTrackerManager.
 */
public class DataTrackerManager {
    private static final DataTrackerManager sInstance = new DataTrackerManager();

    public static DataTrackerManager getInstance() {
        return sInstance;
    }

    public void onEvent(String eventId, Map<String, ?> params) {
        NikoTrackerManager.getInstance().onEvent(eventId, params);
    }
}
