package com.dallevex.niko.common.player.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dallevex.niko.common.player.bean.NikoPlayerState;
import com.dallevex.niko.common.player.manager.NikoPlayerManager;

/**
 * Base of the play controls (play/pause, progress, ...): the manager attaches itself and reports
 * every state change.
 */
public abstract class NikoBasePlayerControllerView extends FrameLayout {
    protected NikoPlayerManager mPlayerManager;

    public NikoBasePlayerControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** null detaches. */
    public void attachPlayerManager(NikoPlayerManager playerManager) {
        mPlayerManager = playerManager;
    }

    public abstract void onStateChanged(NikoPlayerState playerState);
}
