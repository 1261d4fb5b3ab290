package com.dallevex.niko.multimedia_chat.manager.bean;

/**
 * The state of the call with its call data (null before a call).
 */
public class NikoCallStateInfo {
    public final CallState state;
    public final NikoCallInfoBean nikoCallInfoBean;

    public NikoCallStateInfo(CallState state, NikoCallInfoBean nikoCallInfoBean) {
        this.state = state;
        this.nikoCallInfoBean = nikoCallInfoBean;
    }
}
