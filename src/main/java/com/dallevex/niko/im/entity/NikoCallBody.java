package com.dallevex.niko.im.entity;

import huya.com.libcommon.utils.GsonUtil;

/**
 * The body of a call record message (written by ImComponent): video or voice, the record type
 * and the call channel.
 */
public class NikoCallBody {
    public boolean video;
    public int type;
    public long channelId;

    public static NikoCallBody fromJson(String json) {
        NikoCallBody body = json == null ? null : GsonUtil.fromJson(json, NikoCallBody.class);
        return body != null ? body : new NikoCallBody();
    }
}
