package com.dallevex.niko.livingroom.activity.fragment.rank;

/**
 * The rank panel that hosts the rank pages: paging between them, the award page, and the
 * one-second tick the pages count down with.
 */
public interface IPageControl {
    interface ITimerListener {
        void onTimeChanged(long time);
    }

    /**
     * Adds the listener to the tick and returns the tick's current count.
     */
    long registerTimer(ITimerListener listener);

    void onAwardDetailClick(int timeType);

    void nextPage();

    void prePage();

    void switchTo(int position);
}
