/*
 * Shows one page of a rank list whose data comes from the parent fragment, not from requests of
 * its own. The first time the page is visible, onRefresh asks the parent, if it is an
 * IRankRefresh, for the list of this page's tabType; the parent answers by calling bindRankList,
 * which replaces the rows. The award header names the anchors' or the fans' award: setStreamerRank
 * decides if it was called before the view was built, otherwise the isStreamerRank argument does.
 * Row and award taps go to the same parent.
 */
package com.dallevex.niko.usersystem.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.duowan.Show.NrDataObj;
import com.dallevex.niko.R;
import com.dallevex.niko.livingroom.activity.fragment.rank.IRankRefresh;
import com.dallevex.niko.usersystem.widget.NikoAvatarView;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.view.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a rank (daily or weekly, by "tabType"; anchors or fans, by "isStreamerRank"): the
 * ranked users with their amounts. The page asks its parent (an IRankRefresh) for the list when
 * first shown, and hands it row and award clicks.
 */
public class RankListFragment extends BaseFragment {
    /**
     * Kept apart from the adapter so that bindRankList can store data arriving before the view
     * exists, and initViewsAndEvents then shows it.
     */
    private final List<NrDataObj> mRankList = new ArrayList<>();
    private RankAdapter mAdapter;
    private TextView mTvEmpty;
    private boolean mStreamerRank;
    /**
     * Marks that setStreamerRank ran, so the argument does not override its value when the view is
     * built later.
     */
    private boolean mStreamerRankSet;

    /** Whether the page shows the anchors' rank (else the fans'); read on the next refresh. */
    public void setStreamerRank(boolean streamerRank) {
        mStreamerRank = streamerRank;
        mStreamerRankSet = true;
        // Before the view exists this changes nothing on screen; initViewsAndEvents applies the
        // value then.
        updateAwardHeader();
    }

    private void updateAwardHeader() {
        // getView() is null before the view is created and after it is destroyed, so the header is
        // looked up only when a view exists.
        TextView award = getView() == null ? null : getView().findViewById(R.id.tv_rank_award);
        if (award != null) {
            award.setText(mStreamerRank ? R.string.rank_award_streamer : R.string.rank_award_fans);
        }
    }

    private IRankRefresh parent() {
        // Null when there is no parent fragment or the parent is not an IRankRefresh; every caller
        // checks for null and then does nothing.
        return getParentFragment() instanceof IRankRefresh ? (IRankRefresh) getParentFragment() : null;
    }

    private int tabType() {
        // Missing arguments fall back to tab type 0.
        return getArguments() == null ? 0 : getArguments().getInt("tabType");
    }

    /** Asks the parent for this page's list again. */
    public void onRefresh() {
        if (parent() != null) {
            parent().requestRankList(tabType());
        }
    }

    public void bindRankList(List<NrDataObj> rankList, int myCurrRank, int myReturnValue) {
        mRankList.clear();
        if (rankList != null) {
            mRankList.addAll(rankList);
        }
        // Before initViewsAndEvents the adapter and the empty text are null, so only the data is
        // stored, and the view shows it once built.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
            mTvEmpty.setVisibility(mRankList.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_fragment_rank_list;
    }

    @Override
    protected void initViewsAndEvents() {
        RecyclerView list = (RecyclerView) findViewById(R.id.rcv_rank_list);
        mTvEmpty = (TextView) findViewById(R.id.tv_rank_empty);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(mAdapter = new RankAdapter());
        // Shows the empty text at once if no list has been bound yet, or hides it if a list
        // arrived before the view.
        mTvEmpty.setVisibility(mRankList.isEmpty() ? View.VISIBLE : View.GONE);
        if (!mStreamerRankSet) {
            // Missing arguments mean the fans' award.
            mStreamerRank = getArguments() != null && getArguments().getBoolean("isStreamerRank");
        }
        updateAwardHeader();
        findViewById(R.id.tv_rank_award).setOnClickListener(v -> {
            if (parent() != null) {
                parent().onAwardDetailClick(tabType());
            }
        });
    }

    @Override
    protected void onFirstUserVisible() {
        onRefresh();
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

    private class RankAdapter extends RecyclerView.Adapter<RankHolder> {
        @Override
        public RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RankHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.niko_item_rank, parent, false));
        }

        @Override
        public void onBindViewHolder(RankHolder holder, int position) {
            NrDataObj item = mRankList.get(position);
            // iPos is shown as the entry carries it, not derived from the row index.
            holder.pos.setText(String.valueOf(item.iPos));
            holder.name.setText(item.sNickname);
            holder.amount.setText(String.valueOf(item.iAmount));
            holder.avatar.setAvatarUrl(item.sAvatarUrl);
            // The bean travels as the row view's tag, because onRankItemClick receives only the
            // view.
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(v -> {
                if (parent() != null) {
                    parent().onRankItemClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mRankList.size();
        }
    }

    static class RankHolder extends RecyclerView.ViewHolder {
        final TextView pos;
        final TextView name;
        final TextView amount;
        final NikoAvatarView avatar;

        RankHolder(View itemView) {
            super(itemView);
            pos = itemView.findViewById(R.id.tv_rank_pos);
            name = itemView.findViewById(R.id.tv_rank_name);
            amount = itemView.findViewById(R.id.tv_rank_amount);
            avatar = itemView.findViewById(R.id.avatar_rank);
        }
    }
}
