package com.dallevex.niko.comment;

import android.content.Context;

import com.duowan.ark.util.KLog;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.manager.file.SharedPreferenceManager;

import com.dallevex.niko.comment.event.FiveStarCommentEvent;

/**
 * Counts what a logged-in user did (as viewer: putUser; as anchor: putAnchor) and, once one kind
 * reaches its threshold, asks once for the five-star praise dialog (FiveStarCommentEvent). After
 * the dialog was shown the state is kept, so it is never asked again.
 */
public class CommentMgr2 {
    private static final String TAG = "CommentMgr2";
    public static final String SP_FILE = "niko_comment";
    public static final String KEY_SHOWN = "praise_shown";

    // Anchor kinds: 1 fans gained in a broadcast, 2 gifts received. User kind 4: a room watched.
    static final int[] ANCHOR_THRESHOLD = {0, 10, 20};
    static final int USER_WATCH_THRESHOLD = 3;

    private static volatile CommentMgr2 sInstance;

    private boolean mActive;
    private final long[] mUserCounts = new long[5];
    private final long[] mAnchorCounts = new long[3];
    private boolean mRoomCounted;
    private boolean mPending;

    public static CommentMgr2 getInstance() {
        if (sInstance == null) {
            synchronized (CommentMgr2.class) {
                if (sInstance == null) {
                    sInstance = new CommentMgr2();
                }
            }
        }
        return sInstance;
    }

    /** Starts counting for the logged-in user. */
    public synchronized void init(Context context) {
        mActive = true;
    }

    /** Stops counting and forgets the counts (logout). */
    public synchronized void reset() {
        mActive = false;
        java.util.Arrays.fill(mUserCounts, 0);
        java.util.Arrays.fill(mAnchorCounts, 0);
        mRoomCounted = false;
    }

    /** A new room is entered: its watch counts once more. */
    public synchronized void switchRoom() {
        mRoomCounted = false;
    }

    /**
     * True when the praise dialog was already shown (nothing more is asked).
     */
    public boolean checkState() {
        return SharedPreferenceManager.ReadBooleanPreferences(SP_FILE, KEY_SHOWN, false);
    }

    public synchronized void putUser(int type, long value, boolean notifyNow) {
        if (!mActive || type < 0 || type >= mUserCounts.length) {
            return;
        }
        if (type == 4) {
            if (mRoomCounted) {
                return;
            }
            mRoomCounted = true;
            mUserCounts[type]++;
        } else {
            mUserCounts[type] += value;
        }
        if (notifyNow || (type == 4 && mUserCounts[type] >= USER_WATCH_THRESHOLD)) {
            request();
        }
    }

    public synchronized void putAnchor(int type, long value, boolean notifyNow) {
        if (!mActive || type <= 0 || type >= mAnchorCounts.length || value <= 0) {
            return;
        }
        mAnchorCounts[type] += value;
        if (notifyNow || mAnchorCounts[type] >= ANCHOR_THRESHOLD[type]) {
            request();
        }
    }

    private void request() {
        if (checkState()) {
            return;
        }
        KLog.info(TAG, "request praise dialog");
        mPending = true;
        EventBusManager.post(new FiveStarCommentEvent());
    }

    /**
     * Shows the praise dialog when a threshold was reached and it was never shown; isAnchor only
     * tells where it was asked from.
     */
    public static void showPraiseDialog(Context context, boolean isAnchor) {
        CommentMgr2 mgr = getInstance();
        synchronized (mgr) {
            if (!mgr.mPending || mgr.checkState()) {
                return;
            }
            mgr.mPending = false;
        }
        KLog.info(TAG, "showPraiseDialog anchor=" + isAnchor);
        NikoFiveStarDialogActivity.launch(context, null);
    }
}
