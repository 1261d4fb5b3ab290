/*
 * Collects the stages of one live-push attempt and sends them as a single "quality"/"livepush"
 * millisecond metric. Callers fill in room, SDK, join and push details through the setters, then
 * call report. report sends at most once until reset clears every field and the sent flag. The
 * metric value is the sum of the join and push times, and the success dimension is derived from
 * the two result codes.
 */
package huya.com.libcommon.monitor;

import com.duowan.ark.util.KLog;
import com.duowan.monitor.MonitorSDK;
import com.duowan.monitor.jce.Dimension;
import com.duowan.monitor.jce.EUnit;
import com.duowan.monitor.jce.Metric;

import java.util.ArrayList;

public class NikoQualityLivePushCollector {

    private static final String TAG = "NikoQualityLivePushCollector";

    private static final String NAMESPACE = "quality";
    private static final String METRIC_NAME = "livepush";

    private static final String KEY_ROOM_TYPE = "room_type";
    private static final String KEY_SDK_TYPE = "sdk_type";

    private static final String KEY_JOIN_TIME = "join_time";
    private static final String KEY_JOIN_CODE = "join_code";
    private static final String KEY_PUSH_TIME = "push_time";
    private static final String KEY_PUSH_CODE = "push_code";

    private long mRoomId;
    /**
     * -1 marks room type and SDK type as not yet set, and reset restores it.
     */
    private int mRoomType = -1;
    private int mSdkType = -1;

    private long join_time;
    private String join_code;
    private long push_time;
    private String push_code;

    /**
     * Set by report so that repeated calls send nothing; only reset clears it.
     */
    private boolean mIsReported;

    public void setRoomInfo(long sid, int roomType) {
        mRoomId = sid;
        mRoomType = roomType;
    }

    public void setSdkType(boolean useTencent) {
        // Stored as 1 when the flag is true and 0 when false, so -1 still means setSdkType was
        // never called.
        mSdkType = useTencent ? 1 : 0;
    }

    public void setJoinInfo(long time, String code) {
        join_time = time;
        join_code = code;
    }

    public void setPushInfo(long time, String code) {
        push_time = time;
        push_code = code;
    }

    public void reset() {
        this.mRoomId = 0;
        this.mRoomType = -1;
        this.mSdkType = -1;
        this.join_time = 0;
        // The codes become empty strings rather than null, so after reset getSuccess returns ""
        // unless a code is set again.
        this.join_code = "";
        this.push_time = 0;
        this.push_code = "";
        this.mIsReported = false;
    }

    // "0": 成功；否则取非0的错误码（加入的错误码优先于推流）
    private String getSuccess() {
        // The join code is checked first: join "5" with push "7" gives "5", join "0" with push "7"
        // gives "7", and both "0" gives "0". A join code that was never set is null and is
        // returned as is.
        String success = "0";
        if (!success.equals(join_code)) {
            return join_code;
        }
        if (!success.equals(push_code)) {
            return push_code;
        }
        return success;
    }

    private long getTime() {
        long time = 0;
        // Negative times are left out of the sum but are still reported raw in the dimensions:
        // join -1 and push 300 give 300, while join 120 and push 300 give 420.
        if (join_time >= 0) {
            time += join_time;
        }
        if (push_time >= 0) {
            time += push_time;
        }
        return time;
    }

    public void report() {
        if (mIsReported) {
            return;
        }
        // The flag is set before the metric is built, so a second call returns at once.
        mIsReported = true;
        ArrayList<Dimension> dimensions = MonitorUtil.getCommonDimension();
        dimensions.add(new Dimension("platform", "adr"));
        String success = getSuccess();
        dimensions.add(new Dimension("success", success));
        dimensions.add(new Dimension("room_id", String.valueOf(mRoomId)));
        dimensions.add(new Dimension(KEY_ROOM_TYPE, String.valueOf(mRoomType)));
        dimensions.add(new Dimension(KEY_SDK_TYPE, String.valueOf(mSdkType)));
        dimensions.add(new Dimension(KEY_JOIN_TIME, String.valueOf(join_time)));
        dimensions.add(new Dimension(KEY_JOIN_CODE, join_code));
        dimensions.add(new Dimension(KEY_PUSH_TIME, String.valueOf(push_time)));
        dimensions.add(new Dimension(KEY_PUSH_CODE, push_code));
        long time = getTime();

        KLog.debug(TAG, "report success:" + success
                + ", mRoomId:" + mRoomId + ", mRoomType:" + mRoomType + ", mSdkType:" + mSdkType
                + ", join_time:" + join_time + ", join_code:" + join_code
                + ", push_time:" + push_time + ", push_code:" + push_code
                + ", time:" + time);
        Metric metric = MonitorSDK.createMetric(
                NAMESPACE,METRIC_NAME,time,EUnit.EUnit_Milliseconds
        );
        metric.setVDimension(dimensions);
        MonitorSDK.request(metric);
    }


}
