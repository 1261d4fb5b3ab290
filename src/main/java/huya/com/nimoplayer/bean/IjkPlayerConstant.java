/*
 * Integer message, error and player-type codes used with an ijk-style media player. Codes are
 * grouped by range: 1 to 5 for events, 99 to 400 for message kinds.
 */
package huya.com.nimoplayer.bean;

public class IjkPlayerConstant {
    public static final int MEDIA_ERROR = 100;
    public static final int MEDIA_PREPARED = 1;
    public static final int MEDIA_PLAYBACK_COMPLETE = 2;
    public static final int MEDIA_BUFFERING_UPDATE = 3;
    public static final int MEDIA_SEEK_COMPLETE = 4;
    public static final int MEDIA_SET_VIDEO_SIZE = 5;
    public static final int MEDIA_TIMED_TEXT = 99;
    public static final int MEDIA_INFO = 200;
    /**
     * Has the same value 3 as MEDIA_BUFFERING_UPDATE, so a single switch cannot list both as case
     * labels.
     */
    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    public static final int MEDIA_ERROR_HARD = -10000;
    public static final int MEDIA_ERROR_SOFT = -10001;

    /**
     * 解码库类型
     */
    public static final int IJK_MEDIA_PLAYER = 1;
    public static final int ANDROID_MEDIA_PLAYER = 2;

    public static final int MEDIA_JITTER = 300;  //卡顿
    public static final int MEDIA_START_OPEN_INPUT = 400;  //开始连接
}
