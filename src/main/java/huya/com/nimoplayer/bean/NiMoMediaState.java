/*
 * State value objects with the same layout as MediaState: an int-code base class with video,
 * audio, play-state and play-error subclasses. The play-state list is shorter and names 104
 * PLAY_ERROR_HARD. PlayError's 201 again collides with AUDIO_ARRIVE, so a code must be read
 * together with its class.
 */
package huya.com.nimoplayer.bean;

public class NiMoMediaState {

    public static class State {
        public int state;

        public State(int s) {
            state = s;
        }

        @Override
        public String toString() {
            // Prints only the numeric code, for example "state:303" for VideoStop.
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
        public static final int PLAY_ERROR_HARD = 104;
        public static final int PLAY_ERROR_HARDCLOSE = 105;
        public static final int PLAY_ERROR_HARDRELEASE = 106;
        /**
         * Values jump from 106 to 111; 107 to 110 are not defined in this class.
         */
        public static final int PLAY_ERROR_HARDDEC_SLOW = 111;

        /**
         * Set only by the two-argument constructor; otherwise false.
         */
        public boolean mIsNoVideo = false;

        public PlayState(int s) {
            super(s);
        }

        public PlayState(int s, boolean isNoVideo) {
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
