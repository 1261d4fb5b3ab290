/*
 * Callbacks for real-time channel events: local join success, remote users joining or going
 * offline, the first decoded remote frame with its size, remote video being enabled or muted, and
 * volume reports.
 */
package com.dallevex.niko.broadcast.agora;

import io.agora.rtc.IRtcEngineEventHandler;

public interface AGEventHandler {

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    // 远端用户加入成功
    void onUserJoined(int uid, int elapsed);

    // 第一次收到远端用户数据
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    // 远端用户是否将视频流禁掉
    void onRemoteVideoEnable(int uid, boolean enable);

    void onRemoteVideoMute(int uid, boolean muted);

    void onRemoteVolumeInfo(IRtcEngineEventHandler.AudioVolumeInfo[] infos);

}
