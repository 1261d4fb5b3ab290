/*
 * The explore tab. The from-what value travels in the arguments under KEY_FROM, is read back in
 * initViewsAndEvents and is passed on to the search screen. On setup the country list is requested
 * from NikoAllCountryPresenter, which answers through showAllCountry. The adapter keeps its own
 * list of those countries, and a tap on a country launches its room list with the code and the
 * name. When the network comes back while no country is shown, the list is requested again.
 */
package com.dallevex.niko.explore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;
import com.dallevex.niko.explore.activity.NikoAreaRoomListActivity;
import com.dallevex.niko.explore.bean.NikoCountryAreaDataBean;
import com.dallevex.niko.explore.presenter.NikoAllCountryPresenter;
import com.dallevex.niko.explore.view.NikoAllCountryView;
import com.dallevex.niko.search.niko.ui.NikoSearchActivity;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.view.ui.BaseFragment;
import huya.com.libcommon.widget.SnapPlayRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The explore tab: a search bar and the countries that have live rooms. A country opens its room
 * list.
 */
public class NikoExploreFragment extends BaseFragment<NikoAllCountryView, NikoAllCountryPresenter> implements NikoAllCountryView {

    /**
     * Serves as both the argument key and the search intent's extra key, so the search screen
     * receives the same value.
     */
    private static final String KEY_FROM = "from_what";

    TextView mSearchHint;
    LinearLayout mSearchLayout;
    SnapPlayRecyclerView mExploreRV;
    View mContentView;

    private int mFromWhat;
    private final CountryAdapter mAdapter = new CountryAdapter();

    public static NikoExploreFragment newInstance(int fromWhat) {
        NikoExploreFragment fragment = new NikoExploreFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FROM, fromWhat);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * If called before initViewsAndEvents, this value lasts only when the arguments lack the key,
     * because getInt falls back to this field; a call after setup holds.
     */
    public void setFromWhat(int fromWhat) {
        mFromWhat = fromWhat;
    }

    void launchSearch() {
        Intent intent = new Intent(getActivity(), NikoSearchActivity.class);
        intent.putExtra(KEY_FROM, mFromWhat);
        startActivity(intent);
    }

    @Override
    public NikoAllCountryPresenter createPresenter() {
        return new NikoAllCountryPresenter();
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_fragment_explore;
    }

    @Override
    protected View getLoadingTargetView() {
        return mContentView;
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
        if (getArguments() != null) {
            // The current field is the default. For example, setFromWhat(3) with no KEY_FROM
            // argument keeps 3, while newInstance(1) gives 1.
            mFromWhat = getArguments().getInt(KEY_FROM, mFromWhat);
        }
        mExploreRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mExploreRV.setAdapter(mAdapter);
        presenter.loadAreaList();
    }

    @Override
    protected void onFirstUserVisible() {
    }

    @Override
    protected void onNetworkConnected(int type) {
        // Reloads only while nothing is shown, so a reconnect after a successful load does not
        // refresh the list.
        if (mAdapter.mData.isEmpty()) {
            presenter.loadAreaList();
        }
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    @Override
    public void showAllCountry(List<NikoCountryAreaDataBean> dataBeanList) {
        // Replaces rather than merges. The beans are copied into the adapter's own list, so later
        // changes to dataBeanList do not reach the rows.
        mAdapter.mData.clear();
        mAdapter.mData.addAll(dataBeanList);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Static, so it holds no reference to the fragment; the fragment reaches its list directly.
     */
    private static class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<NikoCountryAreaDataBean> mData = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.niko_item_explore_country, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NikoCountryAreaDataBean bean = mData.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_country_name)).setText(bean.getCountryName());
            ((TextView) holder.itemView.findViewById(R.id.tv_live_count)).setText(String.valueOf(bean.getLiveCount()));
            // Both the code and the name are passed, so the room list uses the name as its title
            // without asking for it; an empty name makes that screen look it up by code.
            holder.itemView.setOnClickListener(v ->
                    NikoAreaRoomListActivity.launch(v.getContext(), bean.getCountryCode(), bean.getCountryName()));
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }
}
