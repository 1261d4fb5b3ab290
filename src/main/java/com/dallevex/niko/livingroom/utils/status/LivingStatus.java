package com.dallevex.niko.livingroom.utils.status;

/**
 * Only names the overlay states; which state follows which is decided by the code using this enum.
 */
public enum LivingStatus {
    InValid,
    Hidden,
    Channel_Starting,
    Channel_Success,
    Channel_Failed,
    Live_Start,
    Live_Stopped,
    Video_Loading,//加载直播视频，占个位
    Video_Loading_Slow,
    Video_Start,
    LiveNoVideo,
    Video_Play_Status, //防误触/播放暂停
    Video_Stop_Mobile, //移动端启动收听，并非流卡，因此显示为关闭图标
    Video_Stop_Not_Mobile, //语音频道/移动端收听外,视频流卡
    Audio_Arrive_Only, //视频流卡，但直播语音在
    Audio_Stop, //直播停播
    Cdn_Switching, //切换cdn蒙层显示
    Cdn_Switch_Failed, //切换cdn失败
    NetWorkUnavailable, //网络不可用
    ONLY_VOICE, //只听直播
    GET_LINE_FAILED, //getSingleStream请求失败
    Show_2G3G_Prompt,//进入直播间时显示
    Hide_2G3G_Prompt //退出直播间时隐藏
}
