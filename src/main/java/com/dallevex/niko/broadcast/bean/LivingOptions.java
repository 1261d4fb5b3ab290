package com.dallevex.niko.broadcast.bean;

import com.dallevex.niko.broadcast.livesetting.LiveConfigProperties;

/**
 * The stream definitions an anchor can go live with, indexed by the saved definition state.
 */
public class LivingOptions {
    private static final LivingParams[] DEFINITIONS = {
            new LivingParams(540, 960, 24, 1200 * 1000),
            new LivingParams(720, 1280, 24, 1800 * 1000),
            new LivingParams(360, 640, 15, 800 * 1000),
    };

    /** The saved definition, or the first one when the saved state is out of range. */
    public static LivingParams getLivingParamsByDef() {
        int state = LiveConfigProperties.getDefinitionState();
        return state >= 0 && state < DEFINITIONS.length ? DEFINITIONS[state] : DEFINITIONS[0];
    }
}
