/*
 * Lists conversations in a RecyclerView through the private SessionAdapter, which replaceData
 * fills from ImConversationPresenter. onResume picks the login layout or the list from the login
 * state and, when logged in, asks the presenter to refresh. A ConversationUpdateNotify received
 * while the views exist triggers the same refresh. A row tap opens a chat or the folded stranger
 * list, either as a page of its own or inside the room's IM dialog, depending on the parent
 * fragment. The seen-me and follow-me entries open their lists with session ids taken from the
 * presenter.
 */
package com.dallevex.niko.im.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;
import com.dallevex.niko.im.activity.IMFollowMeListActivity;
import com.dallevex.niko.im.activity.IMSeenMeListActivity;
import com.dallevex.niko.im.base.RouterHelper;
import com.dallevex.niko.im.biz.ui.ViewHolderBinder;
import com.dallevex.niko.im.liveim.LiveImMessageListFragment;
import com.dallevex.niko.im.liveim.NikoLiveImDialogFragment;
import com.dallevex.niko.im.liveim.dialog.NikoImHalfScreenDialogOldFragment;
import com.dallevex.niko.im.presenter.ImConversationPresenter;
import com.dallevex.niko.im.view.IImConversationView;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.im_base.events.ConversationUpdateNotify;
import com.dallevex.niko.usersystem.activity.LoginActivity;
import com.duowan.ark.ArkUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;
import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.view.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's message tab: the login user's conversations, latest first, under the entries
 * of who saw or followed the user. Logged out, it offers the login instead.
 */
public class NikoHomeImMessageFragment extends BaseFragment<IImConversationView, ImConversationPresenter> implements IImConversationView {

    private RecyclerView mConversationList;
    private View mLoginLayout;
    private final SessionAdapter mAdapter = new SessionAdapter();

    @Override
    public ImConversationPresenter createPresenter() {
        return new ImConversationPresenter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_fragment_home_im_message;
    }

    @Override
    protected View getLoadingTargetView() {
        return mConversationList;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // Events here arrive through the ArkUtils registration in initViewsAndEvents, not through
        // onEventComing, which is left empty.
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
    }

    @Override
    protected void initViewsAndEvents() {
        mConversationList = findViewById(R.id.rcv_conversation);
        mLoginLayout = findViewById(R.id.layout_login);
        mConversationList.setLayoutManager(new LinearLayoutManager(getContext()));
        mConversationList.setAdapter(mAdapter);
        // After a login, onResume reads the login state again and swaps the login layout for the
        // list.
        findViewById(R.id.btn_login).setOnClickListener(v -> LoginActivity.launch(this, 0, null));
        findViewById(R.id.tv_seen_me).setOnClickListener(v -> IMSeenMeListActivity.launch(getContext(), presenter.getSessionIdOfCommunitySeenMe()));
        findViewById(R.id.tv_follow_me).setOnClickListener(v -> IMFollowMeListActivity.launch(getContext(), presenter.getSessionIdOfCommunityFollowMe()));
        // Pairs with the unregister in onDestroyView, so notices only reach a fragment whose views
        // exist.
        ArkUtils.register(this);
    }

    @Override
    public void onDestroyView() {
        ArkUtils.unregister(this);
        super.onDestroyView();
    }

    /** A chat left or a conversation deleted (in the room, on dialogs over this list): the rows are read again. */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onConversationUpdate(ConversationUpdateNotify notify) {
        presenter.startRefresh(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from the login page switches to the list and
        // starts the first refresh.
        boolean logged = UserMgr.getInstance().isLogged();
        mLoginLayout.setVisibility(logged ? View.GONE : View.VISIBLE);
        mConversationList.setVisibility(logged ? View.VISIBLE : View.GONE);
        if (logged) {
            presenter.startRefresh(false);
        }
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onNetworkConnected(int type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Override
    public void replaceData(List<IImModel.MsgSession> sessions) {
        // Replaces all rows at once. The adapter keeps its own list of the same session objects,
        // so later changes to the caller's list do not change the rows.
        mAdapter.mSessions.clear();
        mAdapter.mSessions.addAll(sessions);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onQuerySessionEnd() {
    }

    private class SessionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Sessions in the order replaceData received them.
         */
        private final List<IImModel.MsgSession> mSessions = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. Child views
            // are looked up again on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.niko_item_home_im_session, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            IImModel.MsgSession session = mSessions.get(position);
            TextView title = holder.itemView.findViewById(R.id.tv_session_title);
            TextView count = holder.itemView.findViewById(R.id.tv_new_count);
            title.setText(ViewHolderBinder.conversationTitle(title.getContext(), session));
            // The badge hides at zero or below. For example, 3 new messages shows "3" and 0 hides
            // it. The text is set even when hidden.
            count.setVisibility(session.getNewMsgCount() > 0 ? View.VISIBLE : View.GONE);
            count.setText(String.valueOf(session.getNewMsgCount()));
            holder.itemView.setOnClickListener(v -> {
                // Folded rows open no chat, as IMConversationListFragment.onItemClick routes them; in the
                // room's IM dialog they open in a half-screen dialog over the room, a chat on the dialog's pages.
                if (session.getSessionType() == -1 && getParentFragment() instanceof NikoLiveImDialogFragment) {
                    // The stranger list goes into a new half-screen dialog, shown at once with
                    // showNow on the activity's platform FragmentManager.
                    NikoImHalfScreenDialogOldFragment dialogFragment = new NikoImHalfScreenDialogOldFragment();
                    dialogFragment.addFragment(IMStrangerConversationFragment.newInstance(dialogFragment), IMStrangerConversationFragment.TAG);
                    dialogFragment.showNow(getActivity().getFragmentManager(), "IMStrangerConversationFragment");
                } else if (session.getSessionType() == -1) {
                    // Outside the dialog the stranger list opens from the row's context, which the
                    // cast requires to be an Activity.
                    RouterHelper.strangerConversation((android.app.Activity) v.getContext(), false);
                } else if (getParentFragment() instanceof NikoLiveImDialogFragment) {
                    // Inside the dialog a chat is added as a page on this fragment's manager, with
                    // the session packed into a bundle.
                    NikoLiveImDialogFragment.addMessageFragment(getFragmentManager(), RouterHelper.wrapSessionBundle(session), LiveImMessageListFragment.TAG);
                } else {
                    RouterHelper.startIMMessageList(v.getContext(), session);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mSessions.size();
        }
    }
}
