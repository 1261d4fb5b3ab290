package huya.com.libcommon.monitor;

import android.util.SparseArray;

/**
 * Time from the start of a link-mic (or cross-room) join to its first result, per stream key:
 * type 1 failed (with the error), type 2 joined; isInviter / isAudience tell the role.
 */
public class NikoLinkMicReport {
    private static final NikoLinkMicReport sInstance = new NikoLinkMicReport();
    private final SparseArray<Long> mStartTimes = new SparseArray<>();

    public static NikoLinkMicReport getInstance() {
        return sInstance;
    }

    public synchronized void startRecord(int streamKey) {
        mStartTimes.put(streamKey, System.currentTimeMillis());
    }

    /** Reports once per startRecord of the stream key; a result without one is not timed. */
    public synchronized void report(int type, int error, boolean isInviter, boolean isAudience, int streamKey) {
        Long start = mStartTimes.get(streamKey);
        if (start == null) {
            return;
        }
        mStartTimes.remove(streamKey);
        MetricReporter.report("live", "link_mic_time", System.currentTimeMillis() - start,
                "type", String.valueOf(type), "error", String.valueOf(error),
                "inviter", isInviter ? "1" : "0", "audience", isAudience ? "1" : "0");
    }
}
