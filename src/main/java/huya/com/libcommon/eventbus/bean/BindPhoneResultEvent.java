package huya.com.libcommon.eventbus.bean;

/**
 * Result of binding a phone number to the account.
 */
public class BindPhoneResultEvent {
    private final boolean mSuccess;

    public BindPhoneResultEvent(boolean success) {
        mSuccess = success;
    }

    public boolean isSuccess() {
        return mSuccess;
    }
}
