/*
 * Per-item rate limit on the SystemClock.uptimeMillis clock. isOverFrequency resets the count once
 * more than 1000 ms have passed since the window began, and increase() counts only while under
 * maxCount.
 */
package com.dallevex.hysignal.core;

import android.os.SystemClock;

public class PushFrequencyControlItem {

    int maxCount;
    int currentCount;
    long lastTimeStamp;

    public PushFrequencyControlItem(int maxCount, long lastTimeStamp) {
        this.maxCount = maxCount;
        this.lastTimeStamp = lastTimeStamp;
    }

    /**
     * A negative maxCount disables the limit, and 0 blocks every call. Example: with maxCount 3,
     * three increase() calls within one second return true and the fourth returns false until the
     * window expires.
     */
    public boolean isOverFrequency() {
        if (maxCount < 0) {
            return false;
        }
        long now = SystemClock.uptimeMillis();

        if (now - lastTimeStamp > 1000) { // 超过1s
            currentCount = 0;
            lastTimeStamp = now;
        }

        return currentCount >= maxCount;
    }

    public boolean increase() {
        if (isOverFrequency()) {
            return false;
        }
        currentCount += 1;

        return true;
    }
}
