/*
 * Gives each player callback listed here an empty body, so a listener can extend this class and
 * override only the events it needs while the rest stay no-ops. Nothing is stored and no state is
 * shared. Each method returns at once, so any data passed in, such as decoded audio bytes or
 * statistic maps, is dropped unless a subclass keeps it.
 */
package com.dallevex.sdk.api;

import com.dallevex.sdk.live.MediaEvent;
import com.dallevex.sdk.live.YCMessage;

import java.util.List;
import java.util.Map;

/**
 * HYLivePlayerListenerAdapter IHYLivePlayerListener 适配器
 * 你可以选择实现 IHYLivePlayerListener 的需要的回调方法
 */
public class HYLivePlayerListenerAdapter implements IHYLivePlayerListener {

    /**
     * Overrides need not call super, since every body here is empty.
     */
    @Override
    public void onStatistic(String eventName, String[] keys, String[] values) {

    }

    @Override
    public void onError(HYLivePlayer player, HYConstant.LivePlayerError error) {

    }

    @Override
    public void onPlayStatus(HYLivePlayer player, int status) {

    }

    @Override
    public void onPlayEvent(HYLivePlayer player, HYConstant.LivePlayerPlayEventType playerPlayEvent) {

    }

    @Override
    public void onDecodedVideoData(HYConstant.HYDecodedVideoData decodedVideoData) {

    }

    /**
     * An override gets the audio bytes together with their sample rate, channel count and samples
     * per channel, which describe how to read the buffer.
     */
    @Override
    public void onDecodedAudioData(int sampleRate, int channel, int samplesPerChannel, byte[] audioData) {

    }

    @Override
    public void onHYStreamDelayReport(List<MediaEvent.HYStreamDelayStatics> list) {

    }

    @Override
    public void onVideoStageTime(int viewport, long timeMs) {

    }

    @Override
    public void onVideoDecodeSlowNotify(int stage, int delayMs, int evtId, int width, int height) {

    }

    @Override
    public void onVideoFrameLossNotify(int stage, int frameNum, int evtId, int width, int height, int pts) {

    }

    @Override
    public void onVideoViewerStat(long timetick, Map<Integer, Integer> componentStats, Map<Long, YCMessage.StreamStatInfo> streamStatInfos, String roomId, String uid, int code, int pcode, String key) {

    }

    @Override
    public void onNoVideoInfo(int time) {

    }

    @Override
    public void onVideoMetaInfoNotify(int width, int height) {

    }

    @Override
    public void onVideoCodeType(int codeType) {

    }

    @Override
    public void onVideoSendAbnormality(int type, long time , long duration, int evtId, int appId, Map<Byte, Integer> results, Map<Byte, String> ports) {

    }

    @Override
    public void onVideoP2PStatInfo(int type, int evtId, int p2pDirect, long receiveStreamBytes, int p2pExpectTime, int p2p, int firstTimeReceiveStream, Map<String, Integer> totalDirectStat, Map<String, Integer> periodDirectStat, Map<Integer, Long> smallStat, Map<String, String> tcpThroughTimesMap) {

    }

    @Override
    public void onAudioRenderVolume(long timestamp, int volume) {

    }

    @Override
    public void onMixAudioVolume(Map<Long, Integer> userVolumes) {

    }

    @Override
    public void onSetVpListResult(int appId, String vpListStr) {

    }

    @Override
    public void onFlvOverHttpStatus(int size, int code, int errorCode, int timet, byte[] bodyData, int bodySize) {

    }
}
