package huya.com.libcommon.utils;

import android.content.Context;
import android.media.AudioManager;

import huya.com.libcommon.CommonApplication;

/**
 * Takes the audio focus for the app's media (other apps' music pauses).
 */
public class AudioFocusUtil {

    public static boolean requestAudioFocus() {
        AudioManager am = (AudioManager) CommonApplication.getContext().getSystemService(Context.AUDIO_SERVICE);
        return am != null && am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }
}
