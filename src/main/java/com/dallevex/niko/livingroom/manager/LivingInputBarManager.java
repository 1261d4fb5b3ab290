/*
 * Singleton that shows the chat input dialog fragment with an anchor flag and a rank listener. The
 * two-argument form passes false for the anchor flag.
 */
package com.dallevex.niko.livingroom.manager;

import androidx.fragment.app.FragmentManager;

import com.dallevex.niko.livingroom.activity.fragment.LivingLandDialogFragment;

/**
 * Opens the room's chat input bar, one at a time.
 */
public class LivingInputBarManager {
    private static final LivingInputBarManager sInstance = new LivingInputBarManager();

    public static LivingInputBarManager getInstance() {
        return sInstance;
    }

    public void showInputBarDialog(FragmentManager fragmentManager, LivingLandDialogFragment.OnGetRankListener listener) {
        showInputBarDialog(fragmentManager, false, listener);
    }

    public void showInputBarDialog(FragmentManager fragmentManager, boolean isAnchor, LivingLandDialogFragment.OnGetRankListener listener) {
        // The class name serves as tag, so an input bar already added to this manager blocks a
        // second one. A null manager is ignored.
        if (fragmentManager == null || fragmentManager.findFragmentByTag(LivingLandDialogFragment.class.getName()) != null) {
            return;
        }
        LivingLandDialogFragment dialog = LivingLandDialogFragment.newInstance(isAnchor);
        dialog.setOnGetRankListener(listener);
        // Allowing state loss lets the show go through after the host saved its state, at the risk
        // of the dialog not being restored later.
        dialog.showAllowingStateLoss(fragmentManager, LivingLandDialogFragment.class.getName());
    }
}
