/*
 * Declares the transmit API: host and test endpoint constants, dispatcher subscription by URI, and
 * sending raw service requests.
 */
package huya.com.transmit.api;

public interface ITransmit {

    String DNS_HOST = "transmit.example";
    String LONGLINK_HOST = DNS_HOST;
    String SHORTLINK_HOST = DNS_HOST;
    String TEST_IP = "203.0.113.39";
    int TEST_PORT = 4434;

    void subscribe(IDispatcher dispatcher, int... uris);

    void unSubscribe(IDispatcher dispatcher, int... uris);

    int sendSvcReq(Integer cmd, long flag, byte[] data);
}
