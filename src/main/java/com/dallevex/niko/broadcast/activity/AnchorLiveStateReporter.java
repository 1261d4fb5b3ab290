package com.dallevex.niko.broadcast.activity;

import com.duowan.Show.ReportUserEventReq;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.broadcast.api.LiveInterService;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.udb.UserMgr;
import io.reactivex.schedulers.Schedulers;

/**
 * Tells the live service how the anchor's stream goes: the channel and stream started, the
 * stream's forwarding to a publish url started or ended, and the stream and channel closed. Each
 * is a user event of the room (types 3 to 6) whose message carries the url and reason.
 */
public class AnchorLiveStateReporter {
    private static final String TAG = "AnchorLiveStateReporter";
    static final int EVENT_STREAM_START = 3;
    static final int EVENT_FORWARD_START = 4;
    static final int EVENT_FORWARD_END = 5;
    static final int EVENT_STREAM_END = 6;

    public static void reportChannelCreateAndStreamStart(long roomId) {
        report(roomId, EVENT_STREAM_START, "");
    }

    public static void reportForwardStart(long roomId, String url) {
        report(roomId, EVENT_FORWARD_START, "url=" + url);
    }

    public static void reportForwardEnd(long roomId, String url, int reason) {
        report(roomId, EVENT_FORWARD_END, "url=" + url + "&reason=" + reason);
    }

    public static void reportStreamEndAndChannelClose(long roomId, int reason) {
        report(roomId, EVENT_STREAM_END, "reason=" + reason);
    }

    private static void report(long roomId, int type, String message) {
        KLog.info(TAG, "room %d event %d %s", roomId, type, message);
        RetrofitManager.getInstance().get(LiveInterService.class)
                .ReportUserEvent(new ReportUserEventReq(roomId, UserMgr.getInstance().getUserUdbId(), type, message))
                .subscribeOn(Schedulers.io())
                .subscribe(rsp -> KLog.debug(TAG, "reported event %d", type), throwable -> KLog.error(TAG, "report event %d failed: %s", type, throwable.getMessage()));
    }
}
