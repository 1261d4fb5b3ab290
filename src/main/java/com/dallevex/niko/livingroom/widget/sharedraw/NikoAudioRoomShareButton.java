/*
 * Extends the share-and-draw button and keeps the parent's click behaviour, except when there is
 * no panel manager and a fragment manager has been given. In that case the plain share panel opens
 * for the current room.
 */
package com.dallevex.niko.livingroom.widget.sharedraw;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.dallevex.niko.livingroom.manager.LivingRoomBottomPanelMgr;
import com.dallevex.niko.livingroom.manager.LivingRoomManager;
import com.dallevex.niko.livingroom.utils.ShareUtil;

import huya.com.libcommon.datastats.EventEnum;

/**
 * The share button of an audio room's bottom bar: with a bottom panel it opens share-and-draw
 * like the video room's button; without one it opens the plain share panel.
 */
public class NikoAudioRoomShareButton extends NikoShareDrawButton {
    private FragmentManager mFragmentManager;
    /**
     * Tracks whether the last setPanelManager call passed a panel.
     */
    private boolean mHasPanel;

    public NikoAudioRoomShareButton(Context context) {
        super(context);
    }

    public NikoAudioRoomShareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    @Override
    public void setPanelManager(LivingRoomBottomPanelMgr panelManager) {
        super.setPanelManager(panelManager);
        // Set after super so the flag follows each new panel manager, including null.
        mHasPanel = panelManager != null;
    }

    @Override
    public void onClick(View v) {
        // Without a fragment manager the plain panel cannot be shown, so the parent's handling
        // runs.
        if (mHasPanel || mFragmentManager == null) {
            super.onClick(v);
            return;
        }
        // Room and anchor ids are read at click time from LivingRoomManager.
        ShareUtil.shareLiveRoom(mFragmentManager, LivingRoomManager.getInstance().getRoomId(),
                LivingRoomManager.getInstance().getAnchorId(), EventEnum.ROOM_SHARE_CLICK, true);
    }
}
