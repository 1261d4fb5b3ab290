/*
 * Builds its whole screen in onCreateView: a title bar, a RecyclerView over mContacts, and a
 * request for the follow list. The inDialog argument set by newInstance decides both what the back
 * arrow does (dismiss the parent dialog or go back in the activity) and what a row tap does. The
 * follow list is fetched through Retrofit with RxJava schedulers. Its response replaces mContacts
 * and redraws the list, while a failure is only logged and leaves the list as it was.
 */
package com.dallevex.niko.im.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;
import com.dallevex.niko.im.base.RouterHelper;
import com.dallevex.niko.im.liveim.LiveImMessageListFragment;
import com.dallevex.niko.im.liveim.NikoLiveImDialogFragment;
import com.dallevex.niko.im_base.api.IImModel;
import com.dallevex.niko.usersystem.UserRegionLanguageMgr;
import com.dallevex.niko.usersystem.bean.NikoAnchorFollowInfoBean;
import com.dallevex.niko.usersystem.serviceapi.api.NikoFollowListService;
import com.dallevex.niko.usersystem.serviceapi.request.NikoFollowListRequest;
import com.duowan.ark.util.KLog;

import huya.com.libcommon.http.manager.RetrofitManager;
import huya.com.libcommon.udb.UserMgr;
import huya.com.libcommon.utils.CommonUtil;
import huya.com.libcommon.utils.RxThreadComposeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The users the login user follows; a tap starts a chat, as a page of its own or, in a dialog
 * (inDialog), in a half-screen chat dialog over it.
 */
public class NikoImContactsListFragment extends Fragment {

    public static final String TAG = "NikoImContactsListFragment";
    private final List<NikoAnchorFollowInfoBean> mContacts = new ArrayList<>();
    private RecyclerView mList;

    /**
     * Use this factory, because onCreateView reads inDialog from the arguments, and a fragment
     * created without arguments has none to read.
     */
    public static NikoImContactsListFragment newInstance(boolean inDialog) {
        NikoImContactsListFragment fragment = new NikoImContactsListFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("inDialog", inDialog);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressLint("CheckResult")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.niko_activity_room_list, container, false);
        boolean inDialog = getArguments().getBoolean("inDialog");
        ((TextView) view.findViewById(R.id.tv_title)).setText(R.string.niko_im_contacts);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> {
            if (inDialog) {
                ((DialogFragment) getParentFragment()).dismissAllowingStateLoss();
            } else {
                getActivity().onBackPressed();
            }
        });
        mList = view.findViewById(R.id.rcv_room_list);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.niko_item_room_list, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                NikoAnchorFollowInfoBean contact = mContacts.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(contact.getNickname());
                holder.itemView.setOnClickListener(v -> {
                    if (inDialog) {
                        // The contact becomes a session: its anchor id is the session id, its
                        // nickname the title and its avatar the icon. The session is wrapped into
                        // a bundle for the chat dialog, which is shown at once with showNow.
                        IImModel.MsgSession session = new IImModel.MsgSession();
                        session.setMsgSessionId(contact.getAnchorID());
                        session.setMsgTitle(contact.getNickname());
                        session.setMsgIcon(contact.getAvatarUrl());
                        NikoLiveImDialogFragment.getNikoImDialogInstance(LiveImMessageListFragment.TAG,
                                RouterHelper.wrapSessionBundle(session)).showNow(getFragmentManager(), LiveImMessageListFragment.TAG);
                    } else {
                        // Outside a dialog, the chat page gets the same three values directly.
                        RouterHelper.startIMMessageList(v.getContext(),
                                contact.getAnchorID(), contact.getNickname(), contact.getAvatarUrl(), 0);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return mContacts.size();
            }
        });
        // The request carries the login user's udb id in encoded form and the app language id. The
        // other numeric arguments are fixed.
        RetrofitManager.getInstance().get(NikoFollowListService.class)
                .getFollowList(CommonUtil.encodeRequest(new NikoFollowListRequest(UserMgr.getInstance().getUserUdbId())), 1,
                        UserRegionLanguageMgr.getAppLanguageId(), 1)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(rsp -> {
                    mContacts.clear();
                    // Since mContacts was cleared above, a null data or list leaves it empty
                    // instead of keeping the old rows.
                    if (rsp.getData() != null && rsp.getData().getList() != null) {
                        mContacts.addAll(rsp.getData().getList());
                    }
                    mList.getAdapter().notifyDataSetChanged();
                }, throwable -> KLog.error(TAG, throwable));
        return view;
    }
}
