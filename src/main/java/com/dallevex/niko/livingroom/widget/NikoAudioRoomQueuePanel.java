package com.dallevex.niko.livingroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dallevex.niko.R;

/**
 * The audio room's mic-queue button. States: 0 nobody waits (anchor), 1 viewer is waiting,
 * 2 viewer may ask to go on mic, 3 viewer is on mic, 4 viewers are waiting (anchor).
 */
public class NikoAudioRoomQueuePanel extends TextView {
    private int mState;

    public NikoAudioRoomQueuePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateState(0);
    }

    public int getState() {
        return mState;
    }

    public void updateState(int state) {
        mState = state;
        switch (state) {
            case 1:
                setText(R.string.niko_audio_queue_waiting);
                break;
            case 2:
                setText(R.string.niko_audio_queue_request);
                break;
            case 3:
                setText(R.string.niko_audio_queue_on_mic);
                break;
            case 4:
                setText(R.string.niko_audio_queue_has_waiting);
                break;
            default:
                setText(R.string.niko_audio_queue_empty);
                break;
        }
    }
}
