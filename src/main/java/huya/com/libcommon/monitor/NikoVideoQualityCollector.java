/*
 * Sends video playback metrics in the "video" namespace: first-frame load time, start-of-pull
 * time, pull duration and frame rate, each as a monitor metric with a dimension list. The setters
 * record stage timings that reportFirstFrameRender attaches as dimensions, so they must be called
 * before it. The first three reports each send at most once, each guarded by its own flag, until
 * reset clears the flags and timings. reportFps sends on every call. The report methods are
 * synchronized on the instance, but the setters are not.
 */
package huya.com.libcommon.monitor;

import com.duowan.ark.app.BaseApp;
import com.duowan.ark.util.KLog;
import com.duowan.ark.util.NetworkUtil;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;

import java.util.ArrayList;

public class NikoVideoQualityCollector {

    private static final String TAG = "NikoVideoQualityReporter";

    private static final String NAMESPACE = "video";
    private static final String METRIC_NAME_START_TIME = "start_pull_stream_time";
    private static final String METRIC_NAME_USE_TIME = "pull_stream_use_time";
    private static final String METRIC_NAME_LOAD_TIME = "video_load_time";
    private static final String METRIC_NAME_FPS = "fps";

    private static final String KEY_START_PULL_STREAM_TIME = "start_pull_stream_time";
    private static final String KEY_PULL_STREAM_USE_TIME = "pull_stream_use_time";
    private static final String KEY_DECODE_RENDER_TIME = "decode_render_time";
    private static final String KEY_CREATE_ACTIVITY_TIME = "create_activity_time";
    private static final String KEY_LINE_ID = "lind_id";

    /**
     * These one-shot guards, one per report method, keep a metric from being sent twice for the
     * same playback; only reset clears them.
     */
    private boolean mFirstRenderHasReported = false;
    private boolean mStartPullHasReported = false;
    private boolean mPullStreamUseHasReported = false;
    /**
     * Recorded as given and reported as its decimal string; reset sets it to 0.
     */
    private int mHasStream;
    private long mStartPullStreamTime;
    private long mPullStreamUseTime;
    private long mDecodeRenderTime;
    private long mCreateActivityTime;
    /**
     * -1 means no line was set, and reset restores it.
     */
    private int mLineId = -1;

    public NikoVideoQualityCollector() {

    }

    public void setHasStream(int hasStream) {
        mHasStream = hasStream;
    }

    public void setStartPullStreamTime(long startPullStreamTime) {
        mStartPullStreamTime = startPullStreamTime;
    }

    public void setPullStreamUseTime(long pullStreamUseTime) {
        mPullStreamUseTime = pullStreamUseTime;
    }

    public void setDecodeAndRenderTime(long decodeRenderTime) {
        mDecodeRenderTime = decodeRenderTime;
    }

    public void setCreateActivityTime(long createActivityTime) {
        mCreateActivityTime = createActivityTime;
    }

    public void setLineId(int lineId) {
        mLineId = lineId;
    }

    /**
     * Call this between playbacks; otherwise the one-shot guards keep the next session's reports
     * from being sent.
     */
    public void reset() {
        mFirstRenderHasReported = false;
        mStartPullHasReported = false;
        mPullStreamUseHasReported = false;
        mHasStream = 0;
        mStartPullStreamTime = 0;
        mPullStreamUseTime = 0;
        mDecodeRenderTime = 0;
        mCreateActivityTime = 0;
        mLineId = -1;
    }

