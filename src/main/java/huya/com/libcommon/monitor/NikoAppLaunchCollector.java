/*
 * Collects startup phase durations during app launch and reports them once as a single launch_time
 * metric. Callers fill the long fields through the setters at any point before reportDeltaTime.
 * That method measures the total time since the timestamp in
 * CommonApplication.mAttachBaseContextTime and logs every phase. It then sends the total as the
 * metric value, with each phase attached as a string dimension after the common dimensions from
 * MonitorUtil. Only the first call to reportDeltaTime does anything.
 */
package huya.com.libcommon.monitor;

import android.os.Build;

import com.duowan.ark.util.KLog;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;

import huya.com.libcommon.CommonApplication;

import java.util.ArrayList;

public class NikoAppLaunchCollector {
    private static final String TAG = "NikoAppLaunchCollector";
    /**
     * The namespace and metric name identify this metric on the monitoring side. The KEY_
     * constants below serve as both log labels and dimension keys, so the log line and the report
     * use the same names.
     */
    private static final String NAMESPACE = "app";
    private static final String METRIC_NAME = "launch_time";
    private static final String KEY_APP_TIME = "app_time";
    private static final String KEY_HYSDK_TIME = "hysdk_time";
    private static final String KEY_TRACKER_INIT_TIME = "tracker_init_time";
    private static final String KEY_HOMEACTIVITY_ONCREATE_TIME = "home_activity_oncreate_time";
    private static final String KEY_HOMEACTIVITY_SETCONTENTVIEW_TIME = "home_activity_setcontentview_time";
    private static final String KEY_HOMEACTIVITY_INITVIEWSANDEVENTS_TIME = "home_activity_initviewsandevents_time";
    private static final String KEY_HOMEACTIVITY_LOADDATA_TIME = "home_activity_loaddata_time";
    private static final String KEY_HOMEACTIVITY_PRESENTER_SUBSCRIBE_TIME = "home_activity_presenter_subscribe_time";
    private static final String KEY_HOMEACTIVITY_TIME = "home_activity_time";
    private static final String KEY_MODEL = "model";
    private static final String KEY_HOMEACTIVITY_ONSTART_TIME = "home_activity_onstart_time";
    private static final String KEY_HOMEACTIVITY_ONRESUME_TIME = "home_activity_onresume_time";

    /**
     * Phase values are stored exactly as passed to the setters; nothing here checks their unit or
     * sign. A phase whose setter is never called stays 0 and is reported as "0".
     */
    private long mAppTime;
    private long mHySdkTime;
    private long mTrackerInitTime;
    private long mHomeActivityOnCreateTime;
    private long mHomeActivitySetContentViewTime;
    private long mHomeActivityInitViewsAndEventsTime;
    private long mHomeActivityLoadDataTime;
    private long mHomeActivityPresenterSubscribeTime;
    private long mHomeActivityTime;
    private long mHomeActivityOnStartTime;
    private long mHomeActivityOnResumeTime;

    /**
     * Set on the first reportDeltaTime call and never cleared, so each instance reports at most
     * once.
     */
    private boolean mIsReported;
    public void setAppTime(long time) {
        mAppTime = time;
    }

    public void setHySdkTime(long time) {
        mHySdkTime = time;
    }

    public void setTrackerInitTime(long time) {
        mTrackerInitTime = time;
    }

    public void setHomeActivityOnCreateTime(long time) {
        mHomeActivityOnCreateTime = time;
    }

    public void setHomeActivitySetContentViewTime(long time) {
        mHomeActivitySetContentViewTime = time;
    }

    public void setHomeActivityInitViewsAndEventsTime(long time) {
        mHomeActivityInitViewsAndEventsTime = time;
    }

    public void setHomeActivityLoadDataTime(long time) {
        mHomeActivityLoadDataTime = time;
    }

    public void setHomeActivityPresenterSubscribeTime(long time) {
        mHomeActivityPresenterSubscribeTime = time;
    }

    public void setHomeActivityTime(long time) {
        mHomeActivityTime = time;
    }

    public void setHomeActivityOnStartTime(long time) {
        mHomeActivityOnStartTime = time;
    }

    public void setHomeActivityOnResumeTime(long time) {
        mHomeActivityOnResumeTime = time;
    }

