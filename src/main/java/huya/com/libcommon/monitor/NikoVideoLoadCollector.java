/*
 * Sends three video timing metrics under the "video" namespace, each tagged with room id and a
 * fixed "niko" player version on top of the common dimensions. The load time arrives from the
 * caller as a ready delta. Pull-stream start and pull-stream use times are measured from a
 * caller-given start timestamp to the current wall-clock time.
 */
package huya.com.libcommon.monitor;

import com.duowan.ark.util.KLog;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;

import java.util.ArrayList;

/**
 * 视频播放加载时长
 */
public class NikoVideoLoadCollector {

    private static final String TAG = "NikoVideoPullPercentCollector";
    private static final String METRIC_NAME_LOAD = "video_load_time";
    private static final String METRIC_NAME_START = "start_pull_stream_time";
    private static final String METRIC_NAME_PULL = "pull_stream_use_time";
    private static final String NAMESPACE = "video";

    public void reportDeltaTime(long deltaTime, long roomId) {
        KLog.debug(TAG, "player_version: niko" + "  reportDeltaTime:" + deltaTime+"  roomId: "+roomId);
        Metric metric = MonitorSDK.createMetric(NAMESPACE, METRIC_NAME_LOAD, deltaTime, EUnit.EUnit_Milliseconds);
        ArrayList<Dimension> commonDimension = MonitorUtil.getCommonDimension();
        commonDimension.add(new Dimension("room_id", String.valueOf(roomId)));
        commonDimension.add(new Dimension("player_version", "niko"));
        metric.setVDimension(commonDimension);
        MonitorSDK.request(metric);
    }

    public void reportPullStreamUseTime(long startTime, long roomId) {
        // A start time of zero or below means no start was recorded, so nothing is reported.
        if (startTime <= 0) {
            return;
        }
        Metric metric = MonitorSDK.createMetric(NAMESPACE, METRIC_NAME_PULL, System.currentTimeMillis() - startTime, EUnit.EUnit_Milliseconds);
        ArrayList<Dimension> commonDimension = MonitorUtil.getCommonDimension();
        commonDimension.add(new Dimension("player_version", "niko"));
        commonDimension.add(new Dimension("room_id", String.valueOf(roomId)));
        metric.setVDimension(commonDimension);
        MonitorSDK.request(metric);
    }

    /**
     * Synchronized on this collector, so concurrent start-pull reports on the same instance go out
     * one at a time.
     */
    public synchronized void reportStartPullStream(boolean hasPullStreamUrl, long startTime, long roomId) {
        // Unlike the pull-use report, only exactly zero is skipped here; a negative start would
        // still be measured.
        if(startTime == 0){
            return;
        }
        Metric metric = MonitorSDK.createMetric(NAMESPACE, METRIC_NAME_START, System.currentTimeMillis() - startTime, EUnit.EUnit_Milliseconds);
        ArrayList<Dimension> commonDimension = MonitorUtil.getCommonDimension();
        commonDimension.add(new Dimension("player_version", "niko"));
        commonDimension.add(new Dimension("room_id", String.valueOf(roomId)));
        // The flag is sent as "1" or "0" rather than as a boolean string.
        commonDimension.add(new Dimension("is_has_pull_stream_url", String.valueOf(hasPullStreamUrl ? 1 : 0)));
        metric.setVDimension(commonDimension);
        MonitorSDK.request(metric);
    }
}
