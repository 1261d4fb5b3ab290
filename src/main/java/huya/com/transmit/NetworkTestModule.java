package huya.com.transmit;

/**
 * The network test of the transmit links; it runs for the device whose guid it is given.
 */
public class NetworkTestModule {
    private static final NetworkTestModule sInstance = new NetworkTestModule();
    private volatile String mGuid = "";

    public static NetworkTestModule getInstance() {
        return sInstance;
    }

    public void setGuid(String guid) {
        mGuid = guid == null ? "" : guid;
    }

}
