/*
 * Holds player state value objects: the State base stores one int code, and the nested subclasses
 * for video, audio, play state and play error each define the codes that belong to them. Code
 * ranges are 101 to 111 for play states, 201 to 202 for audio and 301 to 304 for video. PlayError
 * reuses 201, so an int alone does not identify the kind; the object's class does.
 */
package huya.com.nimoplayer.bean;

public class MediaState {

    public static class State {
        public int state;
        public State(int s) {
            state = s;
        }

        @Override
        public String toString() {
            // Prints only the number, for example "state:101" for PLAY_BEGIN, without the subclass
            // name.
            return String.format("state:%d", state);
        }
    }

    public static final class VideoState extends State {
        public static final int VideoArrive = 301;
        public static final int VideoStart = 302;
        public static final int VideoStop = 303;
        public static final int NoVideo = 304;

        public VideoState(int s) {
            super(s);
        }
    }

    public static final class AudioState extends State {
        /**
         * AUDIO_ARRIVE shares value 201 with PlayError.PLAY_VIDEO_DECODE_FAIL.
         */
        public static final int AUDIO_ARRIVE = 201;
        public static final int AUDIO_STOP = 202;

        public AudioState(int s) {
            super(s);
        }
    }

    public static final class PlayState extends State {

        public static final int PLAY_BEGIN = 101;
        public static final int PLAY_END = 102;
        public static final int PLAY_LOADING = 103;
        public static final int PLAY_ERROR_HARDDECODE = 104;
        public static final int PLAY_ERROR_HARDCLOSE = 105;
        public static final int PLAY_ERROR_HARDRELEASE = 106;
        public static final int PLAY_ERROR_HARDHEVC = 107;
        public static final int PLAY_BEGIN_HARDHEVC = 108;
        public static final int PLAY_ERROR_BEFORE_HARDHEVC = 109;
        public static final int PLAY_ERROR_AFTER_HARDHEVC = 110;
        public static final int PLAY_ERROR_HARDDEC_SLOW = 111;

        /**
         * Stays false unless the two-argument constructor is used.
         */
        public boolean mIsNoVideo= false;
        public PlayState(int s) {
            super(s);
        }
        public PlayState(int s,boolean isNoVideo) {
            super(s);
            mIsNoVideo = isNoVideo;
        }
    }

    public static final class PlayError extends State {
        public static final int PLAY_VIDEO_DECODE_FAIL = 201;
        public PlayError(int s) {
            super(s);
        }
    }
}
