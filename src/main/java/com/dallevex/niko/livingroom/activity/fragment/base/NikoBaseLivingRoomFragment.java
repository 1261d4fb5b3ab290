/*
 * Base for the outer live-room fragment: it uses a fixed layout, reads the room and anchor ids
 * from its own arguments, and holds a listener a subclass can call to ask for a switch to the SDK
 * stream with a bitmap. Subclasses supply the content fragment and report whether the room is a
 * video room.
 */
package com.dallevex.niko.livingroom.activity.fragment.base;

import android.graphics.Bitmap;
import android.view.View;

import com.dallevex.niko.R;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.view.ui.BaseFragment;

public abstract class NikoBaseLivingRoomFragment<T, P extends AbsBasePresenter<T>> extends BaseFragment<T, P> {
    protected long mRoomId;
    protected long mAnchorId;
    protected OnLivingRoomFragmentListener mOnLivingRoomFragmentListener;

    public void setOnLivingRoomFragmentListener(OnLivingRoomFragmentListener onLivingRoomFragmentListener) {
        mOnLivingRoomFragmentListener = onLivingRoomFragmentListener;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return true;
    }

    @Override
    protected void initArguments() {
        // Arguments must be set before this runs; a key that is missing reads as 0.
        mRoomId = getArguments().getLong("roomId");
        mAnchorId = getArguments().getLong("anchorId");
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onEventComing(EventCenter center) {

    }

    @Override
    protected void onNetworkConnected(int type) {

    }

    @Override
    protected void onNetworkDisConnected() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_liviving_room_fragment;
    }

    public abstract NikoBaseLivingRoomContentFragment createContentFragment();

    public abstract boolean isVideoLivingRoom();

    public interface OnLivingRoomFragmentListener {
        /**
         * Called with a bitmap when the room moves over to the SDK stream.
         */
        void switchToSDKStream(Bitmap bitmap);
    }
}
