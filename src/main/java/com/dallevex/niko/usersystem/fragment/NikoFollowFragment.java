/*
 * Shows either the anchors a user follows or that user's fans in one list, chosen by the type
 * argument. initViewsAndEvents reads the user id and type, initialises and takes the follow list
 * model kept per user id, and sets up the RecyclerView. The first time the page is visible, load
 * asks the model for the first page, and show replaces the whole list; on failure it clears the
 * list. onDestroy releases the model for the same id, pairing the init call.
 */
package com.dallevex.niko.usersystem.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.ark.util.KLog;
import com.dallevex.niko.R;
import com.dallevex.niko.usersystem.activity.NikoPersonalHomepageActivity;
import com.dallevex.niko.usersystem.bean.NikoAnchorFollowInfoBean;
import com.dallevex.niko.usersystem.model.NikoIFollowListModel;
import com.dallevex.niko.usersystem.model.impl.NikoFollowListModel;
import com.dallevex.niko.usersystem.widget.NikoAvatarView;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.view.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The anchors a user follows (TYPE_FOLLOW) or the user's fans (TYPE_FANS), from the user's follow
 * list model; a row opens that user's homepage.
 */
public class NikoFollowFragment extends BaseFragment {
    /**
     * These are the values of the type argument; any value other than TYPE_FANS loads the follow
     * list.
     */
    public static final int TYPE_FOLLOW = 0;
    public static final int TYPE_FANS = 1;
    protected static final String KEY_UDB_ID = "udb_id";
    protected static final String KEY_TYPE = "type";
    /**
     * Page size for the fans request; load only ever asks for page 1.
     */
    private static final int PAGE_COUNT = 20;

    protected long mUdbId;
    protected int mType;
    private NikoIFollowListModel mModel;
    /**
     * The rows on screen; the adapter reads this list directly, so it is changed only in show,
     * followed by notifyDataSetChanged.
     */
    private final List<NikoAnchorFollowInfoBean> mList = new ArrayList<>();
    private RecyclerView.Adapter mAdapter;
    private TextView mTvEmpty;

    public static NikoFollowFragment newInstance(long udbId, int type) {
        NikoFollowFragment fragment = new NikoFollowFragment();
        fragment.setArguments(args(udbId, type));
        return fragment;
    }

    /**
     * Shared with subclasses so their arguments use the same keys that initViewsAndEvents reads.
     */
    protected static Bundle args(long udbId, int type) {
        Bundle bundle = new Bundle();
        bundle.putLong(KEY_UDB_ID, udbId);
        bundle.putInt(KEY_TYPE, type);
        return bundle;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_fragment_follow_list;
    }

    @Override
    protected void initViewsAndEvents() {
        // getArguments() must not be null here, so the fragment has to be created with arguments
        // built by args.
        mUdbId = getArguments().getLong(KEY_UDB_ID);
        mType = getArguments().getInt(KEY_TYPE);
        // init comes before getInstance for the same id, and release in onDestroy balances it.
        NikoFollowListModel.init(mUdbId);
        mModel = NikoFollowListModel.getInstance(mUdbId);
        mTvEmpty = (TextView) findViewById(R.id.tv_follow_empty);
        RecyclerView list = (RecyclerView) findViewById(R.id.rcv_follow_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(mAdapter = new FollowAdapter());
    }

    @Override
    protected void onFirstUserVisible() {
        load();
    }

    protected void load() {
        if (mType == TYPE_FANS) {
            // Fans: page 1 with PAGE_COUNT (20) entries; the result list goes straight to show.
            addDisposable(mModel.getFansList(1, PAGE_COUNT, false)
                    .compose(RxThreadComposeUtil.applySchedulers())
                    .subscribe(this::show, e -> onLoadFailed(e)));
        } else {
            // Follow list: page 1; the result wraps the beans, and getList unwraps them.
            addDisposable(mModel.getFollowList(1)
                    .compose(RxThreadComposeUtil.applySchedulers())
                    .subscribe(data -> show(data.getList()), e -> onLoadFailed(e)));
        }
    }

    /**
     * Null counts as empty: the list is cleared, the adapter redrawn and the empty text shown. For
     * example, a reply of 3 anchors replaces any earlier rows and hides the empty text.
     */
    private void show(List<NikoAnchorFollowInfoBean> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        mAdapter.notifyDataSetChanged();
        mTvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * A failure is logged and shown as an empty list, so no old rows stay on screen.
     */
    private void onLoadFailed(Throwable e) {
        KLog.error("NikoFollowFragment", "list not loaded: " + e);
        show(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mModel is null only if initViewsAndEvents never ran, in which case init was not called
        // and there is nothing to release.
        if (mModel != null) {
            NikoFollowListModel.release(mUdbId);
        }
    }

    @Override
    public AbsBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
    }

    @Override
    protected void onNetworkConnected(int type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    private class FollowAdapter extends RecyclerView.Adapter<FollowHolder> {
        @Override
        public FollowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FollowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.niko_item_follow, parent, false));
        }

        @Override
        public void onBindViewHolder(FollowHolder holder, int position) {
            final NikoAnchorFollowInfoBean item = mList.get(position);
            holder.name.setText(item.getNickname());
            holder.live.setVisibility(item.isOnLive() ? View.VISIBLE : View.GONE);
            holder.avatar.setAvatarUrl(item.getAvatarUrl());
            // The item is captured at bind time, so a tap opens the homepage of the anchor bound
            // to this row.
            holder.itemView.setOnClickListener(v -> NikoPersonalHomepageActivity.launch(v.getContext(), item.getAnchorID()));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    static class FollowHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView live;
        final NikoAvatarView avatar;

        FollowHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_follow_name);
            live = itemView.findViewById(R.id.tv_follow_live);
            avatar = itemView.findViewById(R.id.avatar_follow);
        }
    }
}
