/*
 * Reports home page load durations to the monitor SDK as one "homepage_load_time" millisecond
 * metric, with three entry points that differ only in the success code they write and in whether a
 * message is kept. Each call builds a fresh metric, appends success, retcode, message and useip to
 * the common dimensions, and sends it at once; the class holds no state between calls.
 */
package huya.com.libcommon.monitor;

import com.duowan.ark.util.KLog;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;

import java.util.ArrayList;

/**
 * 直播首页加载时长
 */
public class NikoHomePageLoadCollector {

    private static final String TAG = "NikoHomePageLoadCollector";
    private static final String METRIC_NAME = "homepage_load_time";
    private static final String NAMESPACE = "api";

    public void reportDeltaTimeSuccess(long deltaTime, int retCode, boolean useIp) {
        KLog.info(TAG, "reportDeltaTimeSuccess" + " time: " + deltaTime + "  retCode: " + retCode);
        Metric metric = MonitorSDK.createMetric(NAMESPACE, METRIC_NAME, deltaTime, EUnit.EUnit_Milliseconds);
        ArrayList<Dimension> commonDimension = MonitorUtil.getCommonDimension();
        // Success is marked "0" here, with an empty message, so every report carries the same
        // dimension keys.
        commonDimension.add(new Dimension("success", "0"));
        commonDimension.add(new Dimension("retcode", String.valueOf(retCode)));
        commonDimension.add(new Dimension("message", ""));
        // useip is written as the text "true" or "false".
        commonDimension.add(new Dimension("useip", String.valueOf(useIp)));
        metric.setVDimension(commonDimension);
        MonitorSDK.request(metric);
    }

    public void reportDeltaTimeTimeout(long deltaTime, int retCode, boolean useIp) {
        KLog.info(TAG, "reportDeltaTimeTimeout" + " time: " + deltaTime + "  retCode: " + retCode);
        Metric metric = MonitorSDK.createMetric(NAMESPACE, METRIC_NAME, deltaTime, EUnit.EUnit_Milliseconds);
        ArrayList<Dimension> commonDimension = MonitorUtil.getCommonDimension();
        // A timeout is recorded as success code "1", kept apart from both success and failure.
        commonDimension.add(new Dimension("success", "1"));
        commonDimension.add(new Dimension("retcode", String.valueOf(retCode)));
        commonDimension.add(new Dimension("message", ""));
        commonDimension.add(new Dimension("useip", String.valueOf(useIp)));
        metric.setVDimension(commonDimension);
        MonitorSDK.request(metric);
    }

    public void reportDeltaTimeFailed(long deltaTime, int retCode, String message, boolean useIp) {
        KLog.info(TAG, "reportDeltaTimeFailed"
                + " time: " + deltaTime + "  retCode: " + retCode + "  message: " + message);
        Metric metric = MonitorSDK.createMetric(NAMESPACE, METRIC_NAME, deltaTime, EUnit.EUnit_Milliseconds);
        ArrayList<Dimension> commonDimension = MonitorUtil.getCommonDimension();
        // Failure uses code "2" and is the only path that forwards the caller's message.
        commonDimension.add(new Dimension("success", "2"));
        commonDimension.add(new Dimension("retcode", String.valueOf(retCode)));
        commonDimension.add(new Dimension("message", message));
        commonDimension.add(new Dimension("useip", String.valueOf(useIp)));
        metric.setVDimension(commonDimension);
        MonitorSDK.request(metric);
    }
}
