/*
 * A dialog fragment that lists mic-link users; newInstance puts its type and room id into the
 * arguments. For a viewer, it shows NikoAudienceLinkerMgr's cached on-mic list once and sets its
 * action from the link state read at creation. For the anchor, it registers on the event bus,
 * loads the on-mic and waiting lists together with loadRoomMcLists, and reloads them on each
 * LinkMicSlotChangeEvent; each result replaces the adapter's list. Action and title taps go to a
 * Listener set by the owner, and onDestroyView unregisters and cancels pending loads.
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

import com.duowan.Show.GetRoomMcInfoReq;
import com.duowan.Show.GetRoomMcListReq;
import com.duowan.Show.McUser;
import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.broadcast.api.LiveInterService;
import com.dallevex.niko.common.event.LinkMicSlotChangeEvent;
import com.dallevex.niko.livingroom.manager.NikoAudienceLinkerMgr;
import com.dallevex.niko.livingroom.utils.LivingRoomUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import huya.com.libcommon.eventbus.EventBusManager;
import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.http.udb.util.UdbUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

/**
 * The mic-link panel: who is on mic. For a viewer (type 1) its button asks to link, or stops the
 * link while one is asked for or running; for the anchor (type 2) it lists the room's mic lists,
 * read again on each seat change, a tap opens the user's card, and its button opens the viewer
 * list to invite from.
 */
public class NikoLinkMicListDialog extends FixedDialogFragment {
    /**
     * Any other type value, such as 2, gives the anchor panel.
     */
    public static final int TYPE_AUDIENCE = 1;
    private static final String TAG = "NikoLinkMicListDialog";
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private McUserAdapter mAdapter;
    private Listener mListener;

    public interface Listener {
        void stopLinkClick();

        void requestUpMicClick();

        void showViewerList();

        void showLinkMicDialogGuide();
    }

    /**
     * Type and room id go into the arguments bundle, where onCreateView and loadRoomMcLists read
     * them back.
     */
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

    /**
     * Any state other than NO_LINK counts as active and turns the viewer's action into stop.
     */
    static boolean isLinkActive(NikoAudienceLinkerMgr.LinkState state) {
        return state != NikoAudienceLinkerMgr.LinkState.NO_LINK;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set in onStart because the dialog's window exists by then: full width, with height
        // fitting the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.niko_dialog_living_list, container, false);
        ((TextView) view.findViewById(R.id.tv_list_title)).setText(R.string.niko_link_mic_list_title);
        RecyclerView list = view.findViewById(R.id.rv_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        TextView action = view.findViewById(R.id.tv_list_action);
        boolean audience = getArguments().getInt("type") == TYPE_AUDIENCE;
        // The viewer panel hands the manager's list object straight to the adapter. A null list
        // becomes an empty one so getItemCount never sees null, and the anchor panel starts empty
        // until the load returns.
        List<McUser> users = audience ? NikoAudienceLinkerMgr.getInstance().getRoomMcInfo().vUserList : null;
        mAdapter = new McUserAdapter(users == null ? new ArrayList<>() : users);
        list.setAdapter(mAdapter);
        if (!audience) {
            // The anchor's panel lists the room's mic lists: the users on mic, then those waiting.
            mAdapter.mOpensCards = true;
            EventBusManager.register(this);
            loadRoomMcLists();
        }
        // Read once: if the link state changes while the dialog is open, the label and tap
        // behaviour keep the value from creation.
        boolean active = isLinkActive(NikoAudienceLinkerMgr.getInstance().getLinkState());
        action.setText(!audience ? R.string.niko_link_mic_invite : active ? R.string.niko_link_mic_stop : R.string.niko_link_mic_request);
        action.setOnClickListener(v -> {
            // Dismisses whether or not a listener is set; with no listener, the tap only closes
            // the panel.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLinkMicSlotChange(LinkMicSlotChangeEvent event) {
        loadRoomMcLists();
    }

    private void loadRoomMcLists() {
        long roomId = getArguments().getLong("roomId");
        LiveInterService service = RetrofitManager.getInstance().get(LiveInterService.class);
        // zip waits for both responses and pairs them, so the list is replaced only when both
        // succeed. If either fails, the error is logged and the previous list stays. A null list
        // in either response counts as empty. For example, 2 users on mic and 3 waiting give a
        // 5-row list with the on-mic users first.
        mDisposables.add(Observable.zip(
                service.GetRoomMcInfo(new GetRoomMcInfoReq(UdbUtil.createRequestUserId(), roomId)),
                service.GetRoomMcList(new GetRoomMcListReq(UdbUtil.createRequestUserId(), roomId)),
                (info, waiting) -> {
                    List<McUser> users = new ArrayList<>();
                    if (info.vUserList != null) {
                        users.addAll(info.vUserList);
                    }
                    if (waiting.vUserList != null) {
                        users.addAll(waiting.vUserList);
                    }
                    return users;
                })
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(users -> {
                    // The whole list is swapped, and notifyDataSetChanged redraws every row.
                    mAdapter.mUsers = users;
                    mAdapter.notifyDataSetChanged();
                }, throwable -> KLog.error(TAG, throwable)));
    }

    @Override
    public void onDestroyView() {
        EventBusManager.unregister(this);
        // Clearing drops in-flight loads, so their callbacks don't touch the adapter after the
        // view is gone.
        mDisposables.clear();
        super.onDestroyView();
    }

    private class McUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<McUser> mUsers;
        /**
         * Set only for the anchor panel. When false, rows get a null click listener, so a recycled
         * row loses any handler it had before.
         */
        private boolean mOpensCards;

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
            McUser user = mUsers.get(position);
            ((TextView) holder.itemView).setText(user.sName);
            holder.itemView.setOnClickListener(!mOpensCards ? null
                    : v -> LivingRoomUtil.showUserDataCardDialog(getFragmentManager(), user.lUid, user.sName, true, 2, true));
        }

        @Override
        public int getItemCount() {
            return mUsers.size();
        }
    }
}