    public synchronized void reportFirstFrameRender(long resultValue, long sid) {
        if (mFirstRenderHasReported) {
            return;
        }
        // The flag is set before sending, so if a later step throws, this report is still not
        // retried until reset.
        mFirstRenderHasReported = true;
        KLog.debug(TAG,"player_version: niko_hysdk  reportFirstFrameRender:"+resultValue+"  roomId: "+sid+
                "  has_stream: "+mHasStream+"  start_pull_stream_time: "+mStartPullStreamTime+
                "  pull_stream_use_time: "+mPullStreamUseTime+"  decode_render_time: "+mDecodeRenderTime+
                "  create_activity_time: "+mCreateActivityTime+"  lind_id: "+mLineId);
        // Starts from the shared common dimensions and appends the stage timings recorded by the
        // setters. Any timing whose setter was not called reports 0, and an unset line id reports
        // -1.
        ArrayList<Dimension> dimensions = MonitorUtil.getCommonDimension();
        dimensions.add(new Dimension("player_version", "niko_hysdk"));
        dimensions.add(new Dimension("platform", "adr"));
        dimensions.add(new Dimension("room_id", String.valueOf(sid)));
        dimensions.add(new Dimension("has_stream", String.valueOf(mHasStream)));
        dimensions.add(new Dimension(KEY_START_PULL_STREAM_TIME, String.valueOf(mStartPullStreamTime)));
        dimensions.add(new Dimension(KEY_PULL_STREAM_USE_TIME, String.valueOf(mPullStreamUseTime)));
        dimensions.add(new Dimension(KEY_DECODE_RENDER_TIME, String.valueOf(mDecodeRenderTime)));
        dimensions.add(new Dimension(KEY_CREATE_ACTIVITY_TIME, String.valueOf(mCreateActivityTime)));
        dimensions.add(new Dimension(KEY_LINE_ID, String.valueOf(mLineId)));
        // resultValue is the metric value in milliseconds; sid is used only as the room_id
        // dimension.
        Metric metric = MonitorSDK.createMetric(
                NAMESPACE,METRIC_NAME_LOAD_TIME,resultValue,EUnit.EUnit_Milliseconds
        );
        metric.vDimension = dimensions;
        // Every metric this class sends has return code 0 set explicitly.
        metric.iRetCode = 0;
        MonitorSDK.request(metric);
    }

    @Deprecated
    public synchronized void reportStartPullStream(long resultValue, long sid, long ouid, String cdn, String deviceToken, String lang, boolean hasPlayUrl) {
        if (mStartPullHasReported) {
            return;
        }
        mStartPullHasReported = true;
        KLog.debug(TAG,"reportStartPullStream:"+resultValue+"  roomId: "+sid);
        // Unlike the other reports, this one builds a fresh list without the common dimensions. It
        // adds viewer, CDN, device, country, network type and play-URL presence instead.
        ArrayList<Dimension> array = new ArrayList<>();
        array.add(new Dimension("player_version", "niko_hysdk"));
        array.add(new Dimension("platform", "adr"));
        array.add(new Dimension("room_id", String.valueOf(sid)));
        array.add(new Dimension("viewer_uid", String.valueOf(ouid)));
        array.add(new Dimension("cdn_flg", cdn));
        array.add(new Dimension("device_id", deviceToken));
        array.add(new Dimension("country_flg", lang));
        array.add(new Dimension("network", NetworkUtil.getNetWorkType(BaseApp.gContext)));
        // Encoded as 1 when a play URL exists and 0 otherwise.
        array.add(new Dimension("is_has_pull_stream_url", String.valueOf(hasPlayUrl ? 1 : 0)));
        Metric metric = MonitorSDK.createMetric(
                NAMESPACE,METRIC_NAME_START_TIME,resultValue,EUnit.EUnit_Milliseconds
        );
        metric.vDimension = array;
        metric.iRetCode = 0;
        MonitorSDK.request(metric);
    }

    @Deprecated
    public synchronized void reportPullStreamUseTime(long resultValue, long sid) {
        if (mPullStreamUseHasReported) {
            return;
        }
        mPullStreamUseHasReported = true;
        KLog.debug(TAG,"reportPullStreamUseTime:"+resultValue+"  roomId: "+sid);
        // Carries only the common dimensions plus version, platform and room, with none of the
        // recorded stage timings.
        ArrayList<Dimension> dimensions = MonitorUtil.getCommonDimension();
        dimensions.add(new Dimension("player_version", "niko_hysdk"));
        dimensions.add(new Dimension("platform", "adr"));
        dimensions.add(new Dimension("room_id", String.valueOf(sid)));
        Metric metric = MonitorSDK.createMetric(
                NAMESPACE,METRIC_NAME_USE_TIME,resultValue,EUnit.EUnit_Milliseconds
        );
        metric.vDimension = dimensions;
        metric.iRetCode = 0;
        MonitorSDK.request(metric);
    }

    public synchronized void reportFps(int fps){
        // There is no one-shot guard here: each call sends a count-unit metric, so the caller
        // controls how often samples are sent.
        ArrayList<Dimension> array = MonitorUtil.getCommonDimension();
        array.add(new Dimension("player_version", "niko_hysdk"));
        array.add(new Dimension("platform", "adr"));
        Metric metric = MonitorSDK.createMetric(NAMESPACE ,METRIC_NAME_FPS, fps, EUnit.EUnit_Count);
        metric.vDimension = array;
        metric.iRetCode = 0;
        MonitorSDK.request(metric);
    }

}
