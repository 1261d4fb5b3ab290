package com.dallevex.niko.livingroom.activity.fragment.rank;

import android.view.View;

/**
 * A rank screen whose list pages ask it to load their tab's list, open the award details, and
 * act on a tapped row.
 */
public interface IRankRefresh {
    void requestRankList(int pos);

    void onAwardDetailClick(int tabType);

    void onRankItemClick(View view);
}
