/*
 * Shows the cross-room questions as NikoCrossRoomNormalDialog instances, each under its own fixed
 * fragment tag. Every public method passes its message and button strings to the private show
 * helper, which keeps a dialog of a given tag from being shown twice.
 */
package com.dallevex.niko.crossroom.util;

import androidx.fragment.app.FragmentManager;

import com.dallevex.niko.R;
import com.dallevex.niko.crossroom.widget.NikoCrossRoomNormalDialog;

/**
 * The questions the anchor is asked around linking rooms.
 */
public class NikoCrossRoomDialogUtil {

    private static void show(FragmentManager fm, String tag, int message, int positive, int negative,
                             NikoCrossRoomNormalDialog.Listener listener) {
        // Skips when there is no fragment manager or a fragment with the same tag is already
        // added, so repeated taps leave a single dialog of each kind.
        if (fm == null || fm.findFragmentByTag(tag) != null) {
            return;
        }
        // showAllowingStateLoss lets the dialog appear even after the host's state has been saved.
        NikoCrossRoomNormalDialog.newInstance(message, positive, negative, listener).showAllowingStateLoss(fm, tag);
    }

    public static void showCrossRoomCancelConfirmConfirmDialog(FragmentManager fm, NikoCrossRoomNormalDialog.Listener listener) {
        show(fm, "cross_room_cancel", R.string.niko_cross_room_cancel_confirm, R.string.niko_cross_room_end, R.string.niko_cross_room_keep, listener);
    }

    public static void showCrossRoomCancelConfirmAndStartNewConfirmDialog(FragmentManager fm, NikoCrossRoomNormalDialog.Listener listener) {
        show(fm, "cross_room_cancel_start_new", R.string.niko_cross_room_cancel_start_new, R.string.niko_cross_room_end, R.string.niko_cross_room_keep, listener);
    }

    public static void showEndPkConfirmDialog(FragmentManager fm, NikoCrossRoomNormalDialog.Listener listener) {
        show(fm, "cross_room_end_pk", R.string.niko_cross_room_end_pk_confirm, R.string.niko_cross_room_end, R.string.niko_cross_room_keep, listener);
    }

    public static void showCrossRoomConnectingDialog(FragmentManager fm) {
        // A negative id of 0 leaves only the OK button; the null listener is accepted because the
        // dialog checks it before each callback.
        show(fm, "cross_room_connecting", R.string.niko_cross_room_connecting, android.R.string.ok, 0, null);
    }

    public static void showCrossRoomOldVersionDialog(FragmentManager fm, NikoCrossRoomNormalDialog.Listener listener) {
        show(fm, "cross_room_old_version", R.string.niko_cross_room_old_version, android.R.string.ok, 0, listener);
    }

    public static void showDuetInvitationNotiConfirmDialog(FragmentManager fm, NikoCrossRoomNormalDialog.Listener listener) {
        show(fm, "cross_room_duet_noti", R.string.niko_cross_room_duet_noti, R.string.niko_cross_room_settings, android.R.string.cancel, listener);
    }
}
