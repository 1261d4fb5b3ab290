/*
 * Dialog fragment built as a plain AlertDialog whose two buttons only post events. The positive
 * button posts ShowZilchRuleEvent and the negative button posts ShowZilchSettingEvent. Subscribers
 * to those events do the actual opening, and the dialog itself keeps no state.
 */
package com.dallevex.niko.livingroom.game;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.FixedDialogFragment;

import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.game.event.ShowZilchRuleEvent;
import com.dallevex.niko.livingroom.game.event.ShowZilchSettingEvent;

import huya.com.libcommon.eventbus.EventBusManager;

/**
 * The audio room's game panel: the dice game's rules or its settings.
 */
public class NikoLivingRoomGameDialog extends FixedDialogFragment {

    public static NikoLivingRoomGameDialog newInstance() {
        return new NikoLivingRoomGameDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // AlertDialog closes itself after either button, so no explicit dismiss is needed.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.niko_zilch_title)
                .setPositiveButton(R.string.niko_zilch_rule, (d, w) -> EventBusManager.post(new ShowZilchRuleEvent()))
                .setNegativeButton(R.string.niko_zilch_settings, (d, w) -> EventBusManager.post(new ShowZilchSettingEvent()))
                .create();
    }
}
