/*
 * Times three stages of the home page load, net, trans and ui, each against its own start
 * timestamp. Callers set a stage's start time first, then call the matching report method. That
 * method measures the time elapsed since the start with System.currentTimeMillis and sends it as
 * one "homepage_load_detail_time" metric tagged with the stage name.
 */
package huya.com.libcommon.monitor;

import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;

import huya.com.libcommon.CommonApplication;
import huya.com.libcommon.network.NetworkManager;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.LanguageUtil;

import java.util.ArrayList;

/**
 * 直播首页加载详细时间
 */
public class NikoHomePageLoadDetailCollector {

    private static final String TAG = "NikoHomePageLoadDetailCollector";
    private static final String METRIC_NAME = "homepage_load_detail_time";
    private static final String NAMESPACE = "api";

    private static final String STAGE_NET = "net";
    private static final String STAGE_TRANS = "trans";
    private static final String STAGE_UI = "ui";

    /**
     * Start times default to zero, so reporting a stage whose setter was never called measures
     * from the epoch rather than from a real start.
     */
    private long mNetStartTime;
    private long mTransStartTime;
    private long mUIStartTime;

    public NikoHomePageLoadDetailCollector(){ }

    public void setNetStartTime(long netStartTime) {
        mNetStartTime = netStartTime;
    }

    public void setTransStartTime(long transStartTime) {
        mTransStartTime = transStartTime;
    }

    public void setUIStartTime(long UIStartTime) {
        mUIStartTime = UIStartTime;
    }

    public void reportNetTime() {
        doReportStage(STAGE_NET, mNetStartTime);
    }

    public void reportTransTime() {
        doReportStage(STAGE_TRANS, mTransStartTime);
    }

    public void reportUITime() {
        doReportStage(STAGE_UI, mUIStartTime);
    }

    private void doReportStage(String stage, long startTime) {
        // Besides the common dimensions, every stage report adds the device id, network type name
        // and app country before the stage name.
        Metric metric = MonitorSDK.createMetric(NAMESPACE, METRIC_NAME, System.currentTimeMillis() - startTime, EUnit.EUnit_Milliseconds);
        ArrayList<Dimension> commonDimension = MonitorUtil.getCommonDimension();
        //add deviceId
        commonDimension.add(new Dimension("device_id", CommonUtil.getAndroidId(CommonApplication.getContext())));
        //add network
        commonDimension.add(new Dimension("network", NetworkManager.getAPNTypeName(CommonApplication.getContext())));
        //add country
        commonDimension.add(new Dimension("country_flg", LanguageUtil.getAppCurrentCountry()));
        //add stage
        commonDimension.add(new Dimension("stage", stage));
        metric.setVDimension(commonDimension);
        MonitorSDK.request(metric);
    }
}
