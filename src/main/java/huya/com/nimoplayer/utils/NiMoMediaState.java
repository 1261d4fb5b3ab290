/*
 * Event objects that carry an integer state code, grouped by subclass into play, error, audio and
 * video events, each with its own constants. Codes repeat across subclasses, so the subclass type
 * together with the number identifies an event.
 */
package huya.com.nimoplayer.utils;

public class NiMoMediaState {
    /*******************************************************************
     * 基础事件
     *******************************************************************/
    public static class State{
        /**
         * A public mutable field; toString renders it as, for example, "state:101".
         */
        public int state;

        public State(int state) {
            this.state = state;
        }

        @Override
        public String toString() {
            return String.format("state:%d", state);
        }
    }
    /*******************************************************************
     * 播放状态相关事件
     *******************************************************************/
    public static final class PlayState extends State{
        public final static int PLAY_BEGIN = 101;
        public final static int PLAY_END = 102;
        public final static int PLAY_LOADING = 103;
        /**
         * Hard-decode problems take 104 to 106 and 111, after the basic play codes 101 to 103.
         */
        public final static int PLAY_ERROR_HARD = 104;				//硬解被切换至软解
        public final static int PLAY_ERROR_HARDCLOSE = 105;		//播放器关闭时硬解失败
        public final static int PLAY_ERROR_HARDRELEASE = 106;		//硬解结束解码失败
        public final static int PLAY_ERROR_HARDDEC_SLOW = 111;		//硬解解码慢
        //视频不存在
        public boolean mIsNoVideo = false;

        public PlayState(int state) {
            super(state);
        }
        public PlayState(int state, boolean isNoVideo) {
            super(state);
            this.mIsNoVideo = isNoVideo;
        }
    }

    /*******************************************************************
     * 播放异常相关事件
     *******************************************************************/
    public static final class PlayError extends State{
        public PlayError(int state) {
            super(state);
        }

        /**
         * 解码失败
         */
        public final static int PLAY_VIDEO_DECODE_FAIL = 201;
    }

    //音频状态
    public static final class AudioState extends State{
        public final static int AUDIO_ARRIVE = 201;    //音频到达
        public final static int AUDIO_STOP = 202;      //音频停止

        public AudioState(int state) {
            super(state);
        }
    }

    //视频状态
    public static final class VideoState extends State{
        public VideoState(int state) {
            super(state);
        }
        /**
         * Video codes occupy 301 to 304, apart from the 1xx play codes and 2xx audio and error
         * codes.
         */
        public final static int VideoArrive           = 301;         //视频数据到达
        public final static int VideoStart            = 302;         //视频显示流畅
        public final static int VideoStop             = 303;         //视频停止
        public final static int NoVideo               = 304;         //没有视频
    }
}
