/*
 * Builds one clickable row per user in AnchorAudioRoomMgr's waiting list when the view is created.
 * A tap sends an invite through the presenter, which reports back through inviteUserUpMicResult.
 * The presenter is attached before the rows exist and detached in onDestroyView. Only the title
 * depends on KEY_TYPE; the rows come from the waiting list either way.
 */
package com.dallevex.niko.broadcast.activity.audio.viewer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.BaseDialogFragment;

import com.duowan.Show.McUser;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.presenter.NikoAnchorAudioRoomPresenter;
import com.dallevex.niko.broadcast.view.INikoAnchorAudioRoomView;
import com.dallevex.niko.livingroom.manager.audio_room.AnchorAudioRoomMgr;

import huya.com.libcommon.utils.ToastUtil;

/**
 * The anchor's list of audio-room users waiting for a seat (KEY_TYPE 2) or to invite (KEY_TYPE
 * 1): tapping one invites them up to the mic (the invite names no seat).
 */
public class NikoAudioViewerListAnchorDialog extends BaseDialogFragment implements INikoAnchorAudioRoomView {
    private static final String KEY_TYPE = "KEY_TYPE";
    private final NikoAnchorAudioRoomPresenter mPresenter = new NikoAnchorAudioRoomPresenter();

    public static NikoAudioViewerListAnchorDialog newInstance(Bundle bundle) {
        NikoAudioViewerListAnchorDialog dialog = new NikoAudioViewerListAnchorDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mPresenter.attachView(this);
        View root = inflater.inflate(R.layout.niko_dialog_audio_viewer_list, container, false);
        ((TextView) root.findViewById(R.id.txt_viewer_list_title)).setText(getArguments().getInt(KEY_TYPE) == 2
                ? R.string.niko_audio_waiting_list : R.string.niko_audio_invite_list);
        LinearLayout list = root.findViewById(R.id.layout_viewer_list);
        // The list is read once, so later changes to it appear only when the view is rebuilt.
        for (final McUser user : AnchorAudioRoomMgr.getInstance().getWaitingList()) {
            TextView item = (TextView) inflater.inflate(R.layout.niko_item_audio_viewer, list, false);
            item.setText(user.sName);
            item.setOnClickListener(v -> mPresenter.inviteUserUpMic(user.lUid));
            list.addView(item);
        }
        // The empty-state text shows only when no row was added.
        root.findViewById(R.id.txt_viewer_list_empty).setVisibility(list.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mPresenter.detachView();
    }

    @Override
    public void inviteUserUpMicResult(boolean success) {
        // Success closes the dialog, allowing state loss so it can still close after state is
        // saved. Failure keeps the dialog open and shows a network-error toast.
        if (success) {
            dismissAllowingStateLoss();
        } else {
            ToastUtil.showShort(R.string.network_error);
        }
    }

    /**
     * The remaining view callbacks do nothing in this dialog.
     */
    @Override
    public void kickOutUserResult(boolean success) {
    }

    @Override
    public void forbiddenUserResult(boolean success) {
    }

    @Override
    public void lockSeatResult(boolean success) {
    }
}