    public void reportDeltaTime(){
        // The flag is set before any other work, so a repeat call returns at once even if the
        // first report threw or its request failed; only a new instance could report again.
        if (mIsReported){
            return;
        }
        mIsReported = true;

        // Elapsed milliseconds since the stored timestamp; for example, a stored 1000 and a
        // current 3450 give 2450. This total, not the sum of the phases, becomes the metric value.
        long time = System.currentTimeMillis() - CommonApplication.mAttachBaseContextTime;

        // Logs the total and each phase under the same keys that the dimensions below use.
        KLog.info(TAG, "launch_time: " + time
                + ", " + KEY_APP_TIME + ": " + mAppTime
                + ", " + KEY_HYSDK_TIME + ": " + mHySdkTime
                + ", " + KEY_TRACKER_INIT_TIME + ": " + mTrackerInitTime
                + ", " + KEY_HOMEACTIVITY_ONCREATE_TIME + ": " + mHomeActivityOnCreateTime
                + ", " + KEY_HOMEACTIVITY_SETCONTENTVIEW_TIME + ": " + mHomeActivitySetContentViewTime
                + ", " + KEY_HOMEACTIVITY_INITVIEWSANDEVENTS_TIME + ": " + mHomeActivityInitViewsAndEventsTime
                + ", " + KEY_HOMEACTIVITY_LOADDATA_TIME + ": " + mHomeActivityLoadDataTime
                + ", " + KEY_HOMEACTIVITY_PRESENTER_SUBSCRIBE_TIME + ": " + mHomeActivityPresenterSubscribeTime
                + ", " + KEY_HOMEACTIVITY_TIME + ": " + mHomeActivityTime
                + ", " + KEY_HOMEACTIVITY_ONSTART_TIME + ": " + mHomeActivityOnStartTime
                + ", " + KEY_HOMEACTIVITY_ONRESUME_TIME + ": " + mHomeActivityOnResumeTime
                + ", " + KEY_MODEL + ": " + android.os.Build.MODEL
        );

        // The metric carries only the total; the phase values travel as dimensions, converted to
        // strings.
        Metric metric = MonitorSDK.createMetric(NAMESPACE, METRIC_NAME, time, EUnit.EUnit_Milliseconds);

        // Starts from a fresh common list, so the phase dimensions are appended after device id,
        // network and country.
        ArrayList<Dimension> dimensions = MonitorUtil.getCommonDimension();
        dimensions.add(new Dimension(KEY_APP_TIME, String.valueOf(mAppTime)));
        dimensions.add(new Dimension(KEY_HYSDK_TIME, String.valueOf(mHySdkTime)));
        dimensions.add(new Dimension(KEY_TRACKER_INIT_TIME, String.valueOf(mTrackerInitTime)));
        dimensions.add(new Dimension(KEY_HOMEACTIVITY_ONCREATE_TIME, String.valueOf(mHomeActivityOnCreateTime)));
        dimensions.add(new Dimension(KEY_HOMEACTIVITY_SETCONTENTVIEW_TIME, String.valueOf(mHomeActivitySetContentViewTime)));
        dimensions.add(new Dimension(KEY_HOMEACTIVITY_INITVIEWSANDEVENTS_TIME, String.valueOf(mHomeActivityInitViewsAndEventsTime)));
        dimensions.add(new Dimension(KEY_HOMEACTIVITY_LOADDATA_TIME, String.valueOf(mHomeActivityLoadDataTime)));
        dimensions.add(new Dimension(KEY_HOMEACTIVITY_PRESENTER_SUBSCRIBE_TIME, String.valueOf(mHomeActivityPresenterSubscribeTime)));
        dimensions.add(new Dimension(KEY_HOMEACTIVITY_TIME, String.valueOf(mHomeActivityTime)));
        dimensions.add(new Dimension(KEY_HOMEACTIVITY_ONSTART_TIME, String.valueOf(mHomeActivityOnStartTime)));
        dimensions.add(new Dimension(KEY_HOMEACTIVITY_ONRESUME_TIME, String.valueOf(mHomeActivityOnResumeTime)));
        dimensions.add(new Dimension(KEY_MODEL, android.os.Build.MODEL));

        // Dimensions must be attached before the request, because the metric is handed to
        // MonitorSDK at that point.
        metric.setVDimension(dimensions);
        MonitorSDK.request(metric);
    }
}
