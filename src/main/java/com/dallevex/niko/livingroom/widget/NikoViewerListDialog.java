/*
 * Opens a full-width dialog listing the room's viewers, taken from the LivingRoomAttendeeCache at
 * the moment the view is created. The title shows the cached user count, and tapping a row opens
 * that user's data card, with anchor-only options when the is_anchor argument is true. The list
 * does not refresh while the dialog is open.
 */
package com.dallevex.niko.livingroom.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FixedDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.utils.LivingRoomAttendeeCache;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;
import com.dallevex.niko.livingroom.view.adapter.NikoLivingRoomTopViewFansAdapter;

/**
 * The room's viewers, as the latest online-users notice listed them; tapping one opens the card.
 * Arguments: room_id, anchor_id, is_anchor.
 */
public class NikoViewerListDialog extends FixedDialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        // Runs in onStart because the dialog window exists by then, and the width is set to the
        // full screen.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated without attaching; the fragment adds it to the dialog itself.
        View view = inflater.inflate(R.layout.niko_dialog_living_list, container, false);
        ((TextView) view.findViewById(R.id.tv_list_title)).setText(getString(R.string.niko_living_viewer_list_title,
                LivingRoomAttendeeCache.getInstance().getUserNum()));
        // The title is formatted with the cached user count, so it can differ from the list length
        // if the cache holds fewer entries.
        RecyclerView list = view.findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        NikoLivingRoomTopViewFansAdapter adapter = new NikoLivingRoomTopViewFansAdapter();
        // Missing arguments count as a viewer, so the card opens without the anchor's options.
        boolean isAnchor = getArguments() != null && getArguments().getBoolean("is_anchor");
        // As the top viewer row does: the anchor's card offers to invite or manage the viewer.
        adapter.setOnViewerItemClickListener(info -> LivingRoomUtil.showUserDataCardDialog(getFragmentManager(),
                info.lUserId, "follow_liveroom_userdata", isAnchor, 2, true));
        // A one-time snapshot: later online-users notices do not reach this adapter.
        adapter.setData(LivingRoomAttendeeCache.getInstance().getAttendees());
        list.setAdapter(adapter);
        // The shared list layout's action button is hidden because this list has no action.
        view.findViewById(R.id.tv_list_action).setVisibility(View.GONE);
        return view;
    }
}
