package com.dallevex.sdk.api;

/**
 * Options of a player made by HYVODPlayer.create.
 */
public class HYPlayerInitParam {
    public boolean enableAudioMode;
    public boolean enableHardwareDecoder;
    public boolean enableHevcHardwareDecoder;
    public HYConstant.PlayerViewType viewType = HYConstant.PlayerViewType.TextureView;
}
