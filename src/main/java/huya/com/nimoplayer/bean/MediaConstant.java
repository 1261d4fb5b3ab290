/*
 * Shared constants for the media module: log tag strings, decoder type ids, render type ids, FLV
 * HTTP connection events and status codes, and default flags for stream subscription and join
 * fetch.
 */
package huya.com.nimoplayer.bean;

public final class MediaConstant {

    public static final class TAG {
        public static final String Config = "[KWMediaModule]config";
        public static final String Render = "[KWMediaModule]Render";
        public static final String Decoder = "[KWMediaModule]Decoder";
        public static final String VideoMsg = "[KWMediaModule]VideoMsg";
    }

    /**
     * Decoder ids are 0 and 3; this value set is separate from RenderType, even though DECODER_GPU
     * and RENDER_GPU are both 3.
     */
    public static final class DecoderType {
        public static final int DECODER_HY = 0;
        public static final int DECODER_GPU = 3;

    }

    /**
     * Equals DECODER_HY (0), the same value MediaStrategy.IMediaStrategy.decoderType returns by
     * default.
     */
    public static final int DEFAULT_DECODER_TYPE = DecoderType.DECODER_HY;

    /**
     * MediaStrategy strategies return these from renderType; RENDER_2D is the default there.
     */
    public static final class RenderType {
        public static final int RENDER_VR = 1;
        public static final int RENDER_2D = 2;
        public static final int RENDER_GPU = 3;//gpu 2D rendering
    }

    public static final int FLV_HTTP_CONNECT = 0;
    public static final int FLV_HTTP_DISCONNECT = 1;
    public static final int FLV_HTTP_NO_RESOURCE = 2;

    public static final int FLV_HTTP_STATUS_CONNECT_OK = 200;
    public static final int FLV_HTTP_STATUS_DISCONNECT_OK = 0;

    public static final boolean AUTO_SUBSCRIBE_VIDEO_STREAM = true;
    public static final boolean ENABLE_JOIN_FETCH = false;

}
