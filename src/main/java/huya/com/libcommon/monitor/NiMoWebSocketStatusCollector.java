/*
 * Reports the time and outcome of the push web socket's connects and reconnects. The two public
 * methods differ only in the metric name and both go through report. report sends under the "net"
 * namespace with time as the value and the connection fields as dimensions.
 */
package huya.com.libcommon.monitor;

/**
 * Outcome and time of the push web socket's connects and reconnects.
 */
public class NiMoWebSocketStatusCollector {

    public void reportConnect(long time, String ip, int port, String roomId, String uid, String result, String errorName) {
        report("websocket_connect", time, ip, port, roomId, uid, result, errorName);
    }

    public void reportReconnect(long time, String ip, int port, String roomId, String uid, String result, String errorName) {
        report("websocket_reconnect", time, ip, port, roomId, uid, result, errorName);
    }

    private static void report(String name, long time, String ip, int port, String roomId, String uid,
                               String result, String errorName) {
        // String.valueOf turns a null ip or errorName into the text "null". roomId, uid and result
        // are passed as they are.
        MetricReporter.report("net", name, time, "ip", String.valueOf(ip), "port", String.valueOf(port),
                "room_id", roomId, "uid", uid, "result", result, "error", String.valueOf(errorName));
    }
}
