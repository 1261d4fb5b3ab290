/*
 * Builds a new playback engine for the requested PlayerType and passes the hardware-decoding flag
 * to its constructor. It throws a RuntimeException when no case produced an engine.
 */
package com.dallevex.niko.common.player.manager;

import com.dallevex.niko.common.player.base.NikoBasePlayer;
import com.dallevex.niko.common.player.base.impl.NikoAndroidMediaPlayer;
import com.dallevex.niko.common.player.base.impl.NikoHuyaPlayer;
import com.dallevex.niko.common.player.base.impl.NikoIjkPlayer;

/**
 * Des: 播放器工厂
 */

public class NikoPlayerFactory {

    public enum PlayerType {
        /**
         * 三种播放内核
         */
        IJK_PLAYER, ANDROID_MEDIA_PLAYER, HUYA_PLAYER
    }

    /**
     * Each call returns a fresh instance. A null playerType throws NullPointerException at the
     * switch, before the null check below is reached.
     */
    public static NikoBasePlayer createPlayer(PlayerType playerType, boolean isUseHardCode) {
        NikoBasePlayer nikoBasePlayer = null;
        switch (playerType) {
            case IJK_PLAYER:
                nikoBasePlayer = new NikoIjkPlayer(isUseHardCode);
                break;
            case ANDROID_MEDIA_PLAYER:
                nikoBasePlayer = new NikoAndroidMediaPlayer(isUseHardCode);
                break;
            case HUYA_PLAYER:
                nikoBasePlayer = new NikoHuyaPlayer(isUseHardCode);
                break;
        }
        // Reached only by an enum value that has no case above, because every listed case assigns
        // a non-null engine.
        if (nikoBasePlayer == null) {
            throw new RuntimeException("Not support type !");
        }
        return nikoBasePlayer;
    }
}
