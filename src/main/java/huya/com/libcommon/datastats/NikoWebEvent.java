package huya.com.libcommon.datastats;

import java.util.Map;

/**
 * An event a web page asks the app to track: {"event": id, "parm": {key: value}}.
 */
public class NikoWebEvent {
    private String event;
    private Map<String, String> parm;

    public String getEvent() {
        return event;
    }

    public Map<String, String> getParm() {
        return parm;
    }

    @Override
    public String toString() {
        return "NikoWebEvent{event=" + event + ", parm=" + parm + "}";
    }
}
