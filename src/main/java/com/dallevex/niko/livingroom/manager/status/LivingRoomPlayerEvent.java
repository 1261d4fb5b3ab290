package com.dallevex.niko.livingroom.manager.status;

/**
 * Coarse player state: playing video, loading, or live ended.
 */
public enum LivingRoomPlayerEvent {
    PLAYING,//播放视频中
    LOADING,//加载中
    END//直播结束
}
