package huya.com.libcommon.network;

/**
 * Told when the device gets or loses its network.
 */
public interface NetChangeListener {

    /** type is one of NetworkManager.TYPE_*. */
    void onNetConnected(int type);

    void onNetDisConnect();
}
