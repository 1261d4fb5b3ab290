/*
 * Integer codes for player events, info and error values, and the choice of player kind. The
 * values are unique only within their own group: MEDIA_INFO_VIDEO_RENDERING_START equals
 * MEDIA_BUFFERING_UPDATE (3), and IJK_MEDIA_PLAYER equals MEDIA_PREPARED (1), so compare each code
 * only against codes of the same kind.
 */
package huya.com.nimoplayer.utils;

public class IjkPlayerConstant {
    public static final int MEDIA_PREPARED = 1;
    public static final int MEDIA_PLAYBACK_COMPLETE = 2;
    public static final int MEDIA_BUFFERING_UPDATE = 3;
    public static final int MEDIA_SEEK_COMPLETE = 4;
    public static final int MEDIA_SET_VIDEO_SIZE = 5;
    public static final int MEDIA_ERROR = 100;
    public static final int MEDIA_INFO = 200;
    public static final int MEDIA_TIMED_TEXT = 99;

    public static final int MEDIA_INFO_VIDEO_RENDERING_START = 3;
    public static final int MEDIA_JITTER = 300;
    public static final int MEDIA_ERROR_SOFT = -10001;
    public static final int MEDIA_ERROR_HARD = -10000;
    public static final int MEDIA_START_OPEN_INPUT = 400;
    public static final int MEDIA_BAD_VIDEO_QUALITY = 1000;

    /**
     * Selector values for which player implementation to use.
     */
    public static final int IJK_MEDIA_PLAYER = 1;
    //安卓自带
    public static final int ANDROID_MEDIA_PLAYER = 2;

}
