/*
 * Read-only view of AudienceAudioRoomMgr's waiting list, built once when the view is created: one
 * row per user name, plus an empty-state text when there are no users. Unlike the anchor's dialog,
 * it ignores its arguments and its rows take no clicks.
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
import com.dallevex.niko.livingroom.manager.audio_room.AudienceAudioRoomMgr;

/**
 * A viewer's look at the audio room's queue for a seat.
 */
public class NikoAudioViewerListAudienceDialog extends BaseDialogFragment {

    public static NikoAudioViewerListAudienceDialog newInstance(Bundle bundle) {
        NikoAudioViewerListAudienceDialog dialog = new NikoAudioViewerListAudienceDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.niko_dialog_audio_viewer_list, container, false);
        ((TextView) root.findViewById(R.id.txt_viewer_list_title)).setText(R.string.niko_audio_waiting_list);
        LinearLayout list = root.findViewById(R.id.layout_viewer_list);
        // Rows reflect the list at view creation, so later changes appear only when the view is
        // rebuilt.
        for (McUser user : AudienceAudioRoomMgr.getInstance().getWaitingList()) {
            TextView item = (TextView) inflater.inflate(R.layout.niko_item_audio_viewer, list, false);
            item.setText(user.sName);
            list.addView(item);
        }
        // Shows the empty text when no row was added and hides it otherwise.
        root.findViewById(R.id.txt_viewer_list_empty).setVisibility(list.getChildCount() == 0 ? View.VISIBLE : View.GONE);
        return root;
    }
}
