package com.dallevex.niko.livingroom.focus_guide;

import huya.com.libcommon.manager.file.SharedPreferenceManager;

/**
 * Decides whether leaving a room offers to follow its anchor: after watching at least
 * {@link #MIN_WATCH_MS} or sending a gift, and at most once a day per anchor.
 */
public class FocusGuideMgr {
    static final long MIN_WATCH_MS = 3 * 60 * 1000L;
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;
    private static final String PREF = "focus_guide";
    private static final FocusGuideMgr sInstance = new FocusGuideMgr();

    private long mAnchorId;
    private long mEnterTime;
    private boolean mSentGift;

    public static FocusGuideMgr getInstance() {
        return sInstance;
    }

    public void enterRoom(long anchorId) {
        mAnchorId = anchorId;
        mEnterTime = now();
        mSentGift = false;
    }

    public void switchRoom(long anchorId, long roomId) {
        enterRoom(anchorId);
    }

    public void sendGift() {
        mSentGift = true;
    }

    /**
     * True when the follow guide should show for the anchor being left; showing it is recorded.
     */
    public boolean exitRoom(long anchorId, long roomId) {
        if (anchorId != mAnchorId || mEnterTime == 0) {
            return false;
        }
        boolean engaged = mSentGift || now() - mEnterTime >= MIN_WATCH_MS;
        String key = String.valueOf(anchorId);
        long lastShown = SharedPreferenceManager.ReadLongPreferences(PREF, key, 0L);
        if (!engaged || now() - lastShown < DAY_MS) {
            return false;
        }
        SharedPreferenceManager.WriteLongPreferences(PREF, key, now());
        return true;
    }

    protected long now() {
        return System.currentTimeMillis();
    }
}
