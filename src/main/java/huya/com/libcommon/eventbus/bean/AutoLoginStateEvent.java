package huya.com.libcommon.eventbus.bean;

/**
 * The automatic login of the saved account finished, for the given uid.
 */
public class AutoLoginStateEvent {
    public final long uid;

    public AutoLoginStateEvent(long uid) {
        this.uid = uid;
    }
}
