/*
 * Collects the duration and result code of four go-live steps: loading live room info, getting the
 * location, the start-live request and fetching the push URL. It also holds the room id and type,
 * and report sends all of this as one beginlive quality metric. The metric value is the sum of the
 * non-negative step times. The success dimension is the first failing step's code, or CODE_SUCCESS
 * when all four passed. report reads the fields but does not clear them; only reset returns them
 * to their defaults.
 */
package huya.com.libcommon.monitor;

import com.duowan.ark.util.KLog;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;

import java.util.ArrayList;

public class NikoQualityBeginLiveCollector {
    private static final String TAG = "NikoQualityBeginLiveCollector";
    private static final String NAMESPACE = "quality";
    private static final String METRIC_NAME = "beginlive";

    private long mRoomId;
    /**
     * A value of -1 marks a room type that was never set; reset restores it.
     */
    private int mRoomType = -1;

    public void setRoomInfo(long roomId, int type) {
        mRoomId = roomId;
        mRoomType = type;
    }

    private static final String KEY_ROOM_TYPE = "room_type";
    private long liveroominfo_time;//加载开播间信息
    private static final String KEY_LIVEROOMINFO_TIME = "liveroominfo_time";
    /**
     * Code fields are null until their setter or reset runs; getSuccess treats null as a failed
     * step and returns it.
     */
    private String liveroominfo_code;
    private static final String KEY_LIVEROOMINFO_CODE = "liveroominfo_code";
    private long getlocation_time;//获取定位
    private static final String KEY_GETLOCATION_TIME = "getlocation_time";
    private String getlocation_code;
    private static final String KEY_GETLOCATION_CODE = "getlocation_code";

    private long startlive_time;//开播请求
    private static final String KEY_STARTLIVE_TIME = "startlive_time";
    private String startlive_code;
    private static final String KEY_STARTLIVE_CODE = "startlive_code";

    private long getpushurl_time;//获取推流地址
    private static final String KEY_GETPUSHURL_TIME = "getpushurl_time";
    private String getpushurl_code;
    private static final String KEY_GETPUSHURL_CODE = "getpushurl_code";

    public void setLiveRoomInfo(long time, String code) {
        liveroominfo_time = time;
        liveroominfo_code = code;
    }

    public void setGetLocation(long time, String code) {
        getlocation_time = time;
        getlocation_code = code;
    }

    public void setStartLive(long time, String code) {
        startlive_time = time;
        startlive_code = code;
    }

    public void setGetPushUrl(long time, String code) {
        getpushurl_time = time;
        getpushurl_code = code;
    }

    /**
     * Codes are reset to empty strings, not CODE_SUCCESS, so a report after a reset with no setter
     * calls sends success as an empty string.
     */
    public void reset() {
        mRoomId = 0L;
        mRoomType = -1;
        liveroominfo_time = 0;
        liveroominfo_code = "";

        getlocation_time = 0;
        getlocation_code = "";

        startlive_time = 0;
        startlive_code = "";

        getpushurl_time = 0;
        getpushurl_code = "";
    }

    /**
     * Checks the steps in the order room info, location, start live, push URL and returns the
     * first code that is not CODE_SUCCESS. For example, codes 0, 2, 3, 0 give 2; only when all
     * four are 0 does it return 0.
     */
    private String getSuccess() {
        if (!MonitorUtil.CODE_SUCCESS.equals(liveroominfo_code)) {
            return liveroominfo_code;
        }

        if (!MonitorUtil.CODE_SUCCESS.equals(getlocation_code)) {
            return getlocation_code;
        }
        if (!MonitorUtil.CODE_SUCCESS.equals(startlive_code)) {
            return startlive_code;
        }

        if (!MonitorUtil.CODE_SUCCESS.equals(getpushurl_code)) {
            return getpushurl_code;
        }

        return MonitorUtil.CODE_SUCCESS;
    }

    /**
     * Skips negative times so that a step left at a negative value does not lower the total. For
     * example, 120, -1, 300 and 80 give 500; steps left at 0 add nothing.
     */
    private long getTime() {
        long time = 0;

        if (liveroominfo_time >= 0) {
            time += liveroominfo_time;
        }

        if (getlocation_time >= 0) {
            time += getlocation_time;
        }

        if (startlive_time >= 0) {
            time += startlive_time;
        }


        if (getpushurl_time >= 0) {
            time += getpushurl_time;
        }

        return time;
    }

    public void report() {
        ArrayList<Dimension> dimensions = MonitorUtil.getCommonDimension();

        dimensions.add(new Dimension(MonitorUtil.EVENT_PARAM_PLATFORM,MonitorUtil.VALUE_ANDROID));

        String success = getSuccess();
        dimensions.add(new Dimension(MonitorUtil.EVENT_PARAM_KEY_SUCCESS, success));

        dimensions.add(new Dimension(MonitorUtil.EVENT_PARAM_KEY_ROOM_ID, String.valueOf(mRoomId)));

        dimensions.add(new Dimension(KEY_ROOM_TYPE, String.valueOf(mRoomType)));

        dimensions.add(new Dimension(KEY_LIVEROOMINFO_TIME, String.valueOf(liveroominfo_time)));
        dimensions.add(new Dimension(KEY_LIVEROOMINFO_CODE, liveroominfo_code));

        dimensions.add(new Dimension(KEY_GETLOCATION_TIME, String.valueOf(getlocation_time)));
        dimensions.add(new Dimension(KEY_GETLOCATION_CODE, getlocation_code));

        dimensions.add(new Dimension(KEY_STARTLIVE_TIME, String.valueOf(startlive_time)));
        dimensions.add(new Dimension(KEY_STARTLIVE_CODE, startlive_code));

        dimensions.add(new Dimension(KEY_GETPUSHURL_TIME, String.valueOf(getpushurl_time)));
        dimensions.add(new Dimension(KEY_GETPUSHURL_CODE, getpushurl_code));

        // The summed time is the metric value; each step's own time and code are also sent as
        // dimensions.
        long time = getTime();

        KLog.debug(TAG, "report" + " success:" + success + ", mRoomId:" + mRoomId + ", mRoomType:" + mRoomType
                + ", liveroominfo_time:" + liveroominfo_time + ", liveroominfo_code:" + liveroominfo_code
                + ", getlocation_time:" + getlocation_time + ", getlocation_code:" + getlocation_code
                + ", startlive_time:" + startlive_time + ", startlive_code:" + startlive_code
                + ", getpushurl_time:" + getpushurl_time + ", getpushurl_code:" + getpushurl_code
                + ", time:" + time);

        Metric metric = MonitorSDK.createMetric(NAMESPACE, METRIC_NAME, time, EUnit.EUnit_Milliseconds);
        metric.setVDimension(dimensions);
        MonitorSDK.request(metric);
    }
}
