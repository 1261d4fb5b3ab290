package huya.com.libcommon.monitor;

/**
 * Time from the go-live tap to the room info answer, with its outcome and code.
 */
public class NikoGetLivingRoomInfoCollector {

    public void reportGetLivingRoomInfo(long startTime, long roomId, String codeSuccess, String retCode) {
        MetricReporter.report("live", "get_living_room_info_time", System.currentTimeMillis() - startTime,
                "room_id", String.valueOf(roomId), "success", codeSuccess, "retcode", retCode);
    }

    public void reportGetLivingRoomInfo(long startTime, long roomId, String codeSuccess, int retCode) {
        reportGetLivingRoomInfo(startTime, roomId, codeSuccess, String.valueOf(retCode));
    }
}
