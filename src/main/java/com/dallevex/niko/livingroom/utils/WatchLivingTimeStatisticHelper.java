package com.dallevex.niko.livingroom.utils;

import huya.com.libcommon.manager.file.SharedPreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Adds up how long the user watches streams, per day: a span runs from {@link #start()} (the
 * stream renders) to {@link #end()} (it stops or the room closes).
 */
public class WatchLivingTimeStatisticHelper {
    private static final String PREF = "watch_living_time";
    private static final long DAY_MS = 24 * 60 * 60 * 1000L;

    private long mStartTime;

    public void start() {
        end();
        mStartTime = now();
    }

    public void end() {
        if (mStartTime == 0) {
            return;
        }
        long seconds = (now() - mStartTime) / 1000;
        mStartTime = 0;
        String key = dayKey(now());
        SharedPreferenceManager.WriteLongPreferences(PREF, key, SharedPreferenceManager.ReadLongPreferences(PREF, key, 0L) + seconds);
    }

    public void release() {
        end();
    }

    /**
     * Seconds watched today and the six days before.
     */
    public long getLastSevenDayTime() {
        long total = 0;
        long today = now();
        for (int i = 0; i < 7; i++) {
            total += SharedPreferenceManager.ReadLongPreferences(PREF, dayKey(today - i * DAY_MS), 0L);
        }
        return total;
    }

    private static String dayKey(long time) {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }

    protected long now() {
        return System.currentTimeMillis();
    }
}
