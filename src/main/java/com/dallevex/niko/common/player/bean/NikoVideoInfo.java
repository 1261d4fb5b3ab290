package com.dallevex.niko.common.player.bean;

/** Size and rotation of the playing video. */
public class NikoVideoInfo {
    public int videoWidth;
    public int videoHeight;
    public int videoRotation;
}
