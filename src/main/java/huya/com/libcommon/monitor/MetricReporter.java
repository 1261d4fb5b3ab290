/*
 * Sends one millisecond metric and is the single path every collector in this package uses. report
 * starts from MonitorUtil's common dimensions and appends the caller's key, value pairs. It also
 * builds a one-line debug log of the same data, then creates the metric and hands it to
 * MonitorSDK.
 */
package huya.com.libcommon.monitor;

import com.duowan.ark.util.KLog;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;

import java.util.ArrayList;

/**
 * Sends one millisecond metric with the common dimensions and the given key, value pairs.
 */
final class MetricReporter {

    static void report(String namespace, String name, long millis, String... keyValues) {
        ArrayList<Dimension> dimensions = MonitorUtil.getCommonDimension();
        StringBuilder log = new StringBuilder(namespace).append('/').append(name).append(' ').append(millis);
        // keyValues is read as pairs; an odd trailing key has no value and is dropped. For
        // example, ("a", "1", "b") adds only a=1.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            dimensions.add(new Dimension(keyValues[i], keyValues[i + 1]));
            log.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        KLog.debug("MetricReporter", log.toString());
        Metric metric = MonitorSDK.createMetric(namespace, name, millis, EUnit.EUnit_Milliseconds);
        metric.setVDimension(dimensions);
        MonitorSDK.request(metric);
    }
}
