/*
 * Shows a list of nearby users driven by the presenter. The fragment calls nextVerify, loadMore,
 * refresh, setFilter and follow on it, and the presenter calls back through the
 * NikoINearPersonView methods to fill or extend the list, show or hide the permission panel, set
 * the load-more flag or redraw after a follow. The first call comes when the page first becomes
 * visible to the user, and the permission button repeats it. The list asks for more only when
 * scrolling stops with the last row visible and the presenter has enabled paging.
 */
package com.dallevex.niko.homepage.ui.fragment;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;
import com.dallevex.niko.homepage.data.bean.NearPersonBean;
import com.dallevex.niko.homepage.ui.presenter.NikoNearPersonPresenter;
import com.dallevex.niko.homepage.ui.presenter.abs.NikoAbsNearPersonPresenter;
import com.dallevex.niko.homepage.ui.view.NikoINearPersonView;
import com.dallevex.niko.usersystem.activity.NikoPersonalHomepageActivity;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.view.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The people near the login user, nearest first; a tap opens the user, the button follows.
 * Without the location permission it asks for it.
 */
public class NikoNearPersonFragment extends BaseFragment<NikoINearPersonView, NikoAbsNearPersonPresenter> implements NikoINearPersonView {

    /**
     * Shared by the inner adapter and setupData. It changes only in setupData, and every change
     * there is followed by a full notify.
     */
    private final List<NearPersonBean> mData = new ArrayList<>();
    private RecyclerView mList;
    private View mPermissionView;
    /**
     * Becomes true once the user opens any nearby user who is live, and is never reset within this
     * fragment. Outside code reads it through isLivingClicked.
     */
    private boolean mLivingClicked;
    /**
     * Starts false, so no paging happens until showListEnd enables it. It is set back to false as
     * soon as one load is requested, which stops repeat requests while that load is pending.
     */
    private boolean mLoadMoreEnabled;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.niko_item_near_person, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NearPersonBean bean = mData.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(bean.getUserInfo().sNickName);
            ((TextView) holder.itemView.findViewById(R.id.tv_distance)).setText(
                    String.format(Locale.US, "%.1fkm", bean.getiDistance() / 1000f));
            holder.itemView.setOnClickListener(v -> {
                mLivingClicked |= bean.isLive();
                NikoPersonalHomepageActivity.launch(v.getContext(), bean.getUserInfo().lUserId);
            });
            // getAdapterPosition is read at click time rather than captured at bind time, so the
            // presenter gets the row's current position. showFollowFailed later uses that position
            // to redraw the row.
            holder.itemView.findViewById(R.id.btn_follow).setOnClickListener(v -> presenter.follow(holder.getAdapterPosition(), bean));
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    };

    @Override
    public NikoAbsNearPersonPresenter createPresenter() {
        return new NikoNearPersonPresenter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_fragment_near_person;
    }

    @Override
    protected View getLoadingTargetView() {
        return mList;
    }

    @Override
    protected boolean isBindEventBusHere() {
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
    }

    @Override
    protected void initViewsAndEvents() {
        mList = mRootView.findViewById(R.id.rcv_near_person);
        mPermissionView = mRootView.findViewById(R.id.layout_permission_disallow_view);
        // The permission button reruns the same verification that onFirstUserVisible starts.
        mRootView.findViewById(R.id.btn_open_permission).setOnClickListener(v -> presenter.nextVerify());
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setAdapter(mAdapter);
        mList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Read on every state change but acted on only when scrolling stops. The last >= 0
                // test excludes an empty list, where findLastVisibleItemPosition gives -1 and
                // mData.size() - 1 is also -1.
                int last = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mLoadMoreEnabled && last >= 0 && last == mData.size() - 1) {
                    mLoadMoreEnabled = false;
                    presenter.loadMore();
                }
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {
        presenter.nextVerify();
    }

    @Override
    protected void onNetworkConnected(int type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    public boolean isLivingClicked() {
        return mLivingClicked;
    }

    /**
     * The single-choice list opens on the presenter's current filter. Picking an item sets that
     * filter, keeps the certificate-only setting unchanged, closes the dialog and then calls
     * refresh.
     */
    public void showFilterDialog() {
        String[] filters = getResources().getStringArray(R.array.niko_near_person_filters);
        new AlertDialog.Builder(getActivity())
                .setSingleChoiceItems(filters, presenter.getCurrentFilter(), (dialog, which) -> {
                    presenter.setFilter(which, presenter.isOnlyCert());
                    dialog.dismiss();
                    presenter.refresh();
                })
                .show();
    }

    @Override
    public void setupData(List<NearPersonBean> data, boolean append) {
        hideLoading();
        mPermissionView.setVisibility(View.GONE);
        // A fresh load replaces the list and a later page appends to it; either way the whole list
        // is redrawn and the permission panel is hidden.
        if (!append) {
            mData.clear();
        }
        mData.addAll(data);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showListEnd(boolean loadMoreEnabled, boolean isEnd) {
        mLoadMoreEnabled = loadMoreEnabled;
    }

    @Override
    public void showPermissionDisallowView() {
        mPermissionView.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyFollow(long udbId, boolean isFollow) {
        // Redraws every row rather than one, since only the user id is given.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFollowFailed(int position, NearPersonBean bean) {
        mAdapter.notifyItemChanged(position);
    }
}
