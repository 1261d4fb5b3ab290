package com.dallevex.niko.multimedia_chat.manager.bean;

import com.duowan.Show.PvpUser;

import java.io.Serializable;

/**
 * A call invitation that arrived as a push: who calls, on which channel, with or without video.
 */
public class NikoPushCallInfo implements Serializable {
    public PvpUser inviter;
    public long channelId;
    public boolean isVideoChat;
}
