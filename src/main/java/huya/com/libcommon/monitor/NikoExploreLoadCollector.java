/*
 * Reports how long an explore load took as a millisecond metric under the "api" namespace, tagging
 * it with the shared common dimensions plus the caller's success string and numeric return code,
 * then hands it to the monitor SDK.
 */
package huya.com.libcommon.monitor;

import com.duowan.ark.util.KLog;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;

import java.util.ArrayList;

public class NikoExploreLoadCollector {

    private static final String TAG = "NikoExploreLoadCollector";
    private static final String METRIC_NAME = "explore_load_time";
    private static final String NAMESPACE = "api";

    public void reportDeltaTime(long deltaTime, String codeSuccess, int retCode) {
        KLog.debug(TAG, "reportDeltaTime time: " + deltaTime + "  codeSuccess: " + codeSuccess
                + "  retCode: " + retCode);
        Metric metric = MonitorSDK.createMetric(NAMESPACE, METRIC_NAME, deltaTime, EUnit.EUnit_Milliseconds);
        ArrayList<Dimension> commonDimension = MonitorUtil.getCommonDimension();
        // The success value is passed through unchanged as a string, while retcode is turned into
        // its decimal text.
        commonDimension.add(new Dimension("success", codeSuccess));
        commonDimension.add(new Dimension("retcode", String.valueOf(retCode)));
        metric.setVDimension(commonDimension);
        MonitorSDK.request(metric);
    }
}
