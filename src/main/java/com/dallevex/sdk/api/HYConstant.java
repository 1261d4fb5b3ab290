/*
 * Groups the enums and plain data holders passed around by the SDK's live player, VOD player and
 * publisher APIs. The data classes are public-field holders with no checks. A cloud-mix input
 * places a media or resource item in a CloudMixPosInfo rectangle, together with a zOrder.
 */
package com.dallevex.sdk.api;

/**
 * Constants and small value types of the stream SDK's player and publisher APIs.
 */
public class HYConstant {

    public enum LivePlayerError {
        CONNECT_FAILED,
        DECODE_FAILED
    }

    public enum LivePlayerPlayEventType {
        STREAM_ARRIVED,
        PLAYING
    }

    public enum PlayerViewType {
        SurfaceView,
        TextureView
    }

    public enum VodPlayState {
        Idle,
        Ready,
        Start,
        Buffering,
        Playing,
        Paused,
        Ended,
        Stop,
        Error
    }

    public enum VodErrorCode {
        NetworkError,
        UnsupportedFormat,
        Unknown
    }

    public enum VIDEO_ENCODE_TYPE {
        ENCODE_AVC_SOFTWARE,
        ENCODE_AVC_HARDWARE
    }

    public enum PUBLISH_SOURCE {
        VIDEO_SOURCE_YUV,
        VIDEO_SOURCE_TEXTURE,
        AUDIO_SOURCE_MIC
    }

    public enum PUBLISH_PROTOCOL {
        UDP_PUBLISH,
        RTMP_PUBLISH
    }

    /**
     * Each constant carries a fixed int code returned by getValue: image is 1 and text is 2.
     * Unlike ordinal(), the code does not change if the constants are reordered.
     */
    public enum ResourceType {
        image(1),
        text(2);

        private final int value;

        ResourceType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /** A decoded frame handed to IHYLivePlayerListener.onDecodedVideoData. */
    public static class HYDecodedVideoData {
        public byte[] data;
        public int width;
        public int height;
        public long pts;
    }

    /** A rectangle in the mixed picture, in pixels. */
    public static class CloudMixPosInfo {
        /**
         * Edges in pixels within the mixed picture. Width is right minus left, so left 0 and right
         * 360 give 360.
         */
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    /** One anchor's video in a cloud-mixed stream. */
    public static class cloudMixMediaInputInfo {
        public enum scaleType {
            aspectFit,
            aspectFill
        }

        public long anchorUid;
        /**
         * Starts null here, whereas cloudMixResourceInputInfo creates an empty rectangle up front.
         */
        public CloudMixPosInfo tPutPos;
        public int zOrder;
        public int model;
        public scaleType scaleModel;
        public boolean isCrop;
    }

    /** A picture or text laid into a cloud-mixed stream. */
    public static class cloudMixResourceInputInfo {
        /**
         * Created with all edges 0, so a caller can fill the edges in place without allocating the
         * rectangle.
         */
        public CloudMixPosInfo tPutPos = new CloudMixPosInfo();
        public int resourceType;
        public boolean isCrop;
        public int zOrder;
        public String content;
        public String sName;
    }
}
