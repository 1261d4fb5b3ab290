package com.dallevex.niko.livingroom.game.zilch;

import huya.com.libcommon.env.NikoEnv;

import com.dallevex.niko.livingroom.manager.LivingRoomBottomPanelMgr;

/**
 * The dice game played in audio rooms.
 */
public class Zilch {
    static final String PANEL_TAG = "zilch_rule";

    /**
     * Opens the game's rules in the room's bottom panel.
     */
    public static void showRule(LivingRoomBottomPanelMgr panelMgr) {
        panelMgr.showBottomWebPanel(PANEL_TAG, NikoEnv.zilchRuleUrl(0));
    }
}
