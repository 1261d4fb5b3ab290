/*
 * Builds the video room's stream part: it picks the player-area fragment from the playSDKStream
 * argument, gives it the room and anchor ids, and wires it to the content fragment. The player
 * area's linker callback goes up to the room listener as a switch to the SDK stream, and its other
 * callback opens the link-mic list on the video content fragment. The content fragment's link-mic
 * dialog buttons are routed back to the player area's stop and up-mic actions, so the two
 * fragments talk only through this class.
 */
package com.dallevex.niko.livingroom.activity.fragment;

import android.os.Bundle;

import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.activity.fragment.base.NikoBaseLivingRoomContentFragment;
import com.dallevex.niko.livingroom.activity.fragment.base.NikoBaseLivingRoomFragment;
import com.dallevex.niko.livingroom.activity.fragment.base.NikoBaseLivingRoomPlayerAreaFragment;
import com.dallevex.niko.livingroom.widget.NikoLinkMicListDialog;

import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.view.base.IBaseFragmentView;

/**
 * Stream part of a video living room: hosts the player area (the CDN stream player, or the SDK
 * player once the viewer is linked on mic) and makes the content fragment that overlays it.
 */
public class NikoLivingRoomFragmentForVideo extends NikoBaseLivingRoomFragment<IBaseFragmentView, AbsBasePresenter<IBaseFragmentView>>
        implements IBaseFragmentView {
    private static final String KEY_PLAY_SDK_STREAM = "playSDKStream";

    /**
     * Null until initViewsAndEvents runs, hence the null checks in the dialog listener made by
     * createContentFragment.
     */
    private NikoBaseLivingRoomPlayerAreaFragment mPlayerAreaFragment;

    public static NikoLivingRoomFragmentForVideo newInstance(long roomId, long anchorId, boolean playSDKStream) {
        NikoLivingRoomFragmentForVideo fragment = new NikoLivingRoomFragmentForVideo();
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomId);
        bundle.putLong("anchorId", anchorId);
        bundle.putBoolean(KEY_PLAY_SDK_STREAM, playSDKStream);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public AbsBasePresenter<IBaseFragmentView> createPresenter() {
        return new AbsBasePresenter<IBaseFragmentView>() {
        };
    }

    @Override
    protected void initViewsAndEvents() {
        // true picks NikoAgoraPlayerFragment; false or a missing key picks NikoIjkPlayerFragment.
        if (getArguments().getBoolean(KEY_PLAY_SDK_STREAM)) {
            mPlayerAreaFragment = new NikoAgoraPlayerFragment();
        } else {
            mPlayerAreaFragment = new NikoIjkPlayerFragment();
        }
        // mRoomId and mAnchorId are inherited fields and must already hold the room's ids when
        // this runs.
        mPlayerAreaFragment.setRoomInfo(mRoomId, mAnchorId);
        // The bitmap from the player area is passed on unchanged; with no room listener set,
        // nothing happens.
        mPlayerAreaFragment.setOnLinkerListener(bitmap -> {
            if (mOnLivingRoomFragmentListener != null) {
                mOnLivingRoomFragmentListener.switchToSDKStream(bitmap);
            }
        });
        mPlayerAreaFragment.setOnBasePlayerFragmentListener(() -> {
            NikoBaseLivingRoomContentFragment content = findContentFragment();
            // An audio content fragment, or none at all, makes this callback do nothing.
            if (content instanceof NikoLivingRoomContentFragmentForVideo) {
                ((NikoLivingRoomContentFragmentForVideo) content).showLinkMicListDialog();
            }
        });
        // replace drops any player fragment already in fl_player_container, and allowing state
        // loss lets the swap go through after state is saved.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_player_container, mPlayerAreaFragment, NikoBaseLivingRoomPlayerAreaFragment.class.getName())
                .commitAllowingStateLoss();
    }

    private NikoBaseLivingRoomContentFragment findContentFragment() {
        // A fragment that is not attached has no fragment manager, so there is no content fragment
        // to find.
        if (getFragmentManager() == null) {
            return null;
        }
        // Looked up in the parent's fragment manager, not the child one that holds the player
        // area.
        return (NikoBaseLivingRoomContentFragment) getFragmentManager().findFragmentById(R.id.fl_content_container);
    }

    @Override
    public NikoBaseLivingRoomContentFragment createContentFragment() {
        NikoLivingRoomContentFragmentForVideo fragment = NikoLivingRoomContentFragmentForVideo.newInstance();
        fragment.setLinkMicListDialogListener(new NikoLinkMicListDialog.Listener() {
            @Override
            public void stopLinkClick() {
                if (mPlayerAreaFragment != null) {
                    mPlayerAreaFragment.doStopLinkMic();
                }
            }

            @Override
            public void requestUpMicClick() {
                if (mPlayerAreaFragment != null) {
                    mPlayerAreaFragment.doRequestUpMic();
                }
            }

            // The viewer list and guide requests are ignored in this room type.
            @Override
            public void showViewerList() {
            }

            @Override
            public void showLinkMicDialogGuide() {
            }
        });
        return fragment;
    }

    @Override
    public boolean isVideoLivingRoom() {
        return true;
    }
}
