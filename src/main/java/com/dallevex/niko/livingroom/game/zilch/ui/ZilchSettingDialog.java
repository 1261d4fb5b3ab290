/*
 * Dialog fragment whose two buttons write the choice straight to
 * LivingRoomManager.setShowGameZilch, true for on and false for off. The static helper shows it
 * under its class name as tag, at most once per FragmentManager.
 */
package com.dallevex.niko.livingroom.game.zilch.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FixedDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;

/**
 * The anchor chooses whether the dice game is offered in the audio room.
 */
public class ZilchSettingDialog extends FixedDialogFragment {

    public static void showZilchSettingDialog(FragmentManager fragmentManager) {
        // Ignores a null manager and a dialog already added under this tag, so repeated calls do
        // not stack copies.
        if (fragmentManager != null && fragmentManager.findFragmentByTag(ZilchSettingDialog.class.getName()) == null) {
            new ZilchSettingDialog().showAllowingStateLoss(fragmentManager, ZilchSettingDialog.class.getName());
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Closing without a button, for example with back, leaves the setting unchanged.
        return new AlertDialog.Builder(getActivity())
                .setMessage(R.string.niko_zilch_setting)
                .setPositiveButton(R.string.niko_zilch_on, (d, w) -> LivingRoomManager.getInstance().setShowGameZilch(true))
                .setNegativeButton(R.string.niko_zilch_off, (d, w) -> LivingRoomManager.getInstance().setShowGameZilch(false))
                .create();
    }
}
