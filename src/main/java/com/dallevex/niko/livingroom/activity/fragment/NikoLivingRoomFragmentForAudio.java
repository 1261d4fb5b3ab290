package com.dallevex.niko.livingroom.activity.fragment;

import android.os.Bundle;

import com.dallevex.niko.livingroom.activity.fragment.base.NikoBaseLivingRoomContentFragment;
import com.dallevex.niko.livingroom.activity.fragment.base.NikoBaseLivingRoomFragment;

import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.view.base.IBaseFragmentView;

/**
 * Stream part of an audio living room: it has no player area of its own and hosts only the
 * audio content fragment with its seats.
 */
public class NikoLivingRoomFragmentForAudio extends NikoBaseLivingRoomFragment<IBaseFragmentView, AbsBasePresenter<IBaseFragmentView>>
        implements IBaseFragmentView {

    /** Told once the viewer has answered the dialog a content fragment shows before the room closes. */
    public interface DialogListener {
        void onDialogResult(boolean close);
    }

    public static NikoLivingRoomFragmentForAudio newInstance(long roomId, long anchorId) {
        NikoLivingRoomFragmentForAudio fragment = new NikoLivingRoomFragmentForAudio();
        Bundle bundle = new Bundle();
        bundle.putLong("roomId", roomId);
        bundle.putLong("anchorId", anchorId);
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
    }

    @Override
    public NikoBaseLivingRoomContentFragment createContentFragment() {
        return NikoLivingRoomContentFragmentForAudio.newInstance();
    }

    @Override
    public boolean isVideoLivingRoom() {
        return false;
    }
}
