package huya.com.transmit.api;

/**
 * Receives the pushed messages of the URIs it subscribed to on an ITransmit.
 */
public interface IDispatcher {

    void onDispatch(int uri, byte[] data);
}
