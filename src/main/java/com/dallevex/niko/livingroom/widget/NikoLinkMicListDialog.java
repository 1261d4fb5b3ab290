package com.dallevex.niko.livingroom.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FixedDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.Show.McUser;
import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.manager.NikoAudienceLinkerMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * The mic-link panel: who is on mic. For a viewer (type 1) its button asks to link, or stops the
 * link while one is asked for or running; for the anchor (type 2) it opens the viewer list to
 * invite from.
 */
public class NikoLinkMicListDialog extends FixedDialogFragment {
    public static final int TYPE_AUDIENCE = 1;
    private Listener mListener;

    public interface Listener {
        void stopLinkClick();

        void requestUpMicClick();

        void showViewerList();

        void showLinkMicDialogGuide();
    }

    public static NikoLinkMicListDialog newInstance(int type, long roomId) {
        NikoLinkMicListDialog dialog = new NikoLinkMicListDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putLong("roomId", roomId);
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    static boolean isLinkActive(NikoAudienceLinkerMgr.LinkState state) {
        return state != NikoAudienceLinkerMgr.LinkState.NO_LINK;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.niko_dialog_living_list, container, false);
        ((TextView) view.findViewById(R.id.tv_list_title)).setText(R.string.niko_link_mic_list_title);
        RecyclerView list = view.findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        List<McUser> users = NikoAudienceLinkerMgr.getInstance().getRoomMcInfo().vUserList;
        list.setAdapter(new McUserAdapter(users == null ? new ArrayList<>() : users));
        TextView action = view.findViewById(R.id.tv_list_action);
        boolean audience = getArguments().getInt("type") == TYPE_AUDIENCE;
        boolean active = isLinkActive(NikoAudienceLinkerMgr.getInstance().getLinkState());
        action.setText(!audience ? R.string.niko_link_mic_invite : active ? R.string.niko_link_mic_stop : R.string.niko_link_mic_request);
        action.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (mListener == null) {
                return;
            }
            if (!audience) {
                mListener.showViewerList();
            } else if (active) {
                mListener.stopLinkClick();
            } else {
                mListener.requestUpMicClick();
            }
        });
        view.findViewById(R.id.tv_list_title).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.showLinkMicDialogGuide();
            }
        });
        return view;
    }

    private static class McUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<McUser> mUsers;

        McUserAdapter(List<McUser> users) {
            mUsers = users;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.niko_item_living_top_viewer, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(mUsers.get(position).sName);
        }

        @Override
        public int getItemCount() {
            return mUsers.size();
        }
    }
}
