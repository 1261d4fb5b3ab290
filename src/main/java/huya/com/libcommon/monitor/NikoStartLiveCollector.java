package huya.com.libcommon.monitor;

/**
 * Time of the start-live call, with its outcome and code.
 */
public class NikoStartLiveCollector {

    public void reportStartLiveInfo(long startTime, long roomId, String codeSuccess, int retCode) {
        MetricReporter.report("live", "start_live_time", System.currentTimeMillis() - startTime,
                "room_id", String.valueOf(roomId), "success", codeSuccess, "retcode", String.valueOf(retCode));
    }
}
