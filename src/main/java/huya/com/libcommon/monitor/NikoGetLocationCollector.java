package huya.com.libcommon.monitor;

/**
 * Time to locate the anchor before going live, with the position found.
 */
public class NikoGetLocationCollector {

    public void reportGetLocation(long startTime, long roomId, double lx, double ly, String codeSuccess, int retCode) {
        MetricReporter.report("live", "get_location_time", System.currentTimeMillis() - startTime,
                "room_id", String.valueOf(roomId), "lx", String.valueOf(lx), "ly", String.valueOf(ly),
                "success", codeSuccess, "retcode", String.valueOf(retCode));
    }
}
