/*
 * Declares every callback a live player can raise: errors, play events, decoded video and audio,
 * and many statistics reports. An implementer must supply all of them, since no method here has a
 * default body. Only some of the calls identify the player.
 */
package com.dallevex.sdk.api;

import com.dallevex.sdk.live.MediaEvent;
import com.dallevex.sdk.live.YCMessage;

import java.util.List;
import java.util.Map;

/**
 * Callbacks of a live player.
 */
public interface IHYLivePlayerListener {
    /**
     * Statistics arrive as parallel arrays, with keys[i] paired with values[i].
     */
    void onStatistic(String eventName, String[] keys, String[] values);

    void onError(HYLivePlayer player, HYConstant.LivePlayerError error);

    void onPlayStatus(HYLivePlayer player, int status);

    void onPlayEvent(HYLivePlayer player, HYConstant.LivePlayerPlayEventType playerPlayEvent);

    /**
     * Receives the frame as an HYDecodedVideoData, whose width, height and pts describe its data
     * bytes.
     */
    void onDecodedVideoData(HYConstant.HYDecodedVideoData decodedVideoData);

    /**
     * The sample rate, the channel count and the samples per channel describe the layout of
     * audioData.
     */
    void onDecodedAudioData(int sampleRate, int channel, int samplesPerChannel, byte[] audioData);

    /**
     * Receives one HYStreamDelayStatics per stream, each holding a uid and its delay in ms.
     */
    void onHYStreamDelayReport(List<MediaEvent.HYStreamDelayStatics> list);

    void onVideoStageTime(int viewport, long timeMs);

    void onVideoDecodeSlowNotify(int stage, int delayMs, int evtId, int width, int height);

    void onVideoFrameLossNotify(int stage, int frameNum, int evtId, int width, int height, int pts);

    void onVideoViewerStat(long timetick, Map<Integer, Integer> componentStats, Map<Long, YCMessage.StreamStatInfo> streamStatInfos, String roomId, String uid, int code, int pcode, String key);

    void onNoVideoInfo(int time);

    void onVideoMetaInfoNotify(int width, int height);

    void onVideoCodeType(int codeType);

    void onVideoSendAbnormality(int type, long time, long duration, int evtId, int appId, Map<Byte, Integer> results, Map<Byte, String> ports);

    void onVideoP2PStatInfo(int type, int evtId, int p2pDirect, long receiveStreamBytes, int p2pExpectTime, int p2p, int firstTimeReceiveStream, Map<String, Integer> totalDirectStat, Map<String, Integer> periodDirectStat, Map<Integer, Long> smallStat, Map<String, String> tcpThroughTimesMap);

    void onAudioRenderVolume(long timestamp, int volume);

    void onMixAudioVolume(Map<Long, Integer> userVolumes);

    void onSetVpListResult(int appId, String vpListStr);

    void onFlvOverHttpStatus(int size, int code, int errorCode, int timet, byte[] bodyData, int bodySize);
}
