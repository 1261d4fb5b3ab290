/*
 * Configuration surface for a player's decoding: hard or soft decode choice, decoder type, OMX
 * use, config key-value maps, preferred bitrate, P2P flag and FLV stream parameters.
 * switchDecodeWay changes the decode way for a given VideoUri while playing.
 */
package huya.com.nimoplayer.bean;

import java.util.List;
import java.util.Map;

public interface IMediaConfig {

    /**
     * 直接设置解码WAY
     * @param useHard
     */
    public void setEnableHardDecode(boolean useHard);
    public boolean isEnableHardDecode();


    public void setUseOurOMX(boolean inUseOullOMX);
    void setEnableJoinFetch(boolean isEnable);
    boolean isOMXSupport();

    void setAutoSubscribeVideoStream(boolean autoSubscribe);
    void setConfigs(int flag, Map<Integer, Integer> kvs);
    void setDecoderType(int type);
    void setMediaStrategy(MediaStrategy.IMediaStrategy mediaStrategy);
    /**
     * Returns a MediaStrategy.IMediaStrategy, whose methods give the scale type, render type,
     * decoder type and sysRenderForOMX flag.
     */
    MediaStrategy.IMediaStrategy getMediaStrategy();

    /**
     * 动态切换解码way
     * @param enableHard
     * @param mediaUri
     */
    void switchDecodeWay(boolean enableHard, VideoUri mediaUri);

    int getDecoderType();

    public void setPreferBitrate(int preferBitrate);

    public boolean isEnableP2P();

    public void setFlvParam(int sceneId, long gid, int resConfiId, int streamId, String streamUrl, int offset, int offset1, List<String> listUrls);
}
