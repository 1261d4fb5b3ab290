package com.dallevex.niko.common.player.bean;

/** How the video sits in its container: fitted at the top, fitted in the centre, or cropped to fill. */
public enum NikoPlayerMode {
    ALIGN_TOP, ALIGN_CENTER, FULL_SCREEN
}
