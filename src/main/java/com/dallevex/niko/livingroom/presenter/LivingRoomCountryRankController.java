/*
 * Keeps a TextView showing the anchor's rank from LivingRoomManager's rank events, subscribed in
 * the constructor until onDestroy disposes it.
 */
package com.dallevex.niko.livingroom.presenter;

import android.widget.TextView;

import com.dallevex.niko.livingroom.manager.LivingRoomManager;

import io.reactivex.disposables.Disposable;

/**
 * Shows the anchor's place on the rank list in the room's diamond panel ("No.5", "No.99+").
 */
public class LivingRoomCountryRankController {
    private final TextView mPanel;
    private final Disposable mDisposable;

    public LivingRoomCountryRankController(TextView panel, boolean isAnchor) {
        mPanel = panel;
        mDisposable = LivingRoomManager.getInstance().getRankEvent().subscribe(event -> {
            // Null events are skipped, so the panel keeps its last text.
            if (event != null) {
                mPanel.setText(rankText(event.rank));
            }
        }, Throwable::printStackTrace);
    }

    /**
     * Ranks of 0 or below show "No.--", 1 to 99 show as is, and above that "No.99+"; e.g. 5 gives
     * "No.5", 150 gives "No.99+".
     */
    private static String rankText(int rank) {
        if (rank <= 0) {
            return "No.--";
        }
        return rank > 99 ? "No.99+" : "No." + rank;
    }

    public void onDestroy() {
        mDisposable.dispose();
    }
}
