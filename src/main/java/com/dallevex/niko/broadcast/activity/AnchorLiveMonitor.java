/*
 * Turns the media SDK's callbacks into live-health decisions passed to the Listener. start and
 * stop add and remove one event handler. mError holds the first unrecovered error; while it is
 * non-zero, further errors are ignored and one end-live runnable waits on the main handler. A
 * rejoin or a successful publish clears the error, cancels the runnable and hides the hint. Every
 * callback uses mListener without a null check, so setListener comes before start.
 */
package com.dallevex.niko.broadcast.activity;

import android.os.Handler;
import android.os.Looper;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.broadcast.agora.MediaSDKWrapper;
import com.dallevex.sdk.proxy.HYInteractiveLiveProxy;

/**
 * Watches a live push through the media SDK's events: an error shows a hint until the stream
 * recovers, an error that lasts ERROR_END_MS ends the live, and a push that sends no frames for
 * NO_FRAME_REPORTS stats reports is taken for a failing video encoder.
 */
public class AnchorLiveMonitor {
    private static final String TAG = "AnchorLiveMonitor";
    static final long ERROR_END_MS = 60 * 1000;
    static final int NO_FRAME_REPORTS = 3;

    public interface Listener {
        int getMemFree();

        int getMemTotal();

        void showExceptionHint(int errCode);

        void hideExceptionHint();

        void endLiveAndShowException(int errCode);

        void maybeVideoEncodingFailure();
    }

    private final long mRoomId;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Listener mListener;
    private int mError;
    private int mNoFrameReports;
    /**
     * Runs ERROR_END_MS after the first error unless recovered or stop cancels it first, and logs
     * free and total memory before ending.
     */
    private final Runnable mEndLive = new Runnable() {
        @Override
        public void run() {
            KLog.info(TAG, "room %d error %d lasted, memory %d/%d", mRoomId, mError, mListener.getMemFree(), mListener.getMemTotal());
            mListener.endLiveAndShowException(mError);
        }
    };

    private final MediaSDKWrapper.SimpleEventHandler mEventHandler = new MediaSDKWrapper.SimpleEventHandler() {
        @Override
        public void onError(int err) {
            if (mError == 0) {
                mError = err;
                mListener.showExceptionHint(err);
                mHandler.postDelayed(mEndLive, ERROR_END_MS);
            }
        }

        @Override
        public void onConnectionLost() {
            // A lost connection takes the same path as an error, with code -1.
            onError(-1);
        }

        @Override
        public void onRejoinChannelSuccess() {
            recovered();
        }

        @Override
        public void onStreamPublished(String url, int error) {
            // A publish with a non-zero error neither recovers nor starts the error path.
            if (error == 0) {
                recovered();
            }
        }

        @Override
        public void onLocalVideoStats(HYInteractiveLiveProxy.LocalVideoStats stats) {
            // Any report with frames resets the count. Because the check is ==, reports 1, 2, 3
            // without frames fire once on the third, and a fourth does not fire again until the
            // count resets.
            mNoFrameReports = stats.sentFrameRate > 0 ? 0 : mNoFrameReports + 1;
            if (mNoFrameReports == NO_FRAME_REPORTS) {
                mListener.maybeVideoEncodingFailure();
            }
        }
    };

    public AnchorLiveMonitor(long roomId) {
        mRoomId = roomId;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void start() {
        MediaSDKWrapper.getInstance().addHandler(mEventHandler);
    }

    public void stop() {
        MediaSDKWrapper.getInstance().removeHandler(mEventHandler);
        mHandler.removeCallbacks(mEndLive);
    }

    MediaSDKWrapper.SimpleEventHandler getEventHandler() {
        return mEventHandler;
    }

    private void recovered() {
        if (mError != 0) {
            mError = 0;
            mHandler.removeCallbacks(mEndLive);
            mListener.hideExceptionHint();
        }
    }
}
