/*
 * Reports the duration of the push-URL call. Both overloads send "get_push_url_time" under "live",
 * timed from startTime to the moment of the call. The second overload adds a bitrate dimension for
 * successful answers.
 */
package huya.com.libcommon.monitor;

/**
 * Time of the push-URL call, with its outcome, code and (on success) the video bitrate.
 */
public class NikoGetPushUrlCollector {

    public void reportGetPushUrlInfo(long startTime, long roomId, String codeSuccess, int retCode) {
        // startTime must come from the System.currentTimeMillis clock. For example, a start at
        // 10000 reported at 10350 sends 350.
        MetricReporter.report("live", "get_push_url_time", System.currentTimeMillis() - startTime,
                "room_id", String.valueOf(roomId), "success", codeSuccess, "retcode", String.valueOf(retCode));
    }

    public void reportGetPushUrlInfo(long startTime, long roomId, int videoBitrate, String codeSuccess, int retCode) {
        MetricReporter.report("live", "get_push_url_time", System.currentTimeMillis() - startTime,
                "room_id", String.valueOf(roomId), "bitrate", String.valueOf(videoBitrate),
                "success", codeSuccess, "retcode", String.valueOf(retCode));
    }
}
