/*
 * Shows followed users as a horizontal row. onBindView replaces the held items with one bean per
 * room and redraws. The adapter turns each bean back into a minimal LiveRoomRsp so that a
 * NikoLiveRoomWidget can show it. getStatList returns the same list the rows are drawn from. Taps
 * read the listener when clicked.
 */
package com.dallevex.niko.dynamic.view.custom_ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallevex.niko.dynamic.view.custom_ui.bean.NikoFollowUserBean;
import com.dallevex.niko.dynamic.view.custom_ui.bean.NikoRoomCardBean;
import com.duowan.Show.LiveRoomRsp;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal row of the followed users; a tap goes to the listener with that user.
 */
public class NikoFollowListWidget extends FrameLayout {

    /**
     * Owned by this widget and read by the adapter. getStatList hands out this same list, so
     * changes made through it show only after the adapter is next notified.
     */
    private final List<NikoFollowUserBean> mItems = new ArrayList<>();
    private final RecyclerView mRecyclerView;
    private OnItemClickListener mListener;

    public NikoFollowListWidget(Context context) {
        super(context);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new NikoLiveRoomWidget(parent.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                NikoFollowUserBean user = mItems.get(position);
                // Only room id, anchor id and the anchor name (as the theme) go into a new
                // response, so the widget shows the anchor name where a room theme would be and
                // has no other room data.
                LiveRoomRsp room = new LiveRoomRsp();
                room.lId = user.lId;
                room.lAnchorId = user.lAnchorId;
                room.sRoomTheme = user.sAnchorName;
                ((NikoLiveRoomWidget) holder.itemView).bindView(new NikoRoomCardBean(room));
                holder.itemView.setOnClickListener(v -> {
                    if (mListener != null) mListener.onItemClick(v, user);
                });
            }

            @Override
            public int getItemCount() {
                return mItems.size();
            }
        });
    }

    public void onBindView(List<LiveRoomRsp> rooms) {
        mItems.clear();
        for (LiveRoomRsp room : rooms) {
            mItems.add(new NikoFollowUserBean(room));
        }
        // A full redraw, since the whole list was replaced; an empty rooms list leaves an empty
        // row.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    public List<NikoFollowUserBean> getStatList() {
        return mItems;
    }

    public void setListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * This adds a listener rather than replacing one, so each call stacks another scroll listener.
     */
    public void setScrollListener(RecyclerView.OnScrollListener listener) {
        mRecyclerView.addOnScrollListener(listener);
    }

    public interface OnItemClickListener {
        void onItemClick(View item, NikoFollowUserBean itemBean);
    }
}
