/*
 * Keeps render channels keyed by stream url in insertion order, so the last channel created is the
 * tail. Channels are looked up or made from a video uri or from a stream, and both paths may reuse
 * the tail channel when its stream has the same url. Every method locks the pool, and nested calls
 * re-enter the same monitor.
 */
package huya.com.nimoplayer.mediacodec.decode;

import android.text.TextUtils;

import huya.com.libcommon.log.LogManager;
import huya.com.nimoplayer.mediacodec.bean.NiMoStream;
import huya.com.nimoplayer.mediacodec.bean.NiMoVideoUri;

import java.util.LinkedHashMap;
import java.util.Map;

public class NiMoRenderChannelPool {
    private static final String TAG = "NiMoRenderChannelPool";
    private LinkedHashMap<String, NiMoRenderChannel> mVideoChannelHolder = new LinkedHashMap<>();

    public NiMoRenderChannel getRenderChannel(String url) {
        synchronized (this) {
            return mVideoChannelHolder.get(url);
        }
    }

    /**
     * Walks the whole map and keeps the last value, the most recently inserted channel; an empty
     * map gives null.
     */
    public NiMoRenderChannel getTailRenderChannel() {
        synchronized (this) {
            NiMoRenderChannel tailChannel = null;
            for (Map.Entry<String, NiMoRenderChannel> entry : mVideoChannelHolder.entrySet()) {
                tailChannel = entry.getValue();
            }

            return tailChannel;
        }
    }

    public NiMoRenderChannel createRenderChannelByUri(NiMoVideoUri videoUri) {
        synchronized (this) {
            if (videoUri == null) {
                LogManager.e(TAG, "Failed create channel by NULL url!!");
                return null;
            }

            NiMoRenderChannel channel = null;
            if (TextUtils.isEmpty(videoUri.getUrl())) { // empty url: reuse the tail channel when its stream matches
                channel = getTailRenderChannel();
                // Example: a uri url of "" with a tail stream whose url is null fails the match
                // and falls through to a channel keyed by "".
                if (channel != null && channel.hasSameStreamUrl(videoUri.getUrl())) {
                    LogManager.i(TAG, "Invalid url find match Stream");
                } else {
                    channel = createRenderChannelIfNeed(videoUri.getUrl());
                }
            } else {
                channel = createRenderChannelIfNeed(videoUri.getUrl());
            }
            // Each returned channel gets this uri, replacing any earlier one.
            channel.setNiMoVideoUri(videoUri);
            return channel;
        }
    }


    public NiMoRenderChannel createRenderChannelByVideoStream(NiMoStream videoStream) {
        synchronized (this) {
            if (videoStream == null) {
                LogManager.e(TAG, "Failed create channel by NULL stream!!");
                return null;
            }

            // Example: a stream url with no key yet that equals the tail channel's current stream
            // url returns that tail channel, so the same stream is not given a second channel;
            // only otherwise is a new channel keyed by the stream url made.
            NiMoRenderChannel channel = getRenderChannel(videoStream.getUrl());
            if (channel == null) {
                channel = getTailRenderChannel();
                if (channel != null && channel.hasSameStreamUrl(videoStream.getUrl())) {
                    return channel;
                }
                return createRenderChannelIfNeed(videoStream.getUrl());
            }

            return channel;
        }
    }

    public NiMoRenderChannel createRenderChannelIfNeed(String url) {
        synchronized (this) {
            LogManager.i(TAG, "createRenderChannelIfNeed:%s  size:%d",
                    url, mVideoChannelHolder.size());
            NiMoRenderChannel channel = getRenderChannel(url);
            if (channel == null) {
                channel = new NiMoRenderChannel();
                mVideoChannelHolder.put(url, channel);
                LogManager.i(TAG, "createRenderChannel:%s  size:%d",
                        url, mVideoChannelHolder.size());
            }
            return channel;
        }
    }

    /**
     * Returns false for a channel that is absent or still connected; a removed channel's stream
     * and agent are not unlinked here.
     */
    public boolean removeRenderChannel(String url) {
        synchronized (this) {
            NiMoRenderChannel channel = getRenderChannel(url);
            if (channel == null) {
                LogManager.i(TAG, "remove fail:channel is null");
                return false;
            } else {
                if (channel.isConnected()) {
                    LogManager.i(TAG, "remove fail:channel isConnected");
                    return false;
                }
            }

            mVideoChannelHolder.remove(url);
            LogManager.i(TAG, "removeVideoChannel:%s size:%d",
                    url, mVideoChannelHolder.size());
            return true;
        }
    }
}
