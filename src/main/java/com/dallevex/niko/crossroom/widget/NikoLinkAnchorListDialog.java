/*
 * Shows the anchor's link panel as an AlertDialog that first says no friend is live, and switches
 * to the friend-live text if the server reports one. Its single button flips the controller's
 * accept-invitations setting. The panel marks itself as showing with the controller from
 * onCreateDialog until onDestroy.
 */
package com.dallevex.niko.crossroom.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FixedDialogFragment;

import com.dallevex.niko.R;
import com.dallevex.niko.crossroom.NikoAnchorPKController;
import com.dallevex.niko.crossroom.api.CrossRoomApi;

import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.RxThreadComposeUtil;

import io.reactivex.disposables.Disposable;

/**
 * The anchor's link panel: whether a friend anchor is live to link with, and the setting to
 * accept link invitations.
 */
public class NikoLinkAnchorListDialog extends FixedDialogFragment {
    private Disposable mDisposable;

    public static NikoLinkAnchorListDialog newInstance(long roomId, long anchorId, boolean fromSwitch) {
        NikoLinkAnchorListDialog dialog = new NikoLinkAnchorListDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomId);
        bundle.putLong("anchorId", anchorId);
        bundle.putBoolean("fromSwitch", fromSwitch);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // While the panel shows, the controller neither asks whether friends are live nor posts that line.
        NikoAnchorPKController.getInstance().setFriendListDialogShowing(true);
        // Read once, so the button label and the value it writes both reflect the setting when the
        // panel was built: a panel opened while accepting offers to stop, and one opened while not
        // accepting offers to accept.
        boolean receive = NikoAnchorPKController.getInstance().isMIsReceiveLinkAnchorNotice();
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setMessage(R.string.niko_cross_room_no_friend)
                .setPositiveButton(receive ? R.string.niko_cross_room_stop_invites : R.string.niko_cross_room_accept_invites,
                        (d, w) -> NikoAnchorPKController.getInstance().setMIsReceiveLinkAnchorNotice(!receive))
                .create();
        // The message changes only on a 200 code with data whose canFriendLine is 1; any other
        // reply or an error keeps the no-friend text.
        mDisposable = CrossRoomApi.getInstance().queryHasFriendsOnLine(UserMgr.getInstance().getUserUdbId())
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(rsp -> {
                    if (rsp.getCode() == 200 && rsp.getData() != null && rsp.getData().getCanFriendLine() == 1) {
                        dialog.setMessage(getString(R.string.niko_cross_room_friend_live));
                    }
                }, Throwable::printStackTrace);
        return dialog;
    }

    @Override
    public void onDestroy() {
        // Clearing the flag here pairs with the set in onCreateDialog, so the controller sees the
        // panel as gone.
        NikoAnchorPKController.getInstance().setFriendListDialogShowing(false);
        // Disposing drops a reply that would otherwise update a closed dialog.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        super.onDestroy();
    }
}
