package com.dallevex.niko.livingroom.activity.fragment.rank;

/**
 * A rank screen whose list pages ask it to load the list of their tab.
 */
public interface IRankRefresh {
    void requestRankList(int pos);
}
