package huya.com.libcommon.monitor;

/**
 * Whether a living room's video played, and how long after the room opened.
 */
public class NikoVideoPullPercentCollector {

    public void reportPlayResult(long roomCreateTime, boolean success, long roomId, Object cdnFlag, Object rateFlag) {
        if (roomCreateTime <= 0) {
            return;
        }
        MetricReporter.report("video", "pull_result", System.currentTimeMillis() - roomCreateTime,
                "success", success ? "0" : "1", "room_id", String.valueOf(roomId),
                "cdn", String.valueOf(cdnFlag), "rate", String.valueOf(rateFlag));
    }
}
