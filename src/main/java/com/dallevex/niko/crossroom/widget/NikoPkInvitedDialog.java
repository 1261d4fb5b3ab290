package com.dallevex.niko.crossroom.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FixedDialogFragment;

import com.dallevex.niko.R;
import com.dallevex.niko.crossroom.NikoAnchorPKController;

/**
 * The linked anchor asks for a PK (arguments: punishment, count_down seconds): accept starts it,
 * refuse or letting it lapse leaves things as they are.
 */
public class NikoPkInvitedDialog extends FixedDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String punishment = getArguments() == null ? "" : getArguments().getString("punishment", "");
        int countDown = getArguments() == null ? 0 : getArguments().getInt("count_down");
        return new AlertDialog.Builder(getActivity())
                .setMessage(getString(R.string.niko_pk_invited, punishment, countDown))
                .setPositiveButton(R.string.niko_cross_room_accept,
                        (d, w) -> NikoAnchorPKController.getInstance().changePKStatus(NikoAnchorPKController.PKStatus.PKING))
                .setNegativeButton(R.string.niko_cross_room_refuse, null)
                .create();
    }
}
