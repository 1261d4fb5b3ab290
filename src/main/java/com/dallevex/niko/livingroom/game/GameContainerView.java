package com.dallevex.niko.livingroom.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Where an audio room's running game shows.
 */
public class GameContainerView extends FrameLayout {
    public GameContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
