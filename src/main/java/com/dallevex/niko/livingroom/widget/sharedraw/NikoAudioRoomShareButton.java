package com.dallevex.niko.livingroom.widget.sharedraw;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The share-and-draw button as it sits in an audio room's bottom bar.
 */
public class NikoAudioRoomShareButton extends NikoShareDrawButton {
    public NikoAudioRoomShareButton(Context context) {
        super(context);
    }

    public NikoAudioRoomShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
