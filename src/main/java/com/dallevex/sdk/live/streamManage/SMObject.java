package com.dallevex.sdk.live.streamManage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Objects of the stream-management service: the streams of a room, their lines and bit rates,
 * and the answers to publish requests.
 */
public class SMObject {

    /** The streams of one room, keyed by stream name. */
    public static class StreamInfoList {
        public String roomID;
        public String roomGroupID;
        public Map<String, SingleStreamInfo> streamInfoList = new HashMap<>();
    }

    /** One anchor's stream and its lines, keyed by line id. */
    public static class SingleStreamInfo {
        public long uid;
        public int uProperty;
        public long streamID;
        public Map<Integer, LineInfo> singleInfo = new HashMap<>();

        public long getStreamID() {
            return streamID;
        }
    }

    public static class LineInfo {
        public List<BitRateInfo> bitRateInfoList = new ArrayList<>();
    }

    public static class BitRateInfo {
        public int H264BitRate;
    }

    public static class PlayBackInfo {
        public String url;
    }

    public static class PushConfInfoRsp {
        public String streamName;
        public long sequence;
        public String additionalParam;
        public int streamType;
    }

    /** Pushed when a stream stops. */
    public static class MediaStopStream {
        public String sStreamName;
    }
}
