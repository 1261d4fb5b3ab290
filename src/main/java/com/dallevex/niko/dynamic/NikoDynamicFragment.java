/*
 * Shows the moment topics as a plain list, reusing the room list layout. initViewsAndEvents sets
 * up the views empty. The first time the page is shown, the topic keywords are fetched and fill
 * the list behind the adapter. Each row shows one topic after a hash sign. The page does not react
 * to bus events or to network changes.
 */
package com.dallevex.niko.dynamic;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.R;
import com.dallevex.niko.dynamic.api.DynamicApi;
import com.duowan.ark.util.KLog;

import huya.com.libcommon.eventbus.entity.EventCenter;
import huya.com.libcommon.presenter.AbsBasePresenter;
import huya.com.libcommon.utils.RxThreadComposeUtil;
import huya.com.libcommon.view.base.IBaseFragmentView;
import huya.com.libcommon.view.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The discovery page of the moments tab: the topics people post about.
 */
public class NikoDynamicFragment extends BaseFragment<IBaseFragmentView, AbsBasePresenter<IBaseFragmentView>> implements IBaseFragmentView {

    /**
     * Backing list of the adapter, replaced in place on the main thread; the adapter's item count
     * and bound rows come from it.
     */
    private final List<String> mTopics = new ArrayList<>();
    private RecyclerView mList;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.niko_activity_room_list;
    }

    @Override
    protected View getLoadingTargetView() {
        // The base fragment's loading state covers the list.
        return mList;
    }

    @Override
    protected boolean isBindEventBusHere() {
        // The event bus is not bound, which is why onEventComing is empty.
        return false;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
    }

    @Override
    protected void initViewsAndEvents() {
        // The layout's back arrow is hidden and its title set to the topics tab name.
        mRootView.findViewById(R.id.iv_back).setVisibility(View.GONE);
        ((TextView) mRootView.findViewById(R.id.tv_title)).setText(R.string.niko_dynamic_tab2);
        mList = mRootView.findViewById(R.id.rcv_room_list);
        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        // An anonymous adapter reads mTopics directly, so calling notifyDataSetChanged after each
        // change is what refreshes the rows.
        mList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The holder is an empty anonymous subclass because ViewHolder is abstract; the
                // name view is looked up by id on each bind.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.niko_item_room_list, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText("#" + mTopics.get(position));
            }

            @Override
            public int getItemCount() {
                return mTopics.size();
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onFirstUserVisible() {
        // Fetched only when the page is first shown; later visits keep the topics already loaded.
        DynamicApi.getInstance().getMomentAllKeyword(1)
                .compose(RxThreadComposeUtil.applySchedulers())
                .subscribe(rsp -> {
                    // Cleared before adding, so the list holds only this answer; a null keyword
                    // list leaves it empty.
                    mTopics.clear();
                    if (rsp.vKeyword != null) {
                        mTopics.addAll(rsp.vKeyword);
                    }
                    // The whole list is redrawn, since individual positions are not tracked; a
                    // failure is only logged and leaves any topics shown.
                    mList.getAdapter().notifyDataSetChanged();
                }, throwable -> KLog.error("NikoDynamicFragment", throwable));
    }

    @Override
    protected void onNetworkConnected(int type) {
    }

    @Override
    protected void onNetworkDisConnected() {
    }

    /** Topics open no live room. */
    public boolean isLivingClicked() {
        return false;
    }
}
