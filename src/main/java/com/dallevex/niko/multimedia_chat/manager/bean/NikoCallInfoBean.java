package com.dallevex.niko.multimedia_chat.manager.bean;

import com.duowan.Show.PvpUser;

import java.io.Serializable;

/**
 * A call: its channel, the media token and stream key, and both users.
 */
public class NikoCallInfoBean implements Serializable {
    public long channelId;
    public String channelName;
    public String token;
    public int streamKey;
    public boolean video;
    public PvpUser inviter;
    public PvpUser invitee;
}
